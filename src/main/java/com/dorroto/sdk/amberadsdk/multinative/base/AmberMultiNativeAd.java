package com.dorroto.sdk.amberadsdk.multinative.base;

import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.view.AdViewWrapper;

/**
 * The ad a multi native unit delivers: a native ad drawn into the app's layout, or a banner.
 */
public class AmberMultiNativeAd {

    private final AbstractAd mAd;
    private View mAdView;

    public AmberMultiNativeAd(AbstractAd ad) {
        mAd = ad;
    }

    /**
     * @return the ad's view, made on the first call: a native ad's layout in an AdViewWrapper,
     * filled and watched for its impression, or the banner's view
     */
    public View getAdView(ViewGroup parent) {
        if (mAdView == null) {
            if (mAd instanceof AmberNativeAdImpl) {
                AmberNativeAdImpl nativeAd = (AmberNativeAdImpl) mAd;
                View content = nativeAd.createAdView(parent);
                AdViewWrapper wrapper = new AdViewWrapper(content.getContext(), content, nativeAd);
                nativeAd.renderAdView(wrapper);
                nativeAd.prepare(wrapper);
                mAdView = wrapper;
            } else if (mAd instanceof AmberBannerAdImpl) {
                mAdView = ((AmberBannerAdImpl) mAd).getAdView(parent);
            }
        }
        return mAdView;
    }
}
