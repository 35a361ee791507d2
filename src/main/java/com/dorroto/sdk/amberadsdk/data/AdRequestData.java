/*
 * Gson model of the whole ad config. The SerializedName values are the JSON keys, and a key
 * missing from the JSON leaves its field null.
 */
package com.dorroto.sdk.amberadsdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The ad config: the units by amber unit id, and the SDK settings.
 */
public class AdRequestData {

    @SerializedName("configure")
    private Configure configure;
    @SerializedName("units")
    private Map<String, ControllerData> units;

    public Configure getConfigure() {
        return configure;
    }

    /**
     * Null when the config has no units key; AdConfigManager.updateConfig checks for this.
     */
    public Map<String, ControllerData> getUnits() {
        return units;
    }

    public static class Configure {
        @SerializedName("pixalate_config")
        private PixalateConfig pixalateConfig;

        /**
         * Null when configure has no pixalate_config.
         */
        public PixalateConfig getPixalateConfig() {
            return pixalateConfig;
        }
    }
}
