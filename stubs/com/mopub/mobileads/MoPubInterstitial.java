/*
 * Plain stand-in for the MoPub SDK (5.x API): the interstitial. load answers later on the main thread with
 * onInterstitialLoaded, or onInterstitialFailed(MALFORMED_AD_UNIT_ID) for a malformed ad unit id. show
 * opens nothing: when loaded it returns true and calls onInterstitialShown, then, as the ad is closed on the
 * next main-looper step, onInterstitialDismissed; it never reports a click. Not loaded: show returns false.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mReady;
    private boolean mDestroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        // Nothing is opened in the activity, so it is not kept.
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void load() {
        final boolean fail = MoPub.isMalformed(mAdUnitId);
        mHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            mReady = !fail;
            if (mListener == null) {
                return;
            }
            if (fail) {
                mListener.onInterstitialFailed(this, MoPubErrorCode.MALFORMED_AD_UNIT_ID);
            } else {
                mListener.onInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean show() {
        if (!mReady || mDestroyed) {
            return false;
        }
        mReady = false;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onInterstitialShown(this);
            }
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onInterstitialDismissed(this);
                }
            });
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mReady = false;
        mListener = null;
    }
}
