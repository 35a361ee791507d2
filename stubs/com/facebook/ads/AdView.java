/*
 * Plain stand-in for Facebook Audience Network (6.x API): the banner. On load it shows a placeholder text
 * "Audience Network ad" of its size's height and calls onAdLoaded; a tap calls onAdClicked, and
 * onLoggingImpression comes once the banner is attached to a window (see AudienceNetworkAds).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final BaseAd<AdListener> mAd;

    public AdView(Context context, String placementId, final AdSize adSize) {
        super(context);
        mAd = new BaseAd<AdListener>(context, placementId) {
            @Override
            Ad owner() {
                return AdView.this;
            }

            @Override
            void onLoaded() {
                removeAllViews();
                float density = getResources().getDisplayMetrics().density;
                addView(AudienceNetworkAds.placeholder(getContext(), "Audience Network ad"),
                        LayoutParams.MATCH_PARENT, (int) (adSize.getHeight() * density));
                setOnClickListener(v -> click());
                post(this::logImpression);
                super.onLoaded();
            }
        };
    }

    public Ad.LoadConfigBuilder<AdListener> buildLoadAdConfig() {
        return mAd.buildLoadAdConfig();
    }

    public void loadAd(Ad.LoadAdConfig<AdListener> config) {
        mAd.loadAd(config);
    }

    @Override
    public String getPlacementId() {
        return mAd.getPlacementId();
    }

    @Override
    public void destroy() {
        mAd.destroy();
        removeAllViews();
    }
}
