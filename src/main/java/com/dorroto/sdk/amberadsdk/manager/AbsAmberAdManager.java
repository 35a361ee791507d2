package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.adapter.serial.SerialHeadTailLoadStrategyImpl;
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.BaseAdConfig;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.AdListenerAdapter;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads one ad unit: builds a controller for each of its steps on a registered platform (in step
 * order, numbered from 0), runs them through the serial head-tail strategy and hands the unit's
 * ad and the ad's later events to the listener. Once destroyed, it hands on nothing more.
 */
abstract class AbsAmberAdManager {

    protected final Context mContext;
    protected final String mAmberAppId;
    protected final String mAmberUnitId;
    private final AdListenerAdapter mListener;
    private final List<AbstractAd> mLoadedAds = new ArrayList<>();
    private SerialHeadTailLoadStrategyImpl mLoadStrategy;
    private boolean isDestroyed;

    AbsAmberAdManager(Context context, String amberAppId, String amberUnitId, AdListenerAdapter listener) {
        mContext = context;
        mAmberAppId = amberAppId;
        mAmberUnitId = amberUnitId;
        mListener = listener;
    }

    /** The config of one step, of the class its ad type needs. */
    protected abstract BaseAdConfig createAdConfig(ControllerData unit, int adTypeId);

    /** Whether the unit's steps on the platform are loaded. */
    protected boolean isPlatformEnabled(int platformId) {
        return true;
    }

    /** The controller that stands for the platform's controller in the strategy. */
    protected IAdController wrapController(IAdController controller) {
        return controller;
    }

    public void requestAd() {
        ControllerData unit = AdConfigManager.getInstance().getAdMap().get(mAmberUnitId);
        List<IAdController> controllers = new ArrayList<>();
        if (unit != null && unit.getAdList() != null) {
            List<AdData> steps = new ArrayList<>(unit.getAdList());
            Collections.sort(steps, (a, b) -> Integer.compare(a.getStep(), b.getStep()));
            for (AdData step : steps) {
                AbstractAdPlatformCreator creator = AmberAdSdk.getInstance().getPlatformCreator(step.getPlatformId());
                if (creator == null || !isPlatformEnabled(step.getPlatformId())) {
                    continue;
                }
                ControllerAdListener listener = new ControllerAdListener();
                BaseAdConfig config = createAdConfig(unit, step.getAdTypeId() != 0 ? step.getAdTypeId() : unit.getAdTypeId());
                config.adPlatformId = step.getPlatformId();
                config.adStep = controllers.size();
                config.adLoadMethod = unit.getLoadMethod();
                config.amberAppId = mAmberAppId;
                config.amberPlacementId = mAmberUnitId;
                config.sdkAppId = step.getSdkAppId();
                config.sdkPlacementId = step.getPlacementId();
                config.ecpm = step.getEcpm();
                config.listener = listener;
                IAdController controller = creator.createAdController(mContext, config);
                if (controller != null) {
                    listener.mController = wrapController(controller);
                    controllers.add(listener.mController);
                }
            }
        }
        if (controllers.isEmpty()) {
            mListener.onAdLoadFailure(AdError.create(this, "No step of unit " + mAmberUnitId + " can load."));
            return;
        }
        mLoadStrategy = new SerialHeadTailLoadStrategyImpl(mContext, controllers, unit.getAdTypeId(), mAmberAppId,
                mAmberUnitId, unit.getBannerSize(), unit.getLoadMaxTime(), new OuterAdListener());
        mLoadStrategy.tryLoadAdFromHeadTail();
    }

    /** Takes the best ad loaded so far, or the next one to load, instead of waiting for the preferred one. */
    public void returnAdImmediately() {
        if (mLoadStrategy != null) {
            mLoadStrategy.returnAdImmediately();
        }
    }

    /** Destroys the ads this manager loaded. */
    public void destroy() {
        isDestroyed = true;
        for (AbstractAd ad : mLoadedAds) {
            ad.destroy();
        }
        mLoadedAds.clear();
    }

    /** The unit's result, from the strategy. */
    private class OuterAdListener extends AdListenerAdapter {
        @Override
        public void onAdLoadSuccess(IAd ad) {
            if (!isDestroyed) {
                mListener.onAdLoadSuccess(ad);
            }
        }

        @Override
        public void onAdLoadFailure(AdError<?> adError) {
            if (!isDestroyed) {
                mListener.onAdLoadFailure(adError);
            }
        }
    }

    /** One step's ad: its load result goes to the strategy, its other events to the listener. */
    private class ControllerAdListener extends AdListenerAdapter {
        private IAdController mController;

        @Override
        public void onAdLoadSuccess(IAd ad) {
            if (isDestroyed) {
                ((AbstractAd) ad).destroy();
                return;
            }
            mLoadedAds.add((AbstractAd) ad);
            mLoadStrategy.onAdLoadSuccess(mController, ad);
        }

        @Override
        public void onAdLoadFailure(AdError<?> adError) {
            if (!isDestroyed) {
                mLoadStrategy.onAdLoadFailure(mController, adError);
            }
        }

        @Override
        public void onAdShow(IAd ad) {
            if (!isDestroyed) {
                mListener.onAdShow(ad);
            }
        }

        @Override
        public void onAdClick(IAd ad) {
            if (!isDestroyed) {
                mListener.onAdClick(ad);
            }
        }

        @Override
        public void onAdClosed(IAd ad) {
            ((AbstractAd) ad).mAdTrackListener.onAdClose(ad);
            if (!isDestroyed) {
                mListener.onAdClosed(ad);
            }
        }

        @Override
        public void onRewardVideoStarted(IAd ad) {
            if (!isDestroyed) {
                mListener.onRewardVideoStarted(ad);
            }
        }

        @Override
        public void onRewardVideoCompleted(IAd ad) {
            if (!isDestroyed) {
                mListener.onRewardVideoCompleted(ad);
            }
        }
    }
}
