/*
 * Keeps per-placement ad event records on disk until an eCPM value for that placement is known,
 * then reports each record with that value. Public calls only post messages to one background
 * Handler thread, and only that thread reads and writes the in-memory cache and the preference
 * file, so the two stay in step without locks. start queues a load of the file followed by a full
 * check against the configured ad data. appendSingleItem stores a record, removeSingleItem sends
 * and drops a placement's records, and checkEcpmAll sends every cached placement whose configured
 * ad data has a positive eCPM. Records are EcpmEventBean objects stored as a Gson JSON array under
 * the placement id key.
 */
package com.dorroto.sdk.amberadsdk.value;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.amber.lib.config.GlobalConfig;
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class EcpmUploadTask {


    private static final String TAG = "EcpmUploadTask";

    /**
     * Created when the class is first loaded, so GlobalConfig must already hold a context by then;
     * the constructor reads it, and every later preference access depends on it.
     */
    final private static EcpmUploadTask sInstance = new EcpmUploadTask();

    private static final String PREFERENCE_NAME = "_lib_ad_sp_ecpm_temporary";

    /**
     * Message codes 1, 2, 3 and 4, written in binary; the switch compares them as whole values,
     * not as bit flags, since CMD_SINGLE_APPEND equals CMD_INIT | CMD_CHECK_ECPM_ALL.
     */
    private static final int CMD_INIT = 0b0000_0000_0000_0000_0001;
    private static final int CMD_CHECK_ECPM_ALL = 0b0000_0000_0000_0000_0010;
    private static final int CMD_SINGLE_APPEND = 0b0000_0000_0000_0000_0011;
    private static final int CMD_CHECK_SINGLE_REMOVE = 0b0000_0000_0000_0000_0100;

    /**
     * Set once by start and never cleared, so start can run its work only once per process.
     */
    private volatile boolean isRunning;

    private Context mContext;
    private Handler mWorkHandler;

    /**
     * Key: placementId关联的去重set集合
     */
    private Map<String, Set<EcpmEventBean>> cache = new HashMap<>();

    private EcpmUploadTask() {

        mContext = GlobalConfig.getInstance().getGlobalContext();

        // The thread is started here and never quit, so it lives as long as the process, and every
        // command runs on it in the order it was posted.
        HandlerThread moduleThread = new HandlerThread("Ad_Ecpm_Temporary_WorkThreadExecutor");
        moduleThread.start();
        mWorkHandler = new Handler(moduleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case CMD_INIT:
                        // 初始化
                        Map<String, ?> exist = getSP().getAll();
                        if (exist != null) {
                            for (Map.Entry<String, ?> entry : exist.entrySet()) {
                                // Each value is expected to be a JSON array string written by
                                // CMD_SINGLE_APPEND; a value of any other type would throw
                                // ClassCastException here.
                                String json = (String) entry.getValue();
                                Set<EcpmEventBean> set = EcpmEventBean.json2Set(json);
                                // Loops over a copy because removing from the set while iterating
                                // it would throw ConcurrentModificationException.
                                Set<EcpmEventBean> copy = new HashSet<>(set);
                                for (EcpmEventBean bean : copy) {
                                    // 临时文件内容的每条数据都需要通过AC25的校验
                                    if (EcpmEventSend.isInvalidAC25(bean)) {
                                        set.remove(bean);
                                    }
                                }
                                // Replaces whatever the cache held for that key; filtered-out
                                // beans remain in the file until this key is rewritten or removed,
                                // and they are filtered again on the next load.
                                cache.put(entry.getKey(), set);
                            }
                        }
                        break;

                    case CMD_CHECK_ECPM_ALL:
                        // 检测全部ecpm事件
                        List<AdData> adList = new ArrayList<>();
                        Map<String, ControllerData> adMap = AdConfigManager.getInstance().getAdMap();
                        if (adMap != null) {
                            // Loops over a snapshot of the config map rather than the map returned
                            // by the config manager.
                            Map<String, ControllerData> copy = new HashMap<>(adMap);
                            for (Map.Entry<String, ControllerData> entry : copy.entrySet()) {
                                if (entry.getValue() != null && entry.getValue().getAdList() != null) {
                                    List<AdData> adDataList = entry.getValue().getAdList();
                                    for (AdData adData : adDataList) {
                                        if (adData != null) {
                                            adList.add(adData);
                                        }
                                    }
                                }
                            }
                        }
                        // A snapshot is needed because removeSingleAndSend removes entries from
                        // cache inside this loop.
                        Set<Map.Entry<String, Set<EcpmEventBean>>> copy = new HashSet<>(cache.entrySet());
                        for (Map.Entry<String, Set<EcpmEventBean>> entry : copy) {
                            for (AdData stat : adList) {
                                String placementId = entry.getKey();
                                double ecpm = stat.getEcpm();
                                // Example: cache holds "p1", and the ad list has two "p1" entries
                                // with eCPM 0 and 3.0; the first is skipped, the second sends all
                                // p1 beans with 3.0 and drops p1, and any later match finds no
                                // cache entry and sends nothing.
                                if (ecpm > 0) {
                                    // 上报的placementId 从Map中找到配置匹配，并且有有效的ecpm值，则需要发送
                                    if (TextUtils.equals(placementId, stat.getPlacementId())) {
                                        removeSingleAndSend(placementId, ecpm);
                                    }
                                }
                            }
                        }
                        break;

                    case CMD_SINGLE_APPEND:
                        EcpmEventBeanWrapper addWrapper = (EcpmEventBeanWrapper) msg.obj;
                        String placementId = addWrapper.mSdkPlacementId;
                        // This is the cached set itself, so it is changed in place.
                        Set<EcpmEventBean> cachedBeans = cache.get(placementId);
                        // The first record for a placement starts a new set; put is needed only in
                        // that case.
                        if (cachedBeans == null) {
                            cachedBeans = new HashSet<>();
                        }
                        cachedBeans.add(EcpmEventBean.from(addWrapper.mAd));
                        cache.put(placementId, cachedBeans);
                        String json = EcpmEventBean.set2Json(cachedBeans);
                        // The whole set is rewritten under the placement key on each append, so
                        // the file mirrors the cache for that key; apply writes to disk
                        // asynchronously.
                        getEditor().putString(placementId, json).apply();      // 存于sp, key为placementId
                        break;

                    case CMD_CHECK_SINGLE_REMOVE:
                        EcpmEventBeanWrapper removeWrapper = (EcpmEventBeanWrapper) msg.obj;
                        // Sends with the eCPM the ad reports now, even if it is zero, unlike the
                        // full check, which requires a positive value.
                        removeSingleAndSend(removeWrapper.mSdkPlacementId, removeWrapper.mAd.getEcpm());
                        break;
                }
            }

            // Clears the placement from both file and cache before sending; when nothing is cached
            // for it, only the file key is cleared. Each bean gets the raw per-thousand eCPM
            // through setEcpm.
            private void removeSingleAndSend(String placementId, double ecpm) {
                getSP().edit().remove(placementId).apply();
                Set<EcpmEventBean> remove = cache.remove(placementId);
                if (remove != null) {
                    for (EcpmEventBean bean : remove) {
                        bean.setEcpm(ecpm);
                        EcpmUtil.sendUserAdValue(bean);
                    }
                }
            }
        };
    }

    public static EcpmUploadTask getInstance() {
        return sInstance;
    }

    /**
     * 启动任务，仅第一次的调用会生效
     */
    public synchronized void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        // INIT is queued before the check, and the single thread runs messages in order, so the
        // check sees the records loaded from the file.
        mWorkHandler.sendEmptyMessage(CMD_INIT);
        checkEcpmAll();
    }

    private SharedPreferences getSP() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
    }

    /**
     * 检查全部缓存记录是否需要发送, 频繁触发仅生效最后一次
     */
    public void checkEcpmAll() {
        // Dropping a pending check first means several quick calls leave one queued check; a check
        // already running is not affected.
        mWorkHandler.removeMessages(CMD_CHECK_ECPM_ALL);
        mWorkHandler.sendEmptyMessage(CMD_CHECK_ECPM_ALL);
    }

    /**
     * 将一条入库记录追加到sp文件
     */
    public void appendSingleItem(String placementId, AbstractAd ad) {
        Message message = mWorkHandler.obtainMessage();
        message.what = CMD_SINGLE_APPEND;
        // The placement id is passed separately and becomes the cache and preference key, so it
        // should match the id used later in removeSingleItem or in the ad config.
        message.obj = new EcpmEventBeanWrapper(placementId, ad);
        mWorkHandler.sendMessage(message);
    }

    /**
     * 从sp文件删除指定记录并发送
     */
    public void removeSingleItem(String placementId, AbstractAd ad) {
        Message message = mWorkHandler.obtainMessage();
        message.what = CMD_CHECK_SINGLE_REMOVE;
        message.obj = new EcpmEventBeanWrapper(placementId, ad);
        mWorkHandler.sendMessage(message);
    }

    /**
     * Carries both arguments of a public call to the work thread in one Message object.
     */
    private static class EcpmEventBeanWrapper {

        public final String mSdkPlacementId;
        public final AbstractAd mAd;

        public EcpmEventBeanWrapper(String placementId, AbstractAd ad) {
            mSdkPlacementId = placementId;
            mAd = ad;
        }
    }

    /**
     * Gson serializes fields, so these snake-case names are the JSON keys stored in the preference
     * file.
     */
    public static class EcpmEventBean {

        private String ad_style;
        private String ad_platform;
        private String ad_amber_app_id;
        private String ad_unit_id;
        private String ad_placement_id;
        private long ad_event_time;
        private String ad_step;
        private String ad_load_method;
        private double ecpm;

        /**
         * Records a snapshot of the ad when it is appended; ad_event_time is the append time in
         * epoch milliseconds, not the send time.
         */
        private EcpmEventBean(AbstractAd ad) {
            ad_style = ad.getAdTypeName();
            ad_platform = String.valueOf(ad.getAdPlatformId());
            ad_amber_app_id = ad.getAmberAppId();
            ad_unit_id = ad.getAmberPlacementId();
            ad_placement_id = ad.getSdkPlacementId();
            ad_event_time = System.currentTimeMillis();
            ad_step = String.valueOf(ad.getAdStep());
            ad_load_method = String.valueOf(ad.getAdLoadMethod());
            ecpm = ad.getEcpm();
        }

        public static final EcpmEventBean from(AbstractAd ad) {
            return new EcpmEventBean(ad);
        }

        /**
         * Null or empty input gives an empty set. Input that is not a JSON array also gives an
         * empty set, because getAsJsonArray throws and the exception is swallowed. If an element
         * fails partway through, the beans parsed before it are kept.
         */
        public static final Set<EcpmEventBean> json2Set(String json) {
            Set<EcpmEventBean> set = new HashSet<>();
            if (TextUtils.isEmpty(json)) {
                return set;
            }
            Gson gson = new Gson();
            try {
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                if (jsonArray != null) {
                    for (JsonElement element : jsonArray) {
                        EcpmEventBean bean = gson.fromJson(element, EcpmEventBean.class);
                        set.add(bean);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            return set;
        }

        /**
         * Falls back to "[]" when Gson throws or returns an empty string, so the stored value
         * always parses as an array in json2Set.
         */
        public static final String set2Json(Set<EcpmEventBean> set) {
            String json;
            Gson gson = new Gson();
            try {
                json = gson.toJson(set);
                if (!TextUtils.isEmpty(json)) {
                    return json;
                }
            } catch (Exception e) {
                // ignore
            }
            return "[]";
        }

        public String getAd_style() {
            return ad_style;
        }

        public void setAd_style(String ad_style) {
            this.ad_style = ad_style;
        }

        public String getAd_platform() {
            return ad_platform;
        }

        public void setAd_platform(String ad_platform) {
            this.ad_platform = ad_platform;
        }

        public String getAd_amber_app_id() {
            return ad_amber_app_id;
        }

        public void setAd_amber_app_id(String ad_amber_app_id) {
            this.ad_amber_app_id = ad_amber_app_id;
        }

        public String getAd_unit_id() {
            return ad_unit_id;
        }

        public void setAd_unit_id(String ad_unit_id) {
            this.ad_unit_id = ad_unit_id;
        }

        public String getAd_placement_id() {
            return ad_placement_id;
        }

        public void setAd_placement_id(String ad_placement_id) {
            this.ad_placement_id = ad_placement_id;
        }

        public long getAd_event_time() {
            return ad_event_time;
        }

        public void setAd_event_time(long ad_event_time) {
            this.ad_event_time = ad_event_time;
        }

        public String getAd_step() {
            return ad_step;
        }

        public void setAd_step(String ad_step) {
            this.ad_step = ad_step;
        }

        public String getAd_load_method() {
            return ad_load_method;
        }

        public void setAd_load_method(String ad_load_method) {
            this.ad_load_method = ad_load_method;
        }

        /**
         * The stored value is per thousand impressions, so a stored 2.5 is returned as 0.0025;
         * Gson reads the field directly, so the file keeps the undivided value.
         */
        public double getEcpm() {
            return ecpm / 1000;     // 千次展示价值折算为单次
        }

        /**
         * Takes the per-thousand value unscaled; getEcpm applies the division.
         */
        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "ad_style='" + ad_style + '\'' +
                    ", ad_platform='" + ad_platform + '\'' +
                    ", ad_amber_app_id='" + ad_amber_app_id + '\'' +
                    ", ad_unit_id='" + ad_unit_id + '\'' +
                    ", ad_placement_id='" + ad_placement_id + '\'' +
                    ", ad_event_time=" + ad_event_time +
                    ", ad_step='" + ad_step + '\'' +
                    ", ad_load_method='" + ad_load_method + '\'' +
                    ", ecpm=" + ecpm +
                    '}';
        }
    }
}
