/*
 * Plain stand-in for the AdMixer SDK (an ad network is not rebuilt, and no network is used): what the
 * banner and the interstitial share. loadAd answers later on the main thread: onAdLoaded, or
 * onAdRequestFailed(UNABLE_TO_FILL) when sFailNextLoad is set (that switch fails the next AdMixer request
 * of any kind, native included, and is cleared by it).
 */
package net.admixer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class AdView extends FrameLayout {

    /** Test switch: the next request fails with ResultCode.UNABLE_TO_FILL. */
    public static boolean sFailNextLoad;

    static final Handler sHandler = new Handler(Looper.getMainLooper());

    private String mPlacementId;
    AdListener mAdListener;
    boolean mDestroyed;

    AdView(Context context) {
        super(context);
    }

    public void setPlacementID(String placementId) {
        mPlacementId = placementId;
    }

    public String getPlacementID() {
        return mPlacementId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public boolean loadAd() {
        final boolean fail = takeFailNextLoad();
        sHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (!fail) {
                onLoaded();
            }
            if (mAdListener == null) {
                return;
            }
            if (fail) {
                mAdListener.onAdRequestFailed(this, ResultCode.UNABLE_TO_FILL);
            } else {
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

    static boolean takeFailNextLoad() {
        boolean fail = sFailNextLoad;
        sFailNextLoad = false;
        return fail;
    }
}
