package com.dorroto.sdk.amberadsdk.ad.adapter.parallel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.matcher.BiddingAdMatcher;
import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.matcher.DefaultAdMatcher;
import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.matcher.IAdMatcher;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.manager.IParallelAdapter;
import com.dorroto.sdk.amberadsdk.multinative.base.MultiController;
import com.dorroto.sdk.amberadsdk.protocol.IBiddingExt;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the load results of a unit's steps and hands one ad to the outer listener: the first
 * one the matcher accepts (the steps' order, or their eCPM order once every bid is in). After
 * loadMaxTime or returnAdImmediately() it settles for the best ad loaded so far, or the next one
 * to load. When every step has failed the outer listener gets the last failure.
 */
public class ParallelAdapterProxy implements IParallelAdapter<IAdController, IAd> {

    private final List<IAdController> mControllers;
    private final IAdListener<IAd> mOuterListener;
    private final IAdMatcher mMatcher;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoadTimeout = this::returnAdImmediately;
    private final String mAmberPlacementId;

    /** Loaded ads not handed on. */
    private final Map<IAdController, IAd> mLoadedAds = new HashMap<>();
    private final Set<IAdController> mFailedControllers = new HashSet<>();
    /** The loaded ad the matcher ranks highest. */
    private IAdController mBestController;
    private boolean isAdReturned;
    private boolean isReturnImmediately;

    @SuppressWarnings("unchecked")
    public ParallelAdapterProxy(Context context, List<IAdController> controllers, int readAdType, int adTypeId,
                                String amberAppId, String amberPlacementId, int bannerSize, long loadMaxTime,
                                IAdListener<?> outerListener) {
        mControllers = controllers;
        mOuterListener = (IAdListener<IAd>) outerListener;
        mAmberPlacementId = amberPlacementId;
        boolean hasBidding = false;
        for (IAdController controller : controllers) {
            // A bidding unit's Audience Network steps bid (their platform creator made them so).
            IAdController inner = controller instanceof MultiController
                    ? ((MultiController) controller).getInnerAdController() : controller;
            hasBidding |= inner instanceof IBiddingExt;
        }
        mMatcher = hasBidding ? new BiddingAdMatcher(controllers) : new DefaultAdMatcher();
        AmberAdLog.i("ParallelAdapterProxy " + amberAppId + "/" + amberPlacementId + " type " + adTypeId + "/" + readAdType
                + " steps " + controllers.size() + " bannerSize " + bannerSize + " loadMaxTime " + loadMaxTime);
        if (loadMaxTime > 0) {
            mHandler.postDelayed(mLoadTimeout, loadMaxTime);
        }
    }

    @Override
    public void onAdLoadSuccess(IAdController controller, IAd ad) {
        mMatcher.notifyAdLoadSuccess(controller);
        if (mMatcher.isHighPriority()) {
            mBestController = controller;
        }
        mLoadedAds.put(controller, ad);
        if (!isAdReturned && isReturnImmediately) {
            returnAd(controller);
        } else if (!isAdReturned) {
            returnDesiredAd();
        }
    }

    @Override
    public void onAdLoadFailure(IAdController controller, AdError<?> adError) {
        mFailedControllers.add(controller);
        mMatcher.notifyAdLoadFailure(controller);
        if (isAdReturned) {
            return;
        }
        if (returnDesiredAd()) {
            return;
        }
        if (mFailedControllers.size() == mControllers.size()) {
            isAdReturned = true;
            mHandler.removeCallbacks(mLoadTimeout);
            AmberAdLog.w(mAmberPlacementId + ": every step failed, last " + adError);
            mOuterListener.onAdLoadFailure(adError);
        } else if (mFailedControllers.size() + mLoadedAds.size() == mControllers.size()) {
            // Every step has a result, but none the matcher waits for.
            returnAdImmediately();
        }
    }

    @Override
    public void returnAdImmediately() {
        isReturnImmediately = true;
        if (!isAdReturned && mBestController != null && mLoadedAds.containsKey(mBestController)) {
            returnAd(mBestController);
        }
    }

    @Override
    public boolean isDesiredAdReturn() {
        return isAdReturned;
    }

    /**
     * Returns the loaded ad the matcher wants, if any. A result can make an ad that loaded earlier
     * the desired one: a failure, or a won bid placed by its eCPM behind it.
     */
    private boolean returnDesiredAd() {
        for (IAdController loaded : mControllers) {
            if (mLoadedAds.containsKey(loaded) && mMatcher.match(loaded)) {
                returnAd(loaded);
                return true;
            }
        }
        return false;
    }

    private void returnAd(IAdController controller) {
        isAdReturned = true;
        mHandler.removeCallbacks(mLoadTimeout);
        IAd ad = mLoadedAds.remove(controller);
        AmberAdLog.i(mAmberPlacementId + ": step " + controller.getAdStep() + " " + controller.getAdPlatformName() + " returned");
        mOuterListener.onAdLoadSuccess(ad);
    }
}
