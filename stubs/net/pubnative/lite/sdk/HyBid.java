/*
 * Plain stand-in for the PubNative HyBid SDK (an ad network is not rebuilt, and no network is used).
 * initialize reports onInitialisationFinished later on the main thread: true for a non-empty app token,
 * false for an empty one. Banner (views.HyBidAdView) and interstitial (interstitial.HyBidInterstitialAd)
 * loads answer later on the main thread; they fail when the SDK is not initialised, or when sFailNextLoad
 * is set (test switch, cleared by the next load).
 */
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HyBid {

    /** Test switch: the next banner or interstitial load fails with no fill. */
    public static boolean sFailNextLoad;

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

    /** For the stand-in's ads: why this load fails, or null; clears the switch. */
    public static Throwable takeLoadError() {
        boolean fail = sFailNextLoad;
        sFailNextLoad = false;
        if (!sInitialized) {
            return new IllegalStateException("HyBid has not been initialised");
        }
        return fail ? new Exception("No fill") : null;
    }
}
