/*
 * Plain stand-in for the Smaato SOMA SDK: the banner, which downloads itself. asyncLoadNewBanner answers
 * later on the main thread with onReceiveAd(this, banner): status SUCCESS and a placeholder text
 * "Smaato ad" shown in the view. It reports no clicks.
 */
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements AdDownloaderInterface {

    private final AdSettings mAdSettings = new AdSettings();
    private final List<AdListenerInterface> mListeners = new ArrayList<>();
    private boolean mDestroyed;

    public BannerView(Context context) {
        super(context);
    }

    @Override
    public AdSettings getAdSettings() {
        return mAdSettings;
    }

    @Override
    public void addAdListener(AdListenerInterface listener) {
        mListeners.add(listener);
    }

    /**
     * Unlike the SDK, which fetches a banner over the network and can report an error status, this
     * stub always returns true and later reports SUCCESS with a local placeholder.
     */
    @Override
    public boolean asyncLoadNewBanner() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDestroyed) {
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Smaato ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ReceivedBannerInterface banner = new ReceivedBannerInterface() {
                @Override
                public BannerStatus getStatus() {
                    return BannerStatus.SUCCESS;
                }

                @Override
                public String getErrorMessage() {
                    return null;
                }
            };
            for (AdListenerInterface listener : new ArrayList<>(mListeners)) {
                listener.onReceiveAd(this, banner);
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListeners.clear();
        removeAllViews();
    }
}
