/*
 * Gates and samples the SDK's Pixalate impression events from one shared instance. init takes a
 * block threshold and an upload ratio. A block threshold above 0 starts Pixalate blocking and
 * requests the user's block status, and PixalateStatusListener writes the answer into
 * isBlockedUser. sendImpression then skips blocked users, keeps a random share of impressions
 * according to the upload ratio, and sends each kept impression with a device id to two event
 * channels. updatePixlateConfigStrategy reads both thresholds from ad request data and hands them
 * to AmberAdSdk.
 */
package com.dorroto.sdk.amberadsdk.pixalate;

import android.content.Context;
import android.text.TextUtils;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.analytics.AdAnalyticsUtils;
import com.dorroto.sdk.amberadsdk.data.AdRequestData;
import com.dorroto.sdk.amberadsdk.data.PixalateConfig;
import com.dorroto.sdk.amberadsdk.statistical.AdsStatisticalManager;
import com.dorroto.sdk.amberadsdk.utils.IdUtil;
import com.pixalate.android.blocking.BlockingConfig;
import com.pixalate.android.blocking.BlockingStatusListener;
import com.pixalate.android.blocking.PixalateBlocking;

import java.util.Map;
import java.util.Random;

public class PixalateManager {
    private Context mContext;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PixalateManager sInstance = new PixalateManager();
    private double mBlockThreshold;
    private boolean mEnableBlockFunction;
    /**
     * The share of impressions to send: 0 or below sends none, and 1 or above sends all.
     */
    private float mUploadImpressionThreshold;
    private Random mRandom = new Random();
    /**
     * Package-visible so that PixalateStatusListener can write it. It stays false until a block
     * answer arrives, so impressions are sent while the status is unknown.
     */
    boolean isBlockedUser;

    private PixalateManager() {
    }

    public static PixalateManager getInstance() {
        return sInstance;
    }

    /**
     * 被屏蔽的用户直接返回；
     * 否则按上传比例抽样，发送展示统计。
     */
    public void sendImpression(IAd ad) {
        if (isBlockedUser) {
            return;
        }

        // Before init, the ratio is 0, so the method returns here and never uses the unset
        // context.
        if (!isUploadImpression()) {
            return;
        }

        // The device id is only looked up for impressions that pass the sampling.
        String androidId = getAndroidId();
        sendImpression(ad, androidId);
    }

    private boolean isUploadImpression() {
        if (mUploadImpressionThreshold == 0) return false;
        // nextInt(100) + 1 is uniform over 1 to 100. With a ratio of 0.3, the bound is 100 * 0.3 =
        // 30, so draws 1 to 30 pass, about 30 in every 100 impressions.
        return (mRandom.nextInt(100) + 1) <= 100 * mUploadImpressionThreshold;
    }

    private String getAndroidId() {
        // Tries the ad id first, then the device id, and finally the literal "NULL", so device_id
        // is never empty.
        String deviceId = IdUtil.getDeviceAdID(mContext);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IdUtil.getDeviceId(mContext);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "NULL";
        }

        return deviceId;
    }

    public static void updatePixlateConfigStrategy(AdRequestData adRequestData) {
        // Without request data or its configure block, nothing changes. A configure block without
        // a Pixalate section passes 0 for both thresholds.
        if (adRequestData == null || adRequestData.getConfigure() == null) {
            return;
        }
        PixalateConfig pixalateConfig = adRequestData.getConfigure().getPixalateConfig();
        double blockThreshold = pixalateConfig == null ? 0 : pixalateConfig.getBlockThreshold();
        float uploadImpressionThreshold = pixalateConfig == null ? 0 : pixalateConfig.getUploadImpressionThreshold();
        AmberAdSdk.getInstance().setPixalateThreshold(blockThreshold, uploadImpressionThreshold);
    }

    /**
     * The sampled impression, with the device it was shown on, on the SDK's event channels.
     */
    private void sendImpression(IAd ad, String androidId) {
        Map<String, String> map = AdAnalyticsUtils.getDefaultHashMap(mContext);
        map.put("device_id", androidId);
        map.put("ad_platform", String.valueOf(ad.getAdPlatformId()));
        map.put("ad_unit_id", ad.getAmberPlacementId());
        map.put("ad_placement_id", ad.getSdkPlacementId());
        StatisticalManager.getInstance().sendEvent(mContext, 16, "ad_pixalate_impression", map);
        AdsStatisticalManager.getInstance().sendEvent(mContext, 32, "ad_pixalate_impression", map);
    }

    /**
     * Takes the thresholds of the ad config; a block threshold above 0 asks Pixalate whether the
     * user is blocked.
     */
    public void init(double threshold, float uploadImpressionThreshold) {
        mContext = GlobalConfig.getInstance().getGlobalContext();
        mBlockThreshold = threshold;
        mUploadImpressionThreshold = uploadImpressionThreshold;
        // A threshold of 0 or below skips blocking entirely, and isBlockedUser keeps its current
        // value.
        mEnableBlockFunction = threshold > 0;
        if (mEnableBlockFunction) {
            PixalateBlocking.initialize(mContext, new BlockingConfig.Builder().setBlockingThreshold(threshold).build());
            // The startup request has no caller listener, but it sends a block-status event.
            requestBlockStatus(null, true);
        }
    }



    /**
     * Adapts Pixalate's three callbacks: it optionally sends a block-status event, then passes a
     * single blocked flag to the wrapped listener.
     */
    private class BlockingStatusListenerDelegate implements BlockingStatusListener {
        private boolean mSendEvent;
        private OnBlockStatusListener mOnBlockStatusListener;

        public BlockingStatusListenerDelegate(OnBlockStatusListener onBlockStatusListener, boolean isSendEvent) {
            mOnBlockStatusListener = onBlockStatusListener;
            mSendEvent = isSendEvent;
        }




        @Override
        public void onAllow() {
            sendEvent(mSendEvent, "allow");
            if (mOnBlockStatusListener != null) {
                mOnBlockStatusListener.onBlockStatus(false);
            }
        }

        @Override
        public void onBlock() {
            sendEvent(mSendEvent, "block");
            if (mOnBlockStatusListener != null) {
                mOnBlockStatusListener.onBlockStatus(true);
            }
        }

        @Override
        public void onError(int code, String reason) {
            // An error is logged as "error" but passed on as not blocked.
            sendEvent(mSendEvent, "error");
            if (mOnBlockStatusListener != null) {
                mOnBlockStatusListener.onBlockStatus(false);
            }
        }

        private void sendEvent(boolean sendEvent, String value) {
            if (sendEvent) {
                Map<String, String> map = AdAnalyticsUtils.getDefaultHashMap(mContext);
                map.put("block_status", value);
                StatisticalManager.getInstance().sendEvent(mContext, 16, "ad_pixalate_block_status", map);
                AdsStatisticalManager.getInstance().sendEvent(mContext, 32, "ad_pixalate_block_status", map);
            }
        }
    }


    /**
     * The answer flows from Pixalate to the delegate, then to PixalateStatusListener (which
     * updates isBlockedUser), then to the caller's listener if one was given.
     */
    public void requestBlockStatus(OnBlockStatusListener listener, boolean sendEvent) {
        PixalateBlocking.requestBlockStatus(
                new BlockingStatusListenerDelegate(new PixalateStatusListener(this, listener), sendEvent));
    }

    public interface OnBlockStatusListener {
        void onBlockStatus(boolean isBlocked);
    }
}
