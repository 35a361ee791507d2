/*
 * Plain stand-in for the PubNative HyBid SDK: the banner (see HyBid). load answers later on the main
 * thread: onAdLoaded with a placeholder text "PubNative ad" shown in the view, then onAdImpression once the
 * view is attached to a window; a tap calls onAdClick. Failing: onAdLoadFailed.
 */
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.pubnative.lite.sdk.HyBid;

public class HyBidAdView extends FrameLayout {

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    private Listener mListener;

    public HyBidAdView(Context context) {
        super(context);
    }

    public void load(String zoneId, Listener listener) {
        mListener = listener;
        final Throwable error = HyBid.loadError();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (error != null) {
                mListener.onAdLoadFailed(error);
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("PubNative ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClick();
                }
            });
            addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mListener.onAdLoaded();
            post(() -> {
                if (mListener != null) {
                    mListener.onAdImpression();
                }
            });
        });
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
