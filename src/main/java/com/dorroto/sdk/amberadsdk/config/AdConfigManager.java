package com.dorroto.sdk.amberadsdk.config;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.AdRequestData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.pixalate.PixalateManager;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.value.EcpmUploadTask;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the ad config: which steps each ad unit loads. The config server cannot be reached, so
 * the config ships with the app as the asset CONFIG_ASSET.
 */
public class AdConfigManager {

    public static final String CONFIG_ASSET = "amber_ad_config.json";

    private static final AdConfigManager sInstance = new AdConfigManager();

    private final Map<String, ControllerData> mAdMap = new ConcurrentHashMap<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return sInstance;
    }

    /** Reads the app's ad config. */
    public void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            updateConfig(new Gson().fromJson(reader, AdRequestData.class));
        } catch (Exception e) {
            AmberAdLog.w("ad config " + CONFIG_ASSET + " unreadable: " + e);
        }
    }

    public void updateConfig(AdRequestData adRequestData) {
        mAdMap.clear();
        if (adRequestData.getUnits() != null) {
            mAdMap.putAll(adRequestData.getUnits());
        }
        PixalateManager.updatePixlateConfigStrategy(adRequestData);
        EcpmUploadTask.getInstance().checkEcpmAll();
    }

    /** @return the units by amber unit id */
    public Map<String, ControllerData> getAdMap() {
        return mAdMap;
    }

    /** @return the sdk app id the config gives the platform, or null */
    public String getSdkAppId(int platformId) {
        for (ControllerData controllerData : mAdMap.values()) {
            for (AdData adData : controllerData.getAdList()) {
                if (adData.getPlatformId() == platformId) {
                    return adData.getSdkAppId();
                }
            }
        }
        return null;
    }
}
