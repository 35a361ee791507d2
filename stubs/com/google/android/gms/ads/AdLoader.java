/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * fills a native request with a placeholder unified ad, or an app-install ad when only that
 * format is asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Fills each native ad request from a local placeholder rather than from an ad server as the real
 * SDK does, and when both formats are registered always picks unified, where the real SDK's server
 * decides.
 */
public class AdLoader {
    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest request) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.checkRequest(mBuilder.mContext, mBuilder.mAdUnitId);
            if (error != null) {
                StandInAds.failed(mBuilder.mAdListener, error);
            } else if (mBuilder.mUnifiedListener != null) {
                mBuilder.mUnifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(mBuilder.mAdUnitId, mBuilder.mAdListener));
            } else if (mBuilder.mAppInstallListener != null) {
                mBuilder.mAppInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(mBuilder.mAdUnitId, mBuilder.mAdListener));
            } else {
                StandInAds.failed(mBuilder.mAdListener, new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "No native format requested"));
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private final String mAdUnitId;
        private AdListener mAdListener = new AdListener();
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mUnifiedListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mUnifiedListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mAppInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
