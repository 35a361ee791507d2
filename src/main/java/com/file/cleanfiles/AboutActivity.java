/*
 * Builds the about screen with a toolbar whose back button closes the activity, a version label,
 * an open-source line that opens a license page, and a rights sentence whose first and last
 * phrases open the privacy and terms dialogs. Each link is a ClickableSpan with its own onClick
 * and drawing style. The spans respond to taps only because each TextView is given
 * LinkMovementMethod. The status bar is tinted from the app's primary color before the layout is
 * inflated.
 */
package com.file.cleanfiles;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.amber.lib.statistical.privacy.PrivacyManager;
import com.pririvo.app.utils.Utilities;
import com.solravan.cpu.ui.activity.WebViewActivity;
import com.file.cleanfiles.common.BaseCommonActivity;
import com.file.cleanfiles.misc.SystemBarTintManager;
import com.file.cleanfiles.misc.Utils;
import com.file.cleanfiles.setting.SettingsActivity;

public class AboutActivity extends BaseCommonActivity {

    private TextView tvAboutVersion;
    private TextView tvCopyright;
    private TextView tvOpenSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStatusBar();
        setContentView(R.layout.activity_about);

        // get views
        tvAboutVersion = findViewById(R.id.tv_about_version);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        View toolbarBack = findViewById(R.id.toolbar_back);

        // set caption on toolbar
        toolbarTitle.setText(R.string.about);
        toolbarBack.setOnClickListener(v -> finish());

        // get rights view
        tvCopyright = findViewById(R.id.tv_copyright);

        // Shows "v " followed by the version name, so a version name of "1.2" displays as "v 1.2".
        tvAboutVersion.setText("v " + Utilities.getCurrentVersionName(this));

        tvOpenSource = findViewById(R.id.source_license);
        // The span runs from 0 to the text's full length, so a tap anywhere on the text from the
        // layout opens the license page.
        String str = tvOpenSource.getText().toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onSourceClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link color with about_text_color and keeps the underline.
                // The other two spans below do the same.
                ds.setColor(getResources().getColor(R.color.about_text_color));
                ds.setUnderlineText(true);

            }
        }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOpenSource.setText(stringBuilder);
        // Without a movement method, taps never reach the ClickableSpan and the text behaves as
        // plain text.
        tvOpenSource.setMovementMethod(LinkMovementMethod.getInstance());

        tvCopyright.setText(createRightsText());
        tvCopyright.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * On Lollipop and later the window colors the status bar directly, and on KitKat a
     * SystemBarTintManager tints it. Earlier versions are left unchanged.
     */
    public void setUpStatusBar() {
        int primaryColor = SettingsActivity.getPrimaryColor(this);
        int statusBarColor = Utils.getStatusBarColor(primaryColor);
        // Set statusbar color
        if (Utils.hasLollipop()) {
            getWindow().setStatusBarColor(statusBarColor);
        } else if (Utils.hasKitKat()) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintColor(statusBarColor);
            tintManager.setStatusBarTintEnabled(true);
        }

        // Set light status bar
        if (Utils.hasMarshmallow()) {
            // setSystemUiVisibility sets the whole flag set, so this call leaves only the
            // light-status-bar flag, which switches the status bar icons to a dark color.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private SpannableStringBuilder createRightsText() {
        final String start = getString(R.string.about_rights_2);
        String center = getString(R.string.about_rights_3);
        final String end = getString(R.string.about_rights_4);
        // The three strings are joined by single spaces, and only the first and last become links.
        // For example "Privacy" + "and" + "Terms" gives "Privacy and Terms", with spans over 0–7
        // and 12–17.
        String description =  start + " " + center + " "  + end;

        SpannableStringBuilder ssb = new SpannableStringBuilder(description);
        int indexStart = description.indexOf(start);
        // indexOf returns the first match, so the second span lands on the first place where the
        // end text appears in the joined sentence.
        int indexEnd = description.indexOf(end);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onPrivacyClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.about_text_color));
                ds.setUnderlineText(true);
            }
        }, indexStart, indexStart + start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onTermsClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.about_text_color));
                ds.setUnderlineText(true);

            }
        }, indexEnd, indexEnd + end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Both dialog handlers delegate to the PrivacyManager singleton, passing this activity and
     * null as the second argument.
     */
    public void onTermsClick(View view) {
        PrivacyManager.getInstance().showDescOfTermsDialog(this,null);
    }

    public void onPrivacyClick(View view) {
        PrivacyManager.getInstance().showDescOfPrivacyDialog(this,null);
    }

    public void onSourceClick(View view) {
        // Loads the license URL from a string resource into WebViewActivity, together with the
        // about string's resource id.
        WebViewActivity.loadUrl(this,getString(R.string.open_source_license_url), R.string.about);
    }
}
