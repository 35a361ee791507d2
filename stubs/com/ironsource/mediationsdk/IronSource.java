/*
 * Plain stand-in for the IronSource mediation SDK (an ad network is not rebuilt, and no network is used):
 * the interstitial through the one global listener. loadInterstitial answers later on the main thread with
 * onInterstitialAdReady, or onInterstitialAdLoadFailed when init was not called or sFailNextLoad is set
 * (test switch, cleared by that load). showInterstitial opens nothing: when ready it calls
 * onInterstitialAdOpened and onInterstitialAdShowSucceeded, then, as the ad is closed on the next
 * main-looper step, onInterstitialAdClosed; no click. Not ready: onInterstitialAdShowFailed.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL
    }

    /** Test switch: the next interstitial load fails with no fill. */
    public static boolean sFailNextLoad;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sInitialized;
    private static boolean sReady;
    private static InterstitialListener sListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        sInitialized = true;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sListener = listener;
    }

    public static void loadInterstitial() {
        final IronSourceError error = !sInitialized ? new IronSourceError("IronSource is not initialised")
                : sFailNextLoad ? new IronSourceError("no interstitial to load") : null;
        sFailNextLoad = false;
        sHandler.post(() -> {
            sReady = error == null;
            if (sListener == null) {
                return;
            }
            if (error != null) {
                sListener.onInterstitialAdLoadFailed(error);
            } else {
                sListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sReady;
    }

    public static void showInterstitial() {
        final boolean ready = sReady;
        sReady = false;
        sHandler.post(() -> {
            if (sListener == null) {
                return;
            }
            if (!ready) {
                sListener.onInterstitialAdShowFailed(new IronSourceError("no interstitial is ready"));
                return;
            }
            sListener.onInterstitialAdOpened();
            sListener.onInterstitialAdShowSucceeded();
            sHandler.post(() -> {
                if (sListener != null) {
                    sListener.onInterstitialAdClosed();
                }
            });
        });
    }
}
