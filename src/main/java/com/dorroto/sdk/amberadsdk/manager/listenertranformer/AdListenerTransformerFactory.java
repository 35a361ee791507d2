/*
 * Adapts the app-facing listeners to AdListenerAdapter, the one listener type the unit loaders
 * call. The interstitial and float adapters cast each ad straight to the app's type, so the ad
 * they receive must already implement it. The multi native adapter instead wraps each platform ad
 * in an AmberMultiNativeAd, created the first time the ad is seen and reused after that. Failures
 * reach the app only as the error's message.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IFloatAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.AdListenerAdapter;
import com.dorroto.sdk.amberadsdk.float_.base.AmberFloatAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the app's listeners into the SDK's internal ad listeners.
 */
public class AdListenerTransformerFactory {

    private AdListenerTransformerFactory() {
    }

    /**
     * A rewarded-video step counts as an interstitial: its start is the impression.
     */
    public static AdListenerAdapter transformInterstitialAdListener(final AmberInterstitialAdListener listener) {
        return new AdListenerAdapter() {
            @Override
            public void onAdLoadSuccess(IAd ad) {
                // Cast only: the loaded ad must implement AmberInterstitialAd, as
                // AmberInterstitialAdImpl does, or a ClassCastException is thrown here.
                listener.onAdLoaded((AmberInterstitialAd) ad);
            }

            @Override
            public void onAdLoadFailure(AdError<?> adError) {
                listener.onError(adError.getMessage());
            }

            @Override
            public void onAdShow(IAd ad) {
                listener.onLoggingImpression((AmberInterstitialAd) ad);
            }

            @Override
            public void onRewardVideoStarted(IAd ad) {
                listener.onLoggingImpression((AmberInterstitialAd) ad);
            }

            @Override
            public void onRewardVideoCompleted(IAd ad) {
                // Completion reaches the app only as a log line, because
                // AmberInterstitialAdListener has no reward callback.
                AmberAdLog.i(ad.getAmberPlacementId() + ": reward video completed");
            }

            @Override
            public void onAdClick(IAd ad) {
                listener.onAdClicked((AmberInterstitialAd) ad);
            }

            @Override
            public void onAdClosed(IAd ad) {
                listener.onAdClose((AmberInterstitialAd) ad);
            }
        };
    }

    /**
     * The float ad manager hands on its float ads, not the platforms' ads.
     */
    public static AdListenerAdapter transformFloatAdListener(final AmberFloatAdListener listener) {
        return new AdListenerAdapter() {
            @Override
            public void onAdLoadSuccess(IAd ad) {
                // The ad here is the AmberFloatAd that FloatAds put in place of the platform ad,
                // and it implements IFloatAd; a raw platform ad would fail this cast.
                listener.onAdLoaded((IFloatAd) ad);
            }

            @Override
            public void onAdLoadFailure(AdError<?> adError) {
                listener.onError(adError.getMessage());
            }

            @Override
            public void onAdShow(IAd ad) {
                listener.onLoggingImpression((IFloatAd) ad);
            }

            @Override
            public void onAdClick(IAd ad) {
                listener.onAdClicked((IFloatAd) ad);
            }

            @Override
            public void onAdClosed(IAd ad) {
                listener.onAdClose((IFloatAd) ad);
            }
        };
    }

    public static AdListenerAdapter transformMultiNativeAdListener(final AmberMultiNativeAdListener listener) {
        return new AdListenerAdapter() {
            /** The delivered ad of each platform ad. */
            private final Map<IAd, AmberMultiNativeAd> mMultiNativeAds = new HashMap<>();

            // Keeps one wrapper per platform ad, so the app can match impression, click and close
            // to the ad it got on load. The map grows for the listener's whole life and is never
            // cleared.
            private AmberMultiNativeAd of(IAd ad) {
                AmberMultiNativeAd multiNativeAd = mMultiNativeAds.get(ad);
                if (multiNativeAd == null) {
                    multiNativeAd = new AmberMultiNativeAd((AbstractAd) ad);
                    mMultiNativeAds.put(ad, multiNativeAd);
                }
                return multiNativeAd;
            }

            @Override
            public void onAdLoadSuccess(IAd ad) {
                listener.onAdLoaded(of(ad));
            }

            @Override
            public void onAdLoadFailure(AdError<?> adError) {
                listener.onAdFailed(adError.getMessage());
            }

            @Override
            public void onAdShow(IAd ad) {
                // onAdShow becomes onAdImpression; an event for an ad not seen before still gets a
                // new wrapper.
                listener.onAdImpression(of(ad));
            }

            @Override
            public void onAdClick(IAd ad) {
                listener.onAdClick(of(ad));
            }

            @Override
            public void onAdClosed(IAd ad) {
                listener.onAdClose(of(ad));
            }
        };
    }
}
