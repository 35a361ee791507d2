/*
 * Plain stand-in for the PubNative HyBid SDK (an ad network is not rebuilt, and no network is used).
 * initialize reports onInitialisationFinished later on the main thread: true for a non-empty app token,
 * false for an empty one. Banner (views.HyBidAdView) and interstitial (interstitial.HyBidInterstitialAd)
 * loads answer later on the main thread; they fail when the SDK is not initialised.
 */
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HyBid {

    private static boolean sInitialized;

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void initialize(final String appToken, Application application,
                                  final InitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = !TextUtils.isEmpty(appToken);
            if (listener != null) {
                listener.onInitialisationFinished(sInitialized);
            }
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** For the stand-in's ads: why this load fails, or null. */
    public static Throwable loadError() {
        return sInitialized ? null : new IllegalStateException("HyBid has not been initialised");
    }
}
