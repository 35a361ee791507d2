package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.mopub.common.SdkConfiguration;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

/**
 * Static helpers only; the private constructor prevents instances.
 */
@SuppressWarnings("unused")
public class MoPubMediationCompat {

    private MoPubMediationCompat() {
    }

    /**
     * No mediated network takes settings of its own here: MoPub starts with its ad unit id alone.
     */
    public static void withNetworkConfiguration(Context context, SdkConfiguration.Builder adConfiguration) {
    }

    /**
     * MoPub draws its native ads into the app's layout, with the view ids of the view binder.
     */
    public static void registerMediationAdRenderer(MoPubNative moPubNative, AmberViewBinder viewBinder) {
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(viewBinder.layoutId)
                .titleId(viewBinder.titleId)
                .textId(viewBinder.textId)
                .callToActionId(viewBinder.callToActionId)
                .mainImageId(viewBinder.mainImageId)
                .iconImageId(viewBinder.iconImageId)
                .build()));
    }
}
