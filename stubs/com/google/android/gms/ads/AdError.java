/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mCode + ": " + mMessage;
    }
}
