/*
 * Stores AdMob value totals and sent-event flags in a private shared preferences file through one
 * shared instance. Each total reads 0 until it is first stored. An update overwrites the total, so
 * callers pass the new sum, not an increment. Event flags are keyed by the type string itself and
 * stay true once set.
 */
package com.dorroto.sdk.amberadsdk.admob.value;

import android.content.Context;
import android.content.SharedPreferences;

import com.amber.lib.config.GlobalConfig;

/**
 * The AdMob paid values (micros) the user's ads have earned so far, and the AC25 events already
 * sent.
 */
class AdMobPreference {

    private static final AdMobPreference sInstance = new AdMobPreference();
    private static final String KEY_AC25_AD_VALUE_MICROS = "ac25_ad_value_micros";
    private static final String KEY_AC30_AD_VALUE_MICROS = "ac30_ad_value_micros";

    private AdMobPreference() {
    }

    static AdMobPreference get() {
        return sInstance;
    }

    long getAC25AdValueMicros() {
        return getSP().getLong(KEY_AC25_AD_VALUE_MICROS, 0);
    }

    long getAC30AdValueMicros() {
        return getSP().getLong(KEY_AC30_AD_VALUE_MICROS, 0);
    }

    void updateAC25AdValueMicros(long micros) {
        getSP().edit().putLong(KEY_AC25_AD_VALUE_MICROS, micros).apply();
    }

    void updateAC30AdValueMicros(long micros) {
        getSP().edit().putLong(KEY_AC30_AD_VALUE_MICROS, micros).apply();
    }

    boolean hasSendAc25Type(String type) {
        return getSP().getBoolean(type, false);
    }

    void updateAc25Type(String type) {
        getSP().edit().putBoolean(type, true).apply();
    }

    private SharedPreferences getSP() {
        // The file is looked up from the global context on every call, so GlobalConfig needs its
        // context first. Writes use apply() and are saved asynchronously.
        return GlobalConfig.getInstance().getGlobalContext().getSharedPreferences("_lib_ad_sp_admob_value", Context.MODE_PRIVATE);
    }
}
