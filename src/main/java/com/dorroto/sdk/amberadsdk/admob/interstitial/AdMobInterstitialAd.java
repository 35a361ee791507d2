/*
 * Shows an AdMob full-screen interstitial through the SDK's interstitial base class. The
 * constructor captures an Activity if one is available and then builds the AdMob InterstitialAd in
 * initAd. loadAd requests the ad, and showAd displays it only once AdMob reports it loaded.
 * InterstitialAdListener turns AdMob callbacks into calls on mAdListener, mAdTrackListener and
 * analytics. Destroying the ad only mutes the app listener, leaving the AdMob object in place.
 */
package com.dorroto.sdk.amberadsdk.admob.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.InterstitialAdConfig;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.admob.Utils;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.value.EcpmUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AdMobInterstitialAd extends AmberInterstitialAdImpl {
    private static final String TAG = "AdmobInterstitialAd：";
    private Activity activity;
    private InterstitialAd mInterstitialAd;

    public AdMobInterstitialAd(Context context, InterstitialAdConfig adConfig) {
        super(context, adConfig);
        // The activity has to be read before initAd, which picks the context from it. Swapping
        // these two lines would always build the ad on the application context.
        activity = getActivity();
        initAd();
    }

    @Override
    protected void initAd() {
        // The SDK shows the ad over the context it was made with, so an Activity is preferred.
        mInterstitialAd = new InterstitialAd(activity != null ? activity : getAppContext());
        mInterstitialAd.setAdUnitId(mSdkPlacementId);
        mInterstitialAd.setAdListener(new InterstitialAdListener(this));
        mInterstitialAd.setOnPaidEventListener(new PaidEventListener(this));
    }

    @Override
    public boolean isAdLoad() {
        // Delegates to AdMob, so this turns true only after a successful load, and it is what
        // gates showAd.
        return mInterstitialAd.isLoaded();
    }

    @Override
    public void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd() {
        // Calling showAd before loading finishes does nothing and gives no callback.
        if (isAdLoad()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void destroyAd() {
        // Later AdMob callbacks, such as a close arriving after destruction, then reach
        // EMPTY_LISTENER instead of the app. mAdTrackListener is left in place.
        this.mAdListener = EMPTY_LISTENER;
        notifyAdDestroy();
    }

    static class PaidEventListener implements OnPaidEventListener {
        final AdMobInterstitialAd ad;

        PaidEventListener(AdMobInterstitialAd adMobInterstitialAd) {
            this.ad = adMobInterstitialAd;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            Utils.sendUserAdValue(ad, adValue);
        }
    }

    static class InterstitialAdListener extends AdListener {
        final AdMobInterstitialAd interstitial;

        InterstitialAdListener(AdMobInterstitialAd adMobInterstitialAd) {
            this.interstitial = adMobInterstitialAd;
        }

        public void onAdLoaded() {
            // As in the banner, hasCallback lets only the first load outcome reach the listeners.
            if (!this.interstitial.hasCallback) {
                this.interstitial.hasCallback = true;
                this.interstitial.mAdListener.onAdLoadSuccess(this.interstitial);
                this.interstitial.mAdTrackListener.onAdLoadSuccess(this.interstitial);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (!this.interstitial.hasCallback) {
                this.interstitial.hasCallback = true;
                this.interstitial.mAdListener.onAdLoadFailure(AdError.create(this.interstitial, loadAdError.getCode(), loadAdError.getMessage()));
                // The failure code goes to analytics as a string; the track listener is not told.
                this.interstitial.mAnalyticsAdapter.sendAdError(String.valueOf(loadAdError.getCode()));
            }
        }

        public void onAdOpened() {
            // Opening the full-screen ad counts as both the show and the impression, and it
            // triggers the EcpmUtil value report.
            this.interstitial.mAdListener.onAdShow(this.interstitial);
            this.interstitial.mAdTrackListener.onAdImpression(this.interstitial);
            EcpmUtil.trySendUserAdValue(this.interstitial);
        }

        public void onAdClosed() {
            this.interstitial.mAdListener.onAdClosed(this.interstitial);
        }

        public void onAdClicked() {
            // Clicks map the other way round from the banner: AdMob's click goes to tracking,
            // while leaving the app goes to the app listener's onAdClick.
            this.interstitial.mAdTrackListener.onAdClick(this.interstitial);
        }

        public void onAdLeftApplication() {
            this.interstitial.mAdListener.onAdClick(this.interstitial);
        }
    }
}
