package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.mopub.common.SdkConfiguration;
import com.mopub.nativeads.MoPubNative;

/**
 * Static helpers only; the private constructor prevents instances.
 */
@SuppressWarnings("unused")
public class MoPubMediationCompat {

    private MoPubMediationCompat() {
    }

    public static void withNetworkConfiguration(Context mContext, SdkConfiguration.Builder adConfiguration) {
    }

    public static void registerMediationAdRenderer(MoPubNative mAdView, AmberViewBinder mViewBinder) {
    }
}
