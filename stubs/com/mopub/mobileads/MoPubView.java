/*
 * Plain stand-in for the MoPub SDK (5.x API): the banner view. loadAd answers later on the main thread:
 * onBannerLoaded with a placeholder text "MoPub ad" shown in the view, or onBannerFailed(MALFORMED_AD_UNIT_ID)
 * when the ad unit id is malformed (see MoPub). A tap on the placeholder calls onBannerClicked. It never
 * expands.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private BannerAdListener mBannerAdListener;
    private boolean mDestroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    public void loadAd() {
        final boolean fail = MoPub.isMalformed(mAdUnitId);
        mHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            if (!fail) {
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("MoPub ad");
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(Color.LTGRAY);
                ad.setOnClickListener(v -> {
                    if (mBannerAdListener != null) {
                        mBannerAdListener.onBannerClicked(this);
                    }
                });
                addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            if (mBannerAdListener == null) {
                return;
            }
            if (fail) {
                mBannerAdListener.onBannerFailed(this, MoPubErrorCode.MALFORMED_AD_UNIT_ID);
            } else {
                mBannerAdListener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mBannerAdListener = null;
        removeAllViews();
    }
}
