/*
 * Keeps two running totals of AdMob paid-event value in micros, loads them from AdMobPreference
 * and saves them back, and sends TiChi analytics events from them. The AC25 total only grows, and
 * each of its fixed threshold events fires once across app runs. The AC30 total fires a value
 * event whenever it reaches 0.05 and then resets. sendUserACAdValue on the shared instance is the
 * entry point for both totals.
 */
package com.dorroto.sdk.amberadsdk.admob.value;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.dorroto.sdk.amberadsdk.utils.TiChiAnalyticsEvent;
import com.google.android.gms.ads.AdValue;

public class AdMobAdValueUploadManager {

    /**
     * Built eagerly when the class loads, so the constructor reads the saved totals once per
     * process.
     */
    private static final AdMobAdValueUploadManager sInstance = new AdMobAdValueUploadManager();
    /**
     * Divides micros into whole currency units: for example, 60000 micros becomes 0.06.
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

    /**
     * Adds an AdMob paid event to both totals, as EcpmEventSend does with eCPM values.
     */
    public synchronized void sendUserACAdValue(AdValue adValue) {
        sendAC25AdValue(adValue);
        sendAC30AdValue(adValue);
    }

    /**
     * Each AC25 event goes out once, when the total first reaches its value.
     */
    private void sendAC25AdValue(AdValue adValue) {
        mAC25AdValueMicros += adValue.getValueMicros();
        AdMobPreference.get().updateAC25AdValueMicros(mAC25AdValueMicros);
        // Thresholds are checked in ascending order, so one large event can fire several of them.
        // For example, a total going from 0 to 60000 micros sends the 0.01, 0.02 and 0.05 events
        // in this one call.
        sendAC25Event(AdValueDefine.VALUE_0_01, AC25Define.TYPE_0_01);
        sendAC25Event(AdValueDefine.VALUE_0_02, AC25Define.TYPE_0_02);
        sendAC25Event(AdValueDefine.VALUE_0_05, AC25Define.TYPE_0_05);
        sendAC25Event(AdValueDefine.VALUE_0_1, AC25Define.TYPE_0_1);
        sendAC25Event(AdValueDefine.VALUE_0_15, AC25Define.TYPE_0_15);
        sendAC25Event(AdValueDefine.VALUE_0_2, AC25Define.TYPE_0_2);
    }

    private void sendAC25Event(long valueMicros, String type) {
        if (mAC25AdValueMicros >= valueMicros && !AdMobPreference.get().hasSendAc25Type(type)) {
            // The type is recorded as sent before the event fires. The same string is both the
            // preference key and the event name.
            AdMobPreference.get().updateAc25Type(type);
            TiChiAnalyticsEvent.onAc25Event(type);
        }
    }

    /**
     * Each time the total reaches 0.05 it is sent whole, in units of its currency, and starts again
     * from 0.
     */
    private void sendAC30AdValue(AdValue adValue) {
        mAC30AdValueMicros += adValue.getValueMicros();
        if (mAC30AdValueMicros >= AdValueDefine.VALUE_0_05) {
            // Example: a saved 30000 plus a 30000 event gives 60000, so 0.06 is sent with this
            // event's currency code and the total drops to 0.
            TiChiAnalyticsEvent.onValueEvent("user_ad_value_ac30_05_new", mAC30AdValueMicros / MILLION_UNIT,
                    adValue.getCurrencyCode());
            mAC30AdValueMicros = 0;
        }
        AdMobPreference.get().updateAC30AdValueMicros(mAC30AdValueMicros);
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

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdValueDefine {
        /**
         * These are micros of a currency unit, so 10000 is 0.01 and lines up with the TYPE_0_01
         * name in AC25Define.
         */
        long VALUE_0_01 = 10000L;
        long VALUE_0_02 = 20000L;
        long VALUE_0_05 = 50000L;
        long VALUE_0_1 = 100000L;
        long VALUE_0_15 = 150000L;
        long VALUE_0_2 = 200000L;
    }
}
