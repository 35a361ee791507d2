/*
 * Small working replacement for the maker's com.amber.lib statistical library (not served by any
 * registry): the app's privacy settings, the user's consent to data collection (kept per privacy
 * version), and the dialogs that show the privacy policy and terms of use pages (URLs of the app).
 */
package com.amber.lib.statistical.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebView;

public class PrivacyManager {

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private int mIconRes;
    private int mNameRes;
    private int mPrivacyVersion;
    private String mPrivacyUrl;
    private String mTermsOfUse;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public PrivacyManager setPrivacyLevel(Context context, int level) {
        prefs(context).edit().putInt("privacy_level", level).apply();
        return this;
    }

    public PrivacyManager setIconRes(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    public PrivacyManager setNameRes(int nameRes) {
        mNameRes = nameRes;
        return this;
    }

    public PrivacyManager setPrivacyVersion(int version) {
        mPrivacyVersion = version;
        return this;
    }

    public PrivacyManager setPrivacyUrl(String url) {
        mPrivacyUrl = url;
        return this;
    }

    public PrivacyManager setTermsOfUse(String url) {
        mTermsOfUse = url;
        return this;
    }

    public int getPrivacyLevel(Context context) {
        return prefs(context).getInt("privacy_level", 0);
    }

    public void setUserAgreeAuthorizeDataCollection(Context context, boolean agree) {
        prefs(context).edit().putBoolean(consentKey(), agree).apply();
    }

    public boolean isUserAgreeAuthorizeDataCollection(Context context) {
        return prefs(context).getBoolean(consentKey(), false);
    }

    /** True only after an explicit refusal for the current privacy version. */
    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.contains(consentKey()) && !sp.getBoolean(consentKey(), false);
    }

    public void showDescOfPrivacyDialog(Activity activity, IPrivacyDialogListener listener) {
        showDialog(activity, mPrivacyUrl, listener);
    }

    public void showDescOfTermsDialog(Activity activity, IPrivacyDialogListener listener) {
        showDialog(activity, mTermsOfUse, listener);
    }

    /** The page in a dialog; the listener hears the button that closed it. */
    private void showDialog(final Activity activity, String url, final IPrivacyDialogListener listener) {
        final int[] which = {DialogInterface.BUTTON_NEGATIVE};
        WebView page = new WebView(activity);
        page.loadUrl(url);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(mNameRes)
                .setView(page)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        which[0] = button;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismissed(which[0], getPrivacyLevel(activity));
                        }
                    }
                });
        if (mIconRes != 0) {
            builder.setIcon(mIconRes);
        }
        builder.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    private String consentKey() {
        return "agree_data_collection_" + mPrivacyVersion;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("amber_privacy", Context.MODE_PRIVATE);
    }

    public interface IPrivacyDialogListener {
        void onShow();

        void onDismissed(int which, int privacyLevel);
    }
}
