/*
 * Drives the app-open ad flow for an activity. loadOpenAds triggers the PassFlurry remote query
 * and resets a count, and fetchAd requests a portrait app-open ad and shows it as soon as it
 * loads. When the app-open ad fails to load, or loads but fails to show, the flow falls back to
 * the "run_app" interstitial placement in InterstitialController. All state is static and shared
 * across callers.
 */
package com.velvatra.file;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class OpenAdsMain {

    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private static AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load; 0 until then.
     */
    private static long loadTime = 0;

    public static void loadOpenAds(final Activity currentActivity) {
        try {
            if (currentActivity != null && SplashActivity.isNetworkConnected(currentActivity)) {
                PassFlurry.funcQueryFlurry(currentActivity);
                PassFlurry.setCount(currentActivity, 0);
            }
        } catch (Exception e) {
            Log.e("OpenAdsMain", "loadOpenAds_Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void fetchAd(final Activity currentActivity, String idOpenAds) {
        if (SplashActivity.isNetworkConnected(currentActivity)) {
            // Skips a new request while a stored ad is still within its four-hour window.
            if (isAdAvailable()) {
                return;
            }
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd ad) {
                            Log.e("OpenAdsMain", "onAppOpenAdLoaded: ");
                            // Recorded before show, so the age check in isAdAvailable measures
                            // from load time.
                            loadTime = (new Date()).getTime();
                            ad.show(currentActivity, new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // The interstitial fallback is skipped only when both
                                    // interstitial ids equal "1"; if either differs, the "run_app"
                                    // load starts.
                                    if (!PassFlurry.getIdInterstitialAdMob(currentActivity).equals("1") || !PassFlurry.getIdInterstitialFB(currentActivity).equals("1")) {
                                        InterstitialController.funcLoadInterstitial(currentActivity, "run_app", false);
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.e("OpenAdsMain", "onAdShowedFullScreenContent: ");
                                }
                            });
                        }

                        @Override
                        public void onAppOpenAdFailedToLoad(int errorCode) {
                            Log.e("OpenAdsMain", "onAppOpenAdFailedToLoad: " + errorCode);
                            // A load failure also falls back to the "run_app" interstitial, the
                            // same chain as a show failure but with isEnableLoad true.
                            InterstitialController.funcLoadInterstitial(currentActivity, "run_app", true);
                        }
                    };

            AdRequest request = getAdRequest();
            AppOpenAd.load(currentActivity, idOpenAds, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    /** Check if ad was loaded less than n hours ago. */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with numHours 4 the limit is 14,400,000 ms; a load 3 hours ago (10,800,000 ms)
        // passes, and one 5 hours ago does not.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    private static boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** Creates and returns ad request. */
    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
