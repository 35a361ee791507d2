/*
 * Base for full-screen ads that a platform adapter loads. It keeps the config's listener, cast to
 * the interstitial listener type, in a public field that subclasses call. Load state and showing
 * are left to the subclasses.
 */
package com.dorroto.sdk.amberadsdk.interstitial.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.AdListenerAdapter;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;

public abstract class AmberInterstitialAdImpl extends AbstractAd implements AmberInterstitialAd {

    /** A listener that hears nothing, for an ad whose events no longer matter. */
    public static final IInterstitialAdListener<IAd> EMPTY_LISTENER = new AdListenerAdapter();

    /**
     * Public and not final, so another listener, such as EMPTY_LISTENER, can replace it.
     */
    public IInterstitialAdListener<IAd> mAdListener;

    @SuppressWarnings("unchecked")
    public AmberInterstitialAdImpl(Context context, InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // The config's listener must implement IInterstitialAdListener, or this cast throws
        // ClassCastException in the constructor.
        mAdListener = (IInterstitialAdListener<IAd>) adConfig.listener;
    }

    @Override
    public abstract boolean isAdLoad();

    @Override
    public abstract void showAd();
}
