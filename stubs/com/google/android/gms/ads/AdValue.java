/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves:
 * the value an ad earned, in micros of its currency.
 */
package com.google.android.gms.ads;

public final class AdValue {
    private final String mCurrencyCode;
    private final long mValueMicros;

    public AdValue(String currencyCode, long valueMicros) {
        mCurrencyCode = currencyCode;
        mValueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public long getValueMicros() {
        return mValueMicros;
    }
}
