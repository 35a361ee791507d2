/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * an app-open ad is a full-screen placeholder that can be shown once, over the given Activity or,
 * given none, the Activity in front.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String mAdUnitId;
    private boolean mShown;

    private AppOpenAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * This stub ignores the request and the orientation, which the real SDK uses to request an ad
     * for that orientation.
     */
    public static void load(final Context context, final String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.checkRequest(context, adUnitId);
            if (error != null) {
                callback.onAppOpenAdFailedToLoad(error.getCode());
                callback.onAppOpenAdFailedToLoad(error);
            } else {
                callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        activity = StandInAds.activityFor(activity);
        if (mShown || activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                    mShown ? "The ad has already been shown." : "No activity to show the ad in."));
            return;
        }
        mShown = true;
        StandInAds.showFullScreen(activity, "app open " + mAdUnitId, v -> {
        }, callback::onAdDismissedFullScreenContent);
        callback.onAdShowedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        @Deprecated
        public void onAppOpenAdFailedToLoad(int errorCode) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
