/*
 * Plain stand-in for the MoPub SDK (5.x API): the native ad request. makeRequest answers later on the main
 * thread with onNativeLoad(a NativeAd holding the placeholder StaticNativeAd and the registered renderer);
 * onNativeFail(NO_RENDERER) when no renderer is registered, and
 * onNativeFail(MALFORMED_AD_UNIT_ID) for a malformed ad unit id (see com.mopub.common.MoPub).
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAdUnitId;
    private MoPubNativeNetworkListener mListener;
    private MoPubAdRenderer<?> mRenderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer<?> renderer) {
        mRenderer = renderer;
    }

    public void makeRequest() {
        final boolean fail = MoPub.isMalformed(mAdUnitId);
        mHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (mRenderer == null) {
                mListener.onNativeFail(NativeErrorCode.NO_RENDERER);
            } else if (fail) {
                mListener.onNativeFail(NativeErrorCode.MALFORMED_AD_UNIT_ID);
            } else {
                mListener.onNativeLoad(new NativeAd(mContext, mRenderer, new StaticNativeAd()));
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
