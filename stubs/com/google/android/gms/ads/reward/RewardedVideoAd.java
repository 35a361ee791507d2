/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * the "video" is a full-screen placeholder over the Activity it was made for (made with another
 * context: the Activity in front), which plays for VIDEO_DURATION_MS; watched to the end it
 * completes and grants one reward, closed earlier it grants none.
 */
package com.google.android.gms.ads.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;

public class RewardedVideoAd {
    public static final long VIDEO_DURATION_MS = 5000;

    private final Context mContext;
    private RewardedVideoAdListener mListener;
    private String mAdUnitId;
    private boolean mLoaded;
    private Dialog mDialog;
    private final Runnable mComplete = () -> {
        mListener.onRewardedVideoCompleted();
        mListener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
    };

    public RewardedVideoAd(Context context) {
        mContext = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.checkRequest(mContext, adUnitId);
            if (error != null) {
                mListener.onRewardedVideoAdFailedToLoad(error.getCode());
            } else {
                mLoaded = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Activity activity = StandInAds.activityFor(mContext);
        if (!mLoaded || activity == null) {
            return;
        }
        mLoaded = false;
        mDialog = StandInAds.showFullScreen(activity, "rewarded video " + mAdUnitId,
                v -> mListener.onRewardedVideoAdLeftApplication(), () -> {
                    StandInAds.cancel(mComplete);
                    mListener.onRewardedVideoAdClosed();
                });
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        StandInAds.postDelayed(mComplete, VIDEO_DURATION_MS);
    }

    public void destroy(Context context) {
        StandInAds.cancel(mComplete);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mLoaded = false;
    }
}
