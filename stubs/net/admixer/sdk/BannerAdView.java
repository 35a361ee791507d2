/*
 * Plain stand-in for the AdMixer SDK: the banner. When loaded it shows a placeholder text "AdMixer ad"; a
 * tap on it calls onAdClicked(AdView). It never expands (see AdView).
 */
package net.admixer.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    @Override
    void onLoaded() {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("AdMixer ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> {
            if (mAdListener != null) {
                mAdListener.onAdClicked(this);
            }
        });
        addView(ad, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
