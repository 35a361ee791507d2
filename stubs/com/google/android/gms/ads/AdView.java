/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * a banner filled with a plain placeholder. Its impression (and paid value) is counted the first
 * time it is attached to a window; a click opens nothing and reports clicked, opened, left.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize mAdSize = AdSize.BANNER;
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mLoaded;
    private boolean mImpressionRecorded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    /**
     * A null ad unit id ends here in an invalid-request load failure, where the real AdView throws
     * IllegalStateException when loadAd is called before the ad unit id is set.
     */
    public void loadAd(AdRequest request) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.checkRequest(getContext(), mAdUnitId);
            if (error != null) {
                StandInAds.failed(mAdListener, error);
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(StandInAds.createAdView(getContext(), "banner " + mAdUnitId, v -> {
                mAdListener.onAdClicked();
                mAdListener.onAdOpened();
                mAdListener.onAdLeftApplication();
            }), new LayoutParams((int) (mAdSize.getWidth() * density), (int) (mAdSize.getHeight() * density)));
            mLoaded = true;
            mAdListener.onAdLoaded();
            if (isAttachedToWindow()) {
                recordImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded) {
            recordImpression();
        }
    }

    private void recordImpression() {
        if (!mImpressionRecorded) {
            mImpressionRecorded = true;
            mAdListener.onAdImpression();
            StandInAds.paid(mOnPaidEventListener);
        }
    }

    public void destroy() {
        mLoaded = false;
        removeAllViews();
        mAdListener = new AdListener();
    }
}
