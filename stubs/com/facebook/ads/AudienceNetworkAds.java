/*
 * Plain stand-in for Facebook Audience Network (6.x API, buildLoadAdConfig; an ad network is not rebuilt,
 * and no network is used). Initialisation succeeds, reported later on the main thread. Each ad (AdView,
 * NativeAd, NativeBannerAd, InterstitialAd, RewardedVideoAd) loads later on the main thread: onAdLoaded
 * (natives first onMediaDownloaded). A bid given with
 * withBid is accepted as it is. Views show plain placeholders; clicks on them call onAdClicked, and
 * onLoggingImpression comes once the ad's view is attached to a window (full-screen ads: when shown).
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AudienceNetworkAds {

    static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public static class InitSettingsBuilder {
        private InitListener mListener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            mListener = listener;
            return this;
        }

        public void initialize() {
            sHandler.post(() -> {
                if (mListener != null) {
                    mListener.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return "initialized";
                        }
                    });
                }
            });
        }
    }
}
