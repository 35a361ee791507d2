package com.dorroto.sdk.amberadsdk.admob.value;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.android.gms.ads.AdValue;

/**
 * Process-wide singleton created when the class loads. The stored AC25 and AC30 micros totals are
 * read once from AdMobPreference in the constructor.
 */
public class AdMobAdValueUploadManager {

    private static final AdMobAdValueUploadManager sInstance = new AdMobAdValueUploadManager();
    /**
     * Divisor from micros to units, e.g. 150000 micros / 1000000 = 0.15.
     */
    private final double MILLION_UNIT = 1000000d;

    private long mAC25AdValueMicros;
    private long mAC30AdValueMicros;


    private AdMobAdValueUploadManager() {
        mAC25AdValueMicros = AdMobPreference.get().getAC25AdValueMicros();
        mAC30AdValueMicros = AdMobPreference.get().getAC30AdValueMicros();
    }

    public static AdMobAdValueUploadManager getInstance() {
        return sInstance;
    }

    public void sendUserACAdValue(AdValue adValue) {

    }

    private void sendAC25AdValue(AdValue adValue) {

    }

    private void sendAC30AdValue(AdValue adValue) {

    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface AC25Define {
        String TYPE_0_01 = "user_ad_value_ac25_01";
        String TYPE_0_02 = "user_ad_value_ac25_02";
        String TYPE_0_05 = "user_ad_value_ac25_05";
        String TYPE_0_1 = "user_ad_value_ac25_1";
        String TYPE_0_15 = "user_ad_value_ac25_15";
        String TYPE_0_2 = "user_ad_value_ac25_2";
    }

    /**
     * Amounts in micros, named in parallel with the AC25Define keys, e.g. VALUE_0_05 = 50000
     * micros = 0.05.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdValueDefine {
        long VALUE_0_01 = 10000L;
        long VALUE_0_02 = 20000L;
        long VALUE_0_05 = 50000L;
        long VALUE_0_1 = 100000L;
        long VALUE_0_15 = 150000L;
        long VALUE_0_2 = 200000L;
    }
}
