/*
 * Adapts an AdMob native ad to the SDK's AmberNativeAdImpl. The constructor builds an AdLoader for
 * either app-install or unified ads, loadAd requests one, and the loaded-listener classes pass the
 * result to onAdLoaded. The first load stores the source and reports success once; later loads
 * while refresh is active replace the source and re-render into the last view given to
 * renderAdView. Rendering and impression tracking are delegated to AdMobAdvancedRender, which
 * reads the source back through getNativeAdSource. Refreshes are posted to a shared handler with
 * this object as token, and destroyAd removes them and destroys the source.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.amber.lib.ticker.TimeTickerManager;
import com.dorroto.sdk.amberadsdk.ad.config.NativeAdConfig;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class AdMobNativeAd extends AmberNativeAdImpl {

    private NativeAdSourceCompat mNativeAdSource;
    private AdMobAdvancedRender admobAdvancedRender;
    private final String TAG = "Admob advanced：";
    private View adView = null;
    private AdLoader mAdLoader;
    private boolean isOnlyAppInstallAd;

    public AdMobNativeAd(Context context, NativeAdConfig adConfig) {
        super(context, adConfig);
        admobAdvancedRender = new AdMobAdvancedRender(adConfig.viewBinder, (INativeAdListener) adConfig.listener);
        // False when adOptions is null, so the loader then asks for unified native ads.
        isOnlyAppInstallAd = adConfig.adOptions != null && adConfig.adOptions.isOnlyAppInstallAd;
        // Runs in the constructor so mAdLoader exists before any loadAd call.
        initAd();
    }

    @Override
    public void initAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getAppContext(), mSdkPlacementId);
        if (isOnlyAppInstallAd) {
            builder.forAppInstallAd(new AppInstallAdLoadedListener(this));
        } else {
            builder.forUnifiedNativeAd(new UnifiedNativeAdLoadedListener(this));
        }
        // Failure, click, opened and impression events for either ad type go to
        // AdMobNativeAdListener.
        mAdLoader = builder.withAdListener(new AdMobNativeAdListener(this)).build();
    }

    @Override
    public void loadAd() {
        mAdLoader.loadAd(new AdRequest.Builder().build());
    }

    void onAdLoaded(Object nativeAd) {
        // Builds its own compat source, so the title, description and call-to-action follow every
        // load, even one whose source is not stored.
        transformSource(nativeAd);
        // Clearing onRefresh lets the next startRefresh call schedule another load.
        onRefresh = false;
        if (nativeAd != null) {
            if (mNativeAdSource == null) {
                mNativeAdSource = NativeAdSourceCompat.createBySource(nativeAd);
                // hasCallback is shared with AdMobNativeAdListener, so only the first success or
                // failure is reported.
                if (!hasCallback) {
                    hasCallback = true;
                    mAdListener.onAdLoadSuccess(this);
                    mAdTrackListener.onAdLoadSuccess(this);
                }
            } else if (startRefresh) {
                mNativeAdSource = NativeAdSourceCompat.createBySource(nativeAd);
                AmberAdLog.i(TAG + "onRefresh");
                // Re-renders into the last root given to renderAdView; prepare then schedules the
                // next refresh.
                renderAdView(adView);
                prepare(adView);
            }
        }
    }

    private void transformSource(Object nativeData) {
        NativeAdSourceCompat source = NativeAdSourceCompat.createBySource(nativeData);
        if (source != null) {
            setTitle(source.getHeadline());
            setDescription(source.getBody());
            setCallToAction(source.getCallToAction());
        }
    }

    NativeAdSourceCompat getNativeAdSource() {
        return mNativeAdSource;
    }

    @Override
    public View createAdView(ViewGroup viewGroup) {
        AmberAdLog.v(TAG + "createAdView");
        return admobAdvancedRender == null ? null : admobAdvancedRender.createAdView(getAppContext(), viewGroup);
    }

    @Override
    public AmberNativeViewHolder renderAdView(View rootView) {
        AmberAdLog.v(TAG + "renderAdView");
        // Kept for the refresh path in onAdLoaded.
        adView = rootView;
        return admobAdvancedRender == null ? null : admobAdvancedRender.renderAdView(rootView, this);
    }


    @Override
    public void prepare(View nativeAdView) {
        prepare(nativeAdView, null);
    }

    @Override
    public void prepare(View nativeAdView, List<View> clickableViewList) {
        AmberAdLog.v(TAG + "prepare");
        if (admobAdvancedRender != null) {
            admobAdvancedRender.prepare(nativeAdView, clickableViewList, this);
            // Each prepare restarts the refresh cycle with refreshInterval while refresh is
            // enabled.
            if (startRefresh)
                startRefresh(refreshInterval);
        }
    }

    @Override
    public void startRefresh(long intervalTime) {
        // Skips scheduling while onRefresh is set; onAdLoaded and the failure callback clear it.
        if (onRefresh) {
            return;
        }
        // Intervals shorter than 10 seconds are ignored.
        if (intervalTime < 10000) {
            return;
        }
        super.startRefresh(intervalTime);
        // Posted with this ad as its token, so destroyAd can remove it.
        TimeTickerManager.AbsTimeTickerRunnable.mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, this, SystemClock.uptimeMillis() + intervalTime);
    }

    @Override
    public void setViewBinder(AmberViewBinder viewBinder) {
        if (admobAdvancedRender == null || viewBinder == null) {
            return;
        }
        admobAdvancedRender.setViewBinder(viewBinder);
    }


    @Override
    protected void destroyAd() {
        // Removes every pending runnable posted with this ad as token before releasing the source.
        TimeTickerManager.AbsTimeTickerRunnable.mHandler.removeCallbacksAndMessages(this);
        if (mNativeAdSource != null) {
            mNativeAdSource.destroy();
        }
        notifyAdDestroy();
    }
}
