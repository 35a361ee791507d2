/*
 * Adapts one platform controller into a step of the multi native unit: the platform id and name,
 * step, ad type and loadAd all pass straight to the wrapped controller, so the load strategy runs
 * it like any other step, while getInnerAdController gives back the real native or banner
 * controller.
 */
package com.dorroto.sdk.amberadsdk.multinative.base;

import com.dorroto.sdk.amberadsdk.ad.controller.AbstractAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;

/**
 * A step of a multi native unit: wraps the platform's native or banner controller and stands for
 * it in the load strategy.
 */
public class MultiController extends AbstractAdController {

    private final IAdController mInnerAdController;

    public MultiController(IAdController innerAdController) {
        mInnerAdController = innerAdController;
    }

    public IAdController getInnerAdController() {
        return mInnerAdController;
    }

    @Override
    public int getAdPlatformId() {
        return mInnerAdController.getAdPlatformId();
    }

    @Override
    public String getAdPlatformName() {
        return mInnerAdController.getAdPlatformName();
    }

    @Override
    public int getAdStep() {
        return mInnerAdController.getAdStep();
    }

    @Override
    public int getAdTypeId() {
        return mInnerAdController.getAdTypeId();
    }

    @Override
    public void loadAd() {
        mInnerAdController.loadAd();
    }

    @Override
    public double getEcpm() {
        // The eCPM is read only when the inner controller extends AbstractAdController; any other
        // IAdController counts as 0.
        return mInnerAdController instanceof AbstractAdController
                ? ((AbstractAdController) mInnerAdController).getEcpm() : 0;
    }
}
