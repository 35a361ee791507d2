/*
 * Loads and shows full-screen interstitial ads from three networks: AdMob (Ad Manager), Facebook
 * Audience Network and IronSource mediation. The network is chosen per placement string ("param")
 * from the remote parameter list kept in PassFlurry. funcLoadInterstitial picks the network for a
 * matching config entry whose checkFirst gate passes, and funcShowInterstitial later shows
 * whatever that network has ready; for the "run_app" param each loader shows the ad as soon as it
 * arrives instead. Failures cascade: an IronSource load failure starts an AdMob load, and an AdMob
 * failure reports onLoadFail and starts a Facebook load. All state lives in static fields, so the
 * most recent load per network replaces the previous one.
 */
package com.velvatra.file;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import androidx.core.view.ViewCompat;

/**
 * Instances only store the activity and event listener into static fields; every ad method is
 * static and callable without an instance.
 */
public class InterstitialController {

    private static final String TAG = InterstitialController.class.getSimpleName();
    private static Activity mActivity;

    /*AdMob*/
    private static PublisherInterstitialAd myPublisherInterstitialAd;

    /*Facebook*/
    private static InterstitialAd interstitialAd;
    /**
     * Replaced on each Facebook load; holds the listener attached to the current load config.
     */
    private static InterstitialAdListener interstitialAdListener;

    /*IronSource*/
    private static boolean isLoadedIronSource = false;

    /*Dialog*/
    private static Dialog mDialog;
    /**
     * Set by the constructor; the AdMob failure callback calls its onLoadFail, so an instance must
     * be constructed before AdMob loads run.
     */
    private static onEventInterstitialAds mOnEventInterstitialAds;

    public InterstitialController(Activity activity, onEventInterstitialAds onEventInterstitialAds) {
        mActivity = activity;
        mOnEventInterstitialAds = onEventInterstitialAds;
    }

    /*AdMob*/
    private static PublisherInterstitialAd getMyPublisherInterstitialAd() {
        return myPublisherInterstitialAd;
    }

    private static void setMyPublisherInterstitialAd(PublisherInterstitialAd publisherInterstitialAd) {
        myPublisherInterstitialAd = publisherInterstitialAd;
    }

    /**
     * Creates a fresh PublisherInterstitialAd on each call, replacing the stored one, and starts
     * its load; nothing happens without an activity or a network connection. isEnableLoad is only
     * passed on to the Facebook fallback.
     */
    public static void loadInterstitialAdMob(final Activity activity, final String param, boolean isEnableLoad) {
        try {
            if (activity != null && SplashActivity.isNetworkConnected(activity)) {
                setIsLoadedIronSource(false);
                setMyPublisherInterstitialAd(myPublisherInterstitialAd = new PublisherInterstitialAd(activity));
                // Captured locally so the callback shows the ad it was attached to, even if a
                // later call replaces the static field before loading finishes.
                final PublisherInterstitialAd loadingAd = myPublisherInterstitialAd;
                myPublisherInterstitialAd.setAdUnitId(PassFlurry.getIdInterstitialAdMob(activity));
                myPublisherInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only the "run_app" placement shows on load; other placements stay loaded
                        // until funcShowInterstitial calls showAdMobInterstitial.
                        if (param.equals("run_app")) {
                            loadingAd.show();
                        }
                        // Removes the loading dialog one second later through dismissDialog,
                        // whether or not the ad was shown.
                        dismissDialog();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The flag ends up true only for a failed "run_app" load; every other
                        // placement resets it.
                        if (param.equals("run_app")) {
                            setIsLoadedIronSource(true);
                        } else {
                            setIsLoadedIronSource(false);
                        }
                        mOnEventInterstitialAds.onLoadFail(param);
                        Log.e(TAG, "AdMob: onAdFailedToLoad: " + errorCode);
                        // Falls back to Facebook with the same placement, so a failed "run_app"
                        // load can still show an ad once the Facebook load completes.
                        loadInterstitialFB(activity, param, isEnableLoad);
                        dismissDialog();
                    }

                    @Override
                    public void onAdOpened() {
                        Log.e(TAG, "AdMob: onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e(TAG, "AdMob: onAdClicked");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.e(TAG, "AdMob: onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e(TAG, "AdMob: onAdClosed " + param);
                    }
                });

                PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                        .build();

                myPublisherInterstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            // Any exception from building or loading the ad is logged and swallowed, so callers
            // get no failure signal from here.
            Log.e(TAG, "initInterstitialAdMob: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows only an ad whose load has completed; a missing or still-loading ad is skipped without
     * any callback.
     */
    private static void showAdMobInterstitial() {
        if (getMyPublisherInterstitialAd() != null && getMyPublisherInterstitialAd().isLoaded()) {
            getMyPublisherInterstitialAd().show();
        }
    }

    /**
     * Builds a full-screen, non-cancelable "Ads Loading..." dialog with a centred spinner and text
     * beneath it. Does nothing for a null or finishing activity; a dialog that is already showing
     * is kept, otherwise the old one is torn down and rebuilt.
     */
    private static void showDialog(final Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (mDialog != null) {
                if (mDialog.isShowing() && activity.equals(activity)) {
                    return;
                } else {
                    mDialog.cancel();
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            // Screen size is read so the window can be sized to 99% of it; for example, a
            // 1080x2340 display gives a 1069x2316 window after truncation.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            final RelativeLayout rltContent = new RelativeLayout(activity);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#EFF0F1"));
            gradientDrawable.setCornerRadius(10.0f);
            gradientDrawable.setStroke(2, Color.WHITE);

            // setBackground needs API 16; on older devices the content stays without the rounded
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rltContent.setBackground(gradientDrawable);
            }

            mDialog.setContentView(rltContent);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            lp.copyFrom(mDialog.getWindow().getAttributes());
            lp.width = (int) (displayMetrics.widthPixels * 0.99d);
            lp.height = (int) (displayMetrics.heightPixels * 0.99d);
            mDialog.getWindow().setAttributes(lp);
            // A transparent window background lets the rounded corners of the content drawable
            // show.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout((int) (0.99d * displayMetrics.widthPixels), (int) (displayMetrics.heightPixels * 0.99d));

            // The spinner is a fixed 150x150 pixels, centred in the layout.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(150, 150);
            layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            final ProgressBar progressBar = new ProgressBar(activity);

            // An id is needed so the text can be placed with RelativeLayout.BELOW;
            // View.generateViewId exists from API 17, and ViewCompat covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                progressBar.setId(View.generateViewId());
            } else {
                progressBar.setId(ViewCompat.generateViewId());
            }
            progressBar.setLayoutParams(layout);
            rltContent.addView(progressBar);

            layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layout.addRule(RelativeLayout.BELOW, progressBar.getId());

            TextView txtContentLoading = new TextView(activity);
            txtContentLoading.setText("Ads Loading...");
            txtContentLoading.setTextColor(Color.parseColor("#000000"));
            txtContentLoading.setLayoutParams(layout);

            rltContent.addView(txtContentLoading);

            // Neither an outside touch nor back closes the dialog; only dismissDialog removes it.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            // show runs on the activity's UI thread, as window operations require.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    mDialog.show();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "showDialog: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /*Facebook*/
    private static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    private static void setInterstitialAd(InterstitialAd interstitialAd) {
        InterstitialController.interstitialAd = interstitialAd;
    }

    /**
     * Creates a new Facebook interstitial on each call, replacing the stored ad and listener, and
     * loads it; skipped without an activity or network connection. This is the last stage of the
     * fallback chain.
     */
    private static void loadInterstitialFB(final Activity activity, final String param, final boolean isEnableLoad) {
        try {
            if (activity != null && SplashActivity.isNetworkConnected(activity)) {
                setIsLoadedIronSource(false);
                setInterstitialAd(interstitialAd = new InterstitialAd(activity, PassFlurry.getIdInterstitialFB(activity)));
                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e(TAG, "initInterstitialFB: Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(TAG, "initInterstitialFB: Interstitial ad dismissed.");
                        // Closing the ad also clears the loading dialog after the one-second
                        // delay.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e(TAG, "onAdLoadedFB: ");
                        // As with AdMob, only "run_app" shows on load; the callback's ad argument
                        // is the one that finished, not the static field, which a later call may
                        // have replaced.
                        if (param.equals("run_app")) {
                            ((InterstitialAd) ad).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.e(TAG, "initInterstitialFB: Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.e(TAG, "Interstitial ad impression logged!");
                    }
                };

                // The listener is attached through the load config built from this same ad.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
            }
        } catch (Exception e) {
            Log.e(TAG, "Interstitial_FB: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored Facebook ad only when there is a network connection and its load has
     * completed.
     */
    public static void showFBInterstitial(Activity activity) {
        Log.e(TAG, "showFBInterstitial: ");
        if (SplashActivity.isNetworkConnected(activity) && getInterstitialAd() != null && getInterstitialAd().isAdLoaded()) {
            Log.e(TAG, "showFBInterstitial_1111: ");
            getInterstitialAd().show();
        }
    }

    /*IronSource*/
    private static void setIsLoadedIronSource(boolean isLoadedIronSource) {
        InterstitialController.isLoadedIronSource = isLoadedIronSource;
    }

    /**
     * Initialises IronSource and replaces its single global listener on every call. A ready ad is
     * shown at once only for "run_app"; any other param only preloads it for funcShowInterstitial.
     */
    private static void loadIronSource(final Activity activity, final String param, boolean isEnableLoad) {
        Log.e(TAG, "loadIronSource_11111: " + param);
        // Reset even when no activity is given, unlike the other loaders, which reset only after
        // their checks pass.
        setIsLoadedIronSource(false);
        if (activity != null) {
            try {
                if (SplashActivity.isNetworkConnected(activity)) {
                    // init runs on every call with the app key from PassFlurry.
                    IronSource.init(activity, PassFlurry.getIdIronSource(activity), IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            Log.e(TAG, "IronSource_Loaded: " + param);
                            if (param.equals("run_app")) {
                                IronSource.showInterstitial();
                            }
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            Log.e(TAG, "IronSource_loadFail: " + ironSourceError.getErrorMessage());
                            // Falls back to AdMob, which in turn falls back to Facebook, so one
                            // failed IronSource load can trigger up to two further requests.
                            loadInterstitialAdMob(activity, param, isEnableLoad);
                        }

                        @Override
                        public void onInterstitialAdOpened() {
                            Log.e(TAG, "IronSource_AdOpened: ");
                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            Log.e(TAG, "IronSource_AdClosed: ");
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {
                            Log.e(TAG, "IronSource_AdShowSucceeded: ");
                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            Log.e(TAG, "IronSource_onInterstitialAdShowFailed: " + ironSourceError.getErrorMessage() + "..." + param);
                        }

                        @Override
                        public void onInterstitialAdClicked() {
                            Log.e(TAG, "IronSource_onInterstitialAdClicked: ");
                        }
                    });
                    // The listener is set before the load so the ready or failed callback reaches
                    // the listener for this placement.
                    IronSource.loadInterstitial();
                }
            } catch (Exception e) {
                Log.e(TAG, "IronSource_Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows only when IronSource reports an ad ready; exceptions from the SDK are logged and
     * dropped.
     */
    private static void showIronSourceInterstitial() {
        try {
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
            }
        } catch (Exception e) {
            Log.e(TAG, "showIronSourceInterstitial_Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Waits one second, then cancels and clears the dialog if it is still showing; if it is not
     * showing, mDialog keeps its reference. new Handler() binds to the calling thread's Looper, so
     * this must be called from a thread that has one, such as the main thread.
     */
    private static void dismissDialog() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.cancel();
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the remote config list for the first entry whose name equals param and whose
     * checkFirst gate passes, then starts one load. It uses IronSource when the mediation setting
     * is "true", otherwise AdMob for type "admob" and Facebook for any other type. Entries that
     * match but fail the gate are skipped and the search continues. For example, with mediation
     * "false" and a passing entry named "run_app" of type "fb", a "run_app" call starts
     * loadInterstitialFB.
     */
    public static void funcLoadInterstitial(final Activity activity, String param, boolean isEnableLoad) {
        if (SplashActivity.isNetworkConnected(activity)) {
            try {
                if (PassFlurry.mListParamConfig != null && PassFlurry.mListParamConfig.size() > 0) {
                    for (int i = 0; i < PassFlurry.mListParamConfig.size(); i++) {
                        // The mediation setting is read again for every entry rather than once
                        // before the loop.
                        if (PassFlurry.getMediation(activity).equals("true")) {
                            if (param.equals(PassFlurry.mListParamConfig.get(i).getNameParam())) {
                                Log.e(TAG, "load_iron: " + PassFlurry.mListParamConfig.get(i).getNameParam());
                                if (PassFlurry.checkFirst(activity, PassFlurry.mListParamConfig.get(i).getFirst(), PassFlurry.mListParamConfig.get(i).getNext())) {
                                    loadIronSource(activity, param, isEnableLoad);
                                    break;
                                }
                            }
                        } else {
                            if (param.equals(PassFlurry.mListParamConfig.get(i).getNameParam())) {
                                Log.e(TAG, "funcLoadInterstitial: " + PassFlurry.mListParamConfig.get(i).getType());
                                if (PassFlurry.mListParamConfig.get(i).getType().equals("admob")) {
                                    if (PassFlurry.checkFirst(activity, PassFlurry.mListParamConfig.get(i).getFirst(), PassFlurry.mListParamConfig.get(i).getNext())) {
                                        loadInterstitialAdMob(activity, param, isEnableLoad);
                                        break;
                                    }
                                } else {
                                    if (PassFlurry.checkFirst(activity, PassFlurry.mListParamConfig.get(i).getFirst(), PassFlurry.mListParamConfig.get(i).getNext())) {
                                        loadInterstitialFB(activity, param, isEnableLoad);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "load_Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike loading, entries are not matched against param: the first entry in the list whose
     * checkFirst gate passes picks the network, whatever its name.
     */
    public static void funcShowInterstitial(Activity activity, String param) {
        try {
            if (SplashActivity.isNetworkConnected(activity) && PassFlurry.mListParamConfig != null && PassFlurry.mListParamConfig.size() > 0) {
                for (int i = 0; i < PassFlurry.mListParamConfig.size(); i++) {
                    if (PassFlurry.getMediation(activity).equals("true")) {
                        if (PassFlurry.checkFirst(activity, PassFlurry.mListParamConfig.get(i).getFirst(), PassFlurry.mListParamConfig.get(i).getNext())) {
                            // Shows whatever IronSource has ready from the most recent
                            // loadIronSource call.
                            showIronSourceInterstitial();
                            break;
                        }
                    } else {
                        if (PassFlurry.mListParamConfig.get(i).getType().equals("admob")) {
                            if (PassFlurry.checkFirst(activity, PassFlurry.mListParamConfig.get(i).getFirst(), PassFlurry.mListParamConfig.get(i).getNext())) {
                                showAdMobInterstitial();
                                break;
                            }
                        } else {
                            if (PassFlurry.checkFirst(activity, PassFlurry.mListParamConfig.get(i).getFirst(), PassFlurry.mListParamConfig.get(i).getNext())) {
                                showFBInterstitial(activity);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "funcShowInterstitial_Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Callback for the host screen; within this class only onLoadFail is called, from AdMob load
     * failures, with the failing placement.
     */
    public interface onEventInterstitialAds {
        void onChangeScreen(String param);

        void onLoadFail(String param);
    }
}
