/*
 * Plain stand-in for the AdMixer SDK (an ad network is not rebuilt, and no network is used): what the
 * banner and the interstitial share. loadAd answers later on the main thread with onAdLoaded.
 */
package net.admixer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class AdView extends FrameLayout {

    static final Handler sHandler = new Handler(Looper.getMainLooper());

    AdListener mAdListener;
    boolean mDestroyed;

    AdView(Context context) {
        super(context);
    }

    public void setPlacementID(String placementId) {
        // No server is asked, so the placement is not kept.
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public boolean loadAd() {
        sHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            onLoaded();
            if (mAdListener != null) {
                mAdListener.onAdLoaded(this);
            }
        });
        return true;
    }

    abstract void onLoaded();

    public void destroy() {
        mDestroyed = true;
        mAdListener = null;
        removeAllViews();
    }
}
