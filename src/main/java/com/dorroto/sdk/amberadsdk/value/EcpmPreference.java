/*
 * Package-private singleton over the SharedPreferences file _lib_ad_sp_ecpm_value, fetched again
 * from the global context on every call. It stores two running ad values as doubles and one
 * boolean flag for each AC25 event type already sent.
 */
package com.dorroto.sdk.amberadsdk.value;

import android.content.Context;
import android.content.SharedPreferences;

import com.amber.lib.config.GlobalConfig;

/**
 * The user's accumulated ad value (USD) and the AC25 events already sent.
 */
class EcpmPreference {

    private static final EcpmPreference sInstance = new EcpmPreference();
    private static final String KEY_AC25_AD_VALUE = "ac25_ad_value";
    private static final String KEY_AC30_AD_VALUE = "ac30_ad_value";

    private EcpmPreference() {
    }

    static EcpmPreference get() {
        return sInstance;
    }

    double getAC25AdValue() {
        // SharedPreferences has no double type, so the value is stored as its raw bits in a long;
        // the default 0L decodes to 0.0, so an unset total reads as zero.
        return Double.longBitsToDouble(getSP().getLong(KEY_AC25_AD_VALUE, 0));
    }

    double getAC30AdValue() {
        return Double.longBitsToDouble(getSP().getLong(KEY_AC30_AD_VALUE, 0));
    }

    void updateAC25AdValue(double value) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        getSP().edit().putLong(KEY_AC25_AD_VALUE, Double.doubleToRawLongBits(value)).apply();
    }

    void updateAC30AdValue(double value) {
        getSP().edit().putLong(KEY_AC30_AD_VALUE, Double.doubleToRawLongBits(value)).apply();
    }

    boolean hasSendAc25Type(String type) {
        // Each type is its own boolean key, false until updateAc25Type marks it.
        return getSP().getBoolean(type, false);
    }

    void updateAc25Type(String type) {
        getSP().edit().putBoolean(type, true).apply();
    }

    private SharedPreferences getSP() {
        return GlobalConfig.getInstance().getGlobalContext().getSharedPreferences("_lib_ad_sp_ecpm_value", Context.MODE_PRIVATE);
    }
}
