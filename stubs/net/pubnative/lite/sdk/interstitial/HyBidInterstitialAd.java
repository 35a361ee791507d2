/*
 * Plain stand-in for the PubNative HyBid SDK: the interstitial (see HyBid). load answers later on the main
 * thread with onInterstitialLoaded or onInterstitialLoadFailed. show opens nothing: when ready it calls
 * onInterstitialImpression, then, as the ad is closed on the next main-looper step,
 * onInterstitialDismissed; no click. Not ready: show does nothing.
 */
package net.pubnative.lite.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;

public class HyBidInterstitialAd {

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener;
    private boolean mReady;

    public HyBidInterstitialAd(Activity activity, String zoneId, Listener listener) {
        mListener = listener;
    }

    public void load() {
        final Throwable error = HyBid.loadError();
        mHandler.post(() -> {
            mReady = error == null;
            if (mListener == null) {
                return;
            }
            if (error != null) {
                mListener.onInterstitialLoadFailed(error);
            } else {
                mListener.onInterstitialLoaded();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onInterstitialImpression();
            }
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onInterstitialDismissed();
                }
            });
        });
    }

    public void destroy() {
        mReady = false;
        mListener = null;
    }
}
