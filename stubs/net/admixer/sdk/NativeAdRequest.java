/*
 * Plain stand-in for the AdMixer SDK: the native ad request. loadAd answers later on the main thread with
 * onAdLoaded(a response with placeholder texts).
 */
package net.admixer.sdk;

import android.content.Context;

public class NativeAdRequest {

    private NativeAdRequestListener mListener;

    /**
     * The context and placement id are ignored here, whereas the SDK uses the placement id to ask
     * its server for an ad.
     */
    public NativeAdRequest(Context context, String placementId) {
    }

    public void setListener(NativeAdRequestListener listener) {
        mListener = listener;
    }

    public boolean loadAd() {
        AdView.sHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onAdLoaded(new NativeAdResponse() {
                @Override
                public String getTitle() {
                    return "AdMixer ad";
                }

                @Override
                public String getDescription() {
                    return "A placeholder native ad";
                }

                @Override
                public String getCallToAction() {
                    return "Learn more";
                }

                @Override
                public String getImageUrl() {
                    return null;
                }

                @Override
                public String getIconUrl() {
                    return null;
                }
            });
        });
        return true;
    }
}
