package com.dorroto.sdk.amberadsdk.admob;

import com.dorroto.sdk.amberadsdk.AbsExtension;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.util.List;

/**
 * AdMob's extension: the renderers of AdMobConfig.
 */
class AdMobAdPlatformCreator$2 extends AbsExtension {
    final AdMobAdPlatformCreator creator;

    AdMobAdPlatformCreator$2(AdMobAdPlatformCreator adMobAdPlatformCreator) {
        this.creator = adMobAdPlatformCreator;
    }

    @Override
    public List<Object> getMoPubAdRenderers(AmberViewBinder viewBinder) {
        return AdMobConfig.INSTANCE.createMoPubAdRenderers(viewBinder);
    }
}
