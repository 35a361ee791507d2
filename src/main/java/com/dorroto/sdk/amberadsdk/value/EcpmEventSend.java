/*
 * Sums per-user ad value from ecpm events and turns it into analytics events along two tracks. The
 * AC25 track counts only events within one day of first open and fires each fixed threshold event
 * unless EcpmPreference already marks it sent. The AC30 track counts every value and fires a value
 * event whenever its running total reaches 0.05, then starts over. Both totals are restored from
 * EcpmPreference when the singleton is built and written back after each update, so counting
 * carries across restarts.
 */
package com.dorroto.sdk.amberadsdk.value;

import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.utils.TiChiAnalyticsEvent;

import java.util.concurrent.TimeUnit;

/**
 * 主要用来发送 Ad value 的value
 */
public class EcpmEventSend {

    /**
     * Built eagerly at class initialisation, so EcpmPreference.get() must already work the first
     * time this class is touched.
     */
    private static final EcpmEventSend sInstance = new EcpmEventSend();
    // ecpm 的累计值
    private double mAC25AdValue;
    private double mAC30AdValue;

    private EcpmEventSend() {
        // 初始化缓存的Ecpm值
        mAC25AdValue = EcpmPreference.get().getAC25AdValue();
        mAC30AdValue = EcpmPreference.get().getAC30AdValue();
    }

    public static EcpmEventSend getInstance() {
        return sInstance;
    }

    /**
     * 上报 用户维度
     */
    public synchronized void sendUserACAdValue(EcpmUploadTask.EcpmEventBean ecpmInfo) {
        // Both helpers change the running totals without locking of their own, so they rely on
        // this synchronized entry point.
        sendAC25AdValue(ecpmInfo);
        sendAC30AdValue(ecpmInfo); // 上报AC30 的ecpm 值
    }

    /**
     * 累计ecpm，每达到一个阈值且该阈值尚未上报过时，上报一次对应的ac25事件。
     *
     * @param ecpmInfo ecpm 的详细信息
     */
    private void sendAC25AdValue(EcpmUploadTask.EcpmEventBean ecpmInfo) {
        // Events past the first day change neither the AC25 total nor its stored copy.
        if (isInvalidAC25(ecpmInfo)) {
            return;
        }

        mAC25AdValue += ecpmInfo.getEcpm();
        // Persisted before any threshold is checked, so the new total is kept even when no event
        // fires.
        EcpmPreference.get().updateAC25AdValue(mAC25AdValue);
        // Thresholds are checked in ascending order with no else, so one large value can cross
        // several at once. For example, a stored 0.02 plus 0.07 gives 0.09 and fires the 0.03,
        // 0.05 and 0.08 events in that order. A type already marked sent is skipped.
        if (mAC25AdValue >= AdValueDefine.VALUE_0_03
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_03)) {
            // The type is recorded as sent before its event is fired.
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_03);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_03);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_05
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_05)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_05);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_05);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_08
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_08)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_08);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_08);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_1
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_1)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_1);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_1);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_15
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_15)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_15);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_15);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_2
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_2)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_2);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_2);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_25
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_25)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_25);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_25);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_3
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_3)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_3);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_3);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_35
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_35)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_35);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_35);
        }

        if (mAC25AdValue >= AdValueDefine.VALUE_0_4
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_4)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_4);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_4);
        }

        // 0.45 is the highest threshold, so the total keeps growing past it but fires nothing
        // further.
        if (mAC25AdValue >= AdValueDefine.VALUE_0_45
                && !EcpmPreference.get().hasSendAc25Type(AC25Define.TYPE_0_45)) {
            EcpmPreference.get().updateAc25Type(AC25Define.TYPE_0_45);
            TiChiAnalyticsEvent.onAc25Event(AC25Define.TYPE_0_45);
        }


    }

    // 累计ecpm，每达到0.05时上报一次 ecpm_user_ad_value_ac30_05_new 事件并重置累计值
    private void sendAC30AdValue(EcpmUploadTask.EcpmEventBean ecpmInfo) {
        // 累计ECPM
        mAC30AdValue += ecpmInfo.getEcpm();
        // The event carries the whole total, not just 0.05. For example, 0.04 followed by 0.03
        // reports 0.07 and then resets to zero, so nothing is carried into the next round.
        if (mAC30AdValue >= AdValueDefine.VALUE_0_05) {
            TiChiAnalyticsEvent.onValueEvent("ecpm_user_ad_value_ac30_05_new", mAC30AdValue,
                    "USD");
            mAC30AdValue = 0; // 重置为0
        }
        // 更新缓存
        EcpmPreference.get().updateAC30AdValue(mAC30AdValue);
    }

    /**
     * 是否满足过滤策略 满足:
     * 1,满足时间要求，即一天以后才能满足过滤条件
     */
    public static boolean isInvalidAC25(EcpmUploadTask.EcpmEventBean bean) {
        // Only strictly more than one day counts as invalid, so an event exactly 24 hours after
        // first open still counts. An event 25 hours after first open returns true and is skipped
        // by the AC25 track.
        if (bean.getAd_event_time() - AmberAdSdk.getInstance().getFirstOpenTime()
                > TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }

    /**
     * ecpm 金额阈值 定义类
     */
    private static final class AdValueDefine {

        /**
         * These amounts are compared against sums of getEcpm() values, and AC30 reuses VALUE_0_05
         * as its reporting step.
         */
        private static final double VALUE_0_03 = 0.03d;
        private static final double VALUE_0_05 = 0.05d;
        private static final double VALUE_0_08 = 0.08d;
        private static final double VALUE_0_1 = 0.1d;
        private static final double VALUE_0_15 = 0.15d;
        private static final double VALUE_0_2 = 0.2d;
        private static final double VALUE_0_25 = 0.25d;
        private static final double VALUE_0_3 = 0.3d;
        private static final double VALUE_0_35 = 0.35d;
        private static final double VALUE_0_4 = 0.4d;
        private static final double VALUE_0_45 = 0.45d;
    }


    /**
     * 满足ac25 的类型
     */
    public static final class AC25Define {

        /**
         * Each string is the value passed to onAc25Event and to EcpmPreference to mark and check
         * that threshold as sent.
         */
        public static final String TYPE_0_03 = "ecpm_user_ad_value_ac25_03";
        public static final String TYPE_0_05 = "ecpm_user_ad_value_ac25_05";
        public static final String TYPE_0_08 = "ecpm_user_ad_value_ac25_08";
        public static final String TYPE_0_1 = "ecpm_user_ad_value_ac25_1";
        public static final String TYPE_0_15 = "ecpm_user_ad_value_ac25_15";
        public static final String TYPE_0_2 = "ecpm_user_ad_value_ac25_2";
        public static final String TYPE_0_25 = "ecpm_user_ad_value_ac25_25";
        public static final String TYPE_0_3 = "ecpm_user_ad_value_ac25_3";
        public static final String TYPE_0_35 = "ecpm_user_ad_value_ac25_35";
        public static final String TYPE_0_4 = "ecpm_user_ad_value_ac25_4";
        public static final String TYPE_0_45 = "ecpm_user_ad_value_ac25_45";

    }
}
