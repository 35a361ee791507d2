/*
 * Shows the scan result for one app, built from the AnalysisAppBean passed in the launching
 * intent. onCreate reads the bean and closes the screen if it is missing, then initView fills the
 * header, the permission counts, the security verdict, the cache size and the path. initAd may
 * insert a native banner, and two analytics events record the page view. Clicks are routed through
 * onClick to closing the screen, notification settings, the sensitive-permission details or the
 * system uninstall dialog, all keyed to the bean's SenstiveApp.
 */
package com.solravan.download.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.utils.CustomTypefaceSpan;
import com.pririvo.constant.TrackEvent;
import com.pririvo.locker.AppLockUtils;
import com.solravan.cpu.ui.activity.NotificationSettingActivity;
import com.solravan.download.bean.AnalysisAppBean;
import com.solravan.download.senstivepermission.detail.SenstiveDetailActivity;
import com.solravan.download.util.ListUtils;

import java.util.HashMap;

public class AnalysisResultActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_DATA = "extra_data";

    private AnalysisAppBean analysisAppBean;

    private ImageView appIcon;
    private TextView appTitle, appSize, appVersion, normalCount, sensitiveCount, securityDesc, uninstall, cacheSize, folderDesc, sensitiveButton;
    private ImageView securityIcon;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity, such as a service or receiver.
     */
    public static void launcher(Context context, AnalysisAppBean analysisAppBean) {
        Intent intent = new Intent(context, AnalysisResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_DATA, analysisAppBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is the only data source; finishing before setContentView means initView never
        // runs without it.
        analysisAppBean = getIntent().getParcelableExtra(EXTRA_DATA);
        if (null == analysisAppBean) {
            finish();
            return;
        }
        setContentView(R.layout.activity_analysis_result);
        initView();
        initAd();

        HashMap<String, String> params = new HashMap<>();
        params.put("from", "install");
        params.put("type", "install");
        TrackEvent.sendNewEvent(this, "resultpage_show", params);
        TrackEvent.sendNewEvent(this, "install_result_pv");
    }

    private void initAd() {
        // A null result means no banner is available, and the container then keeps its layout
        // visibility. The child-count check keeps a second call from adding a second banner.
        View bannerAd = AmberAds.getInstance().getNativeBannerAd(this, R.string.FM_InstallScan_Result_Native, false);
        if (bannerAd != null) {
            ViewGroup loadingAdContainer = findViewById(R.id.ad_parent);
            loadingAdContainer.setVisibility(View.VISIBLE);
            if (loadingAdContainer.getChildCount() == 0) {
                loadingAdContainer.addView(bannerAd);
            }
        }
    }

    /**
     * Expects analysisAppBean and its SenstiveApp to be non-null. Only the icon lookup checks
     * SenstiveApp; every later line reads it directly.
     */
    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);

        appIcon = findViewById(R.id.app_icon);
        if (null != analysisAppBean && null != analysisAppBean.getSenstiveApp()) {
            appIcon.setImageDrawable(AppLockUtils.getAppIcon(this, analysisAppBean.getSenstiveApp().getPkgName()));
        }

        appTitle = findViewById(R.id.app_title);
        appTitle.setText(analysisAppBean.getSenstiveApp().getAppName());

        appSize = findViewById(R.id.app_size);
        // Appends the value to the label already in the layout. For a layout text "Size:" and a
        // size "12 MB", the view shows "Size: 12 MB".
        appSize.setText(appSize.getText() + " " + analysisAppBean.getSize());

        appVersion = findViewById(R.id.app_version);
        appVersion.setText(appVersion.getText() + " " + analysisAppBean.getVersionName());

        normalCount = findViewById(R.id.normal_count);
        // Concatenating with "" turns the int into text. Passing the int straight to setText would
        // make it look up a string resource id.
        normalCount.setText("" + analysisAppBean.getSenstiveApp().getNormalPermissionCount());

        sensitiveCount = findViewById(R.id.sensitive_count);
        // Stays 0 when ListUtils reports the sensitive-permission list as empty.
        int senstiveCount = 0;
        if (!ListUtils.isEmpty(analysisAppBean.getSenstiveApp().getSenstivePermissionList())) {
            senstiveCount = analysisAppBean.getSenstiveApp().getSenstivePermissionList().size();
        }
        sensitiveCount.setText(String.valueOf(senstiveCount));
        sensitiveButton = findViewById(R.id.sensitive_button);
        sensitiveButton.setOnClickListener(this);

        boolean isSecuritySafe = analysisAppBean.isSecurity();
        securityDesc = findViewById(R.id.security_desc);
        if (!isSecuritySafe) {
            // The name is formatted into the template with a leading space, then its first
            // occurrence is found and made bold. For a name of length 5 found at index 12, the
            // bold span covers characters 12 to 17.
            String desc = getString(R.string.security_desc, " " + analysisAppBean.getSenstiveApp().getAppName());
            String appName = analysisAppBean.getSenstiveApp().getAppName();
            int startIndex = desc.indexOf(appName);
            int endIndex = startIndex + appName.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(desc);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(typeface);
            // SPAN_EXCLUSIVE_INCLUSIVE extends the bold to any text inserted at the end of the
            // span but not at its start.
            spannableString.setSpan(customTypefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            securityDesc.setText(spannableString);
        } else {
            // Same bolding steps as the unsafe branch, applied to the no-virus template.
            String desc = getString(R.string.security_no_virus, " " + analysisAppBean.getSenstiveApp().getAppName());
            String appName = analysisAppBean.getSenstiveApp().getAppName();
            int startIndex = desc.indexOf(appName);
            int endIndex = startIndex + appName.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(desc);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(typeface);
            spannableString.setSpan(customTypefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            securityDesc.setText(spannableString);
        }

        uninstall = findViewById(R.id.uninstall);
        // Uninstalling is offered only when the app was judged unsafe.
        uninstall.setVisibility(isSecuritySafe ? View.GONE : View.VISIBLE);
        uninstall.setOnClickListener(this);

        securityIcon = findViewById(R.id.security_icon);
        securityIcon.setImageDrawable(getDrawable(isSecuritySafe ? R.mipmap.ic_analysis_security_safe : R.mipmap.ic_analysis_security));

        cacheSize = findViewById(R.id.cache_size);
        cacheSize.setText(analysisAppBean.getCacheSize());

        folderDesc = findViewById(R.id.folder_desc);
        folderDesc.setText(analysisAppBean.getPath());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.setting) {
            openNotificationSettingActivity();
        } else if (id == R.id.sensitive_button) {
            SenstiveDetailActivity.launch(this, analysisAppBean.getSenstiveApp());
        } else if (id == R.id.uninstall) {
            uninstallApp(this, analysisAppBean.getSenstiveApp().getPkgName());
        }
    }

    private void openNotificationSettingActivity() {
        Intent intent = new Intent(this, NotificationSettingActivity.class);
        intent.putExtra("from", "install_result");
        startActivity(intent);
    }

    /**
     * Builds a "package:<name>" URI and asks the system to show its uninstall dialog for that app.
     * Any exception, such as no activity handling ACTION_DELETE, is swallowed, so the click then
     * does nothing.
     */
    private void uninstallApp(Context context, String packageName) {
        try {
            Uri packageURI = Uri.fromParts("package", packageName, null);
            if (packageURI != null) {
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uninstallIntent);
            }
        } catch (Exception ignored) {

        }
    }
}
