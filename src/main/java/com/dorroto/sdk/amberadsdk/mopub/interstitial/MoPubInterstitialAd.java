/*
 * Wraps a MoPub interstitial as one of the SDK's interstitial ads. The constructor creates it with
 * the Activity taken at construction and attaches MoPubInterstitialListener. loadAd requests the
 * ad, isAdLoad asks MoPub whether it is ready, and showAd shows it only when it is ready.
 */
package com.dorroto.sdk.amberadsdk.mopub.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAd extends AmberInterstitialAdImpl {
    private static final String TAG = "MopubInterstitialAd：";

    /**
     * Field initializers run after the super constructor and before the constructor body, so this
     * value is set when initAd uses it.
     */
    private Activity activity = getActivity();
    private MoPubInterstitial mInterstitial;

    public MoPubInterstitialAd(Context context, InterstitialAdConfig config) {
        super(context, config);
        initAd();
    }

    @Override
    protected void initAd() {
        mInterstitial = new MoPubInterstitial(activity, mSdkPlacementId);
        mInterstitial.setInterstitialAdListener(new MoPubInterstitialListener(this));
    }

    @Override
    public void loadAd() {
        mInterstitial.load();
    }

    @Override
    protected void destroyAd() {
        mInterstitial.destroy();
        notifyAdDestroy();
    }

    @Override
    public boolean isAdLoad() {
        return mInterstitial.isReady();
    }

    @Override
    public void showAd() {
        // Calling this before the ad is ready does nothing and raises no callback.
        if (isAdLoad()) {
            mInterstitial.show();
        }
    }


}
