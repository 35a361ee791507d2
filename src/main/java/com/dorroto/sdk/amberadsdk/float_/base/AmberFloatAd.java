/*
 * Wraps one loaded ad. On show, it builds the ad's view through AmberMultiNativeAd and adds it as
 * a panel window at the bottom of the ad's Activity. destroy removes that window and destroys the
 * ad. The info getters pass straight through to the wrapped ad, and isAdLoad only reports whether
 * destroy has been called.
 */
package com.dorroto.sdk.amberadsdk.float_.base;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.IFloatAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;

/**
 * A loaded banner or native ad shown in a window that floats at the bottom of the Activity it was
 * loaded for; the Activity stays usable under it.
 */
public class AmberFloatAd implements IFloatAd {

    private final AbstractAd mAd;
    /**
     * Non-null only while the window is attached, which keeps show from adding a second window.
     */
    private View mWindowView;
    private boolean isDestroyed;

    public AmberFloatAd(AbstractAd ad) {
        mAd = ad;
    }

    @Override
    public void show() {
        Activity activity = mAd.getActivity();
        // show does nothing after destroy, while the window is already shown, or when the Activity
        // is missing or finishing.
        if (isDestroyed || mWindowView != null || activity == null || activity.isFinishing()) {
            return;
        }
        mWindowView = new AmberMultiNativeAd(mAd).getAdView(null);
        // Full width and content height; not focusable and not touch-modal, so keys and touches
        // outside the panel reach the Activity below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        activity.getWindowManager().addView(mWindowView, params);
    }

    /** Closes the window and destroys the ad. */
    @Override
    public void destroy() {
        if (mWindowView != null) {
            // Removes the view through the window manager of the same Activity that added it.
            mAd.getActivity().getWindowManager().removeView(mWindowView);
            mWindowView = null;
        }
        isDestroyed = true;
        mAd.destroy();
    }

    @Override
    public boolean isAdLoad() {
        // True until destroy is called, even before show.
        return !isDestroyed;
    }

    @Override
    public int getAdStep() {
        return mAd.getAdStep();
    }

    @Override
    public int getAdLoadMethod() {
        return mAd.getAdLoadMethod();
    }

    @Override
    public int getAdTypeId() {
        return mAd.getAdTypeId();
    }

    @Override
    public int getAdPlatformId() {
        return mAd.getAdPlatformId();
    }

    @Override
    public String getAmberAppId() {
        return mAd.getAmberAppId();
    }

    @Override
    public String getAmberPlacementId() {
        return mAd.getAmberPlacementId();
    }

    @Override
    public String getSdkAppId() {
        return mAd.getSdkAppId();
    }

    @Override
    public String getSdkPlacementId() {
        return mAd.getSdkPlacementId();
    }
}
