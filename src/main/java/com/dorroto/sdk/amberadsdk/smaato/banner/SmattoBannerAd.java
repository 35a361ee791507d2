/*
 * Wraps a Smaato BannerView as a platform banner. The view is configured and given its listener
 * once in the constructor, each load asks it for a new banner asynchronously, and destroy releases
 * it before notifying the base class.
 */
package com.dorroto.sdk.amberadsdk.smaato.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.smaato.soma.BannerView;

public class SmattoBannerAd extends AmberBannerAdImpl {

    BannerView mBannerView;

    public SmattoBannerAd(final Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        initAd();
    }

    @Override
    protected void initAd() {
        mBannerView = new BannerView(getActivityOrAppContext());
        // Both the app id and the placement id must be numeric strings, because Long.parseLong
        // throws NumberFormatException otherwise and the constructor fails.
        mBannerView.getAdSettings().setPublisherId(Long.parseLong(getSdkAppId()));
        mBannerView.getAdSettings().setAdspaceId(Long.parseLong(mSdkPlacementId));
        mBannerView.addAdListener(new SmattoBannerCallback(this));
    }

    @Override
    public void loadAd() {
        mBannerView.asyncLoadNewBanner();
    }

    /**
     * Smaato reports no impression of its own: the banner counts as shown once it is on screen.
     */
    @Override
    protected void onAdShowNotify() {
        mAdListener.onAdShow(this);
        mAdTrackListener.onAdImpression(this);
    }

    @Override
    protected void destroyAd() {
        mBannerView.destroy();
        notifyAdDestroy();
    }
}
