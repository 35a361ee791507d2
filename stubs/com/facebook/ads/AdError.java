/*
 * Plain stand-in for Facebook Audience Network (6.x API): a load error as AdListener.onError takes it; the
 * stand-in's loads do not fail (see AudienceNetworkAds).
 */
package com.facebook.ads;

public class AdError {

    private final int mErrorCode;
    private final String mErrorMessage;

    public AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
