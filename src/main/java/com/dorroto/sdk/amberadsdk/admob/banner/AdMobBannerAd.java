/*
 * Shows an AdMob banner of the fixed standard size through the SDK's banner base class. The
 * constructor builds and wires the AdView through initAd, so loadAd and destroyAd can rely on it
 * existing. Load results, clicks, impressions and paid events from AdMob are then translated into
 * calls on mAdListener, mAdTrackListener and the analytics adapter. The shared hasCallback flag
 * lets only the first load outcome through.
 */
package com.dorroto.sdk.amberadsdk.admob.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.config.BannerAdConfig;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.admob.Utils;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.value.EcpmUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AdMobBannerAd extends AmberBannerAdImpl {

    private final String TAG = AdMobBannerAd.class.getSimpleName();
    AdView mAdView;

    public AdMobBannerAd(Context context, BannerAdConfig adConfig) {
        super(context, adConfig);
        // initAd runs in the constructor so that mAdView is set before any loadAd or destroyAd
        // call.
        initAd();
    }

    @Override
    protected void initAd() {
        // The view is built on the application context, not on an Activity.
        mAdView = new AdView(getAppContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(mSdkPlacementId);
        mAdView.setAdListener(new BannerAdListener(this));
        mAdView.setOnPaidEventListener(new PaidEventListener(this));
    }

    @Override
    public void loadAd() {
        // Each call sends a fresh, empty AdRequest. Results arrive asynchronously through
        // BannerAdListener.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onAdShowNotify() {
        mAdListener.onAdShow(this);
    }

    @Override
    protected void destroyAd() {
        // Releases the AdMob view first, and only then notifies destruction.
        mAdView.destroy();
        notifyAdDestroy();
    }

    static class PaidEventListener implements OnPaidEventListener {
        final AdMobBannerAd ad;

        PaidEventListener(AdMobBannerAd adMobBannerAd) {
            this.ad = adMobBannerAd;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            Utils.sendUserAdValue(ad, adValue);
        }
    }

    static class BannerAdListener extends AdListener {
        final AdMobBannerAd banner;

        BannerAdListener(AdMobBannerAd adMobBannerAd) {
            this.banner = adMobBannerAd;
        }

        public void onAdLoaded() {
            // Only the first load result per ad is forwarded. Any later success or failure
            // callback from the same AdView is dropped because hasCallback stays true.
            if (!this.banner.hasCallback) {
                this.banner.hasCallback = true;
                // The view is attached before onAdLoadSuccess, so listeners receiving the success
                // can already get it.
                this.banner.setAdView(this.banner.mAdView);
                this.banner.mAdListener.onAdLoadSuccess(this.banner);
                this.banner.mAdTrackListener.onAdLoadSuccess(this.banner);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (!this.banner.hasCallback) {
                this.banner.hasCallback = true;
                // The failure goes to the app listener with AdMob's code and message, and the code
                // alone goes to analytics as a string. The track listener gets no failure call.
                this.banner.mAdListener.onAdLoadFailure(AdError.create(this.banner, loadAdError.getCode(), loadAdError.getMessage()));
                this.banner.mAnalyticsAdapter.sendAdError(String.valueOf(loadAdError.getCode()));
            }
        }

        public void onAdClosed() {
            this.banner.mAdListener.onAdClosed(this.banner);
        }

        public void onAdOpened() {
            // AdMob's opened event is reported to the app listener as a click, while the tracking
            // click comes from onAdLeftApplication.
            this.banner.mAdListener.onAdClick(this.banner);
        }

        public void onAdImpression() {
            this.banner.mAdTrackListener.onAdImpression(this.banner);
            // EcpmUtil is also asked to send a value for this impression. This is separate from
            // the AdMob paid event handled by PaidEventListener.
            EcpmUtil.trySendUserAdValue(this.banner);
        }

        public void onAdClicked() {
        }

        public void onAdLeftApplication() {
            this.banner.mAdTrackListener.onAdClick(this.banner);
        }
    }
}
