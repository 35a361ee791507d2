/*
 * Runs MoPub initialisation at most once per process through a single shared instance. The init
 * method builds the SDK configuration, lets MoPubMediationCompat add network settings, and starts
 * MoPub with a MoPubInitListener that reports back.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

public class MoPubUtils {

    private static final MoPubUtils sInstance = new MoPubUtils();

    private MoPubUtils() {

    }

    public static MoPubUtils getInstance() {
        return sInstance;
    }

    /**
     * Starts true and is cleared by the first init, which closes the method for good.
     */
    private volatile boolean justOneTime = true;

    public void init(Context context, String appId) {
        init(context, appId, null);
    }

    /**
     * Initialises MoPub once, with appId as its ad unit id; later calls do nothing.
     */
    public void init(Context context, String appId, OnPlatformInitListener
            initCallback) {
        if (!justOneTime) {
            return;
        }
        // Cleared before MoPub starts, so a failed start is never tried again by a later call.
        justOneTime = false;
        if (initCallback != null) {
            initCallback.onInitStart();
        }
        // The app id is given to MoPub as its ad unit id.
        SdkConfiguration.Builder configuration = new SdkConfiguration.Builder(appId);
        MoPubMediationCompat.withNetworkConfiguration(context, configuration);
        MoPub.initializeSdk(context, configuration.build(), new MoPubInitListener(this, initCallback, context));
    }

}
