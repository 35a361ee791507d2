/*
 * Plain stand-in for the AdMixer SDK: the interstitial (see AdView). show opens nothing: when ready it
 * returns true and calls onAdExpanded (shown), then, as the ad is closed on the next main-looper step,
 * onAdCollapsed; no click. Not ready: show returns false.
 */
package net.admixer.sdk;

import android.content.Context;

public class InterstitialAdView extends AdView {

    private boolean mReady;

    public InterstitialAdView(Context context) {
        super(context);
    }

    @Override
    void onLoaded() {
        mReady = true;
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean show() {
        if (!mReady || mDestroyed) {
            return false;
        }
        mReady = false;
        sHandler.post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdExpanded(this);
            }
            sHandler.post(() -> {
                if (mAdListener != null) {
                    mAdListener.onAdCollapsed(this);
                }
            });
        });
        return true;
    }

    @Override
    public void destroy() {
        mReady = false;
        super.destroy();
    }
}
