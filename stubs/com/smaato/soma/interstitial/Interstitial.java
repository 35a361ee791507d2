/*
 * Plain stand-in for the Smaato SOMA SDK: the interstitial, downloaded through a BannerView.
 * asyncLoadNewBanner answers later on the main thread with onReadyToShow. show opens nothing: when ready
 * it calls onWillShow, then, as the ad is closed on the next main-looper step, onWillClose; no landing
 * page. Not ready: show does nothing.
 */
package com.smaato.soma.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;
import com.smaato.soma.BannerView;

public class Interstitial {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BannerView mBannerView;
    private InterstitialAdListener mListener;
    private boolean mReady;

    public Interstitial(Activity activity) {
        mBannerView = new BannerView(activity);
        mBannerView.addAdListener((downloader, banner) -> {
            mReady = true;
            if (mListener != null) {
                mListener.onReadyToShow();
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public AdSettings getAdSettings() {
        return mBannerView.getAdSettings();
    }

    public void asyncLoadNewBanner() {
        mBannerView.asyncLoadNewBanner();
    }

    public boolean isInterstitialReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onWillShow();
            }
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onWillClose();
                }
            });
        });
    }

    public void destroy() {
        mReady = false;
        mListener = null;
        mBannerView.destroy();
    }
}
