/*
 * Gson model for two thresholds that arrive as strings and are parsed to numbers on every getter
 * call.
 */
package com.dorroto.sdk.amberadsdk.data;

import com.google.gson.annotations.SerializedName;

public class PixalateConfig {

    @SerializedName("block_threshold")
    private String blockThreshold;
    @SerializedName("upload_impression_threshold")
    private String uploadImpressionThreshold;

    public void setBlockThreshold(String blockThreshold) {
        this.blockThreshold = blockThreshold;
    }

    public double getBlockThreshold() {
        // Any failure, including a null field left by a missing key or text such as "abc", yields
        // 0 rather than an exception.
        try {
            return Double.parseDouble(blockThreshold);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setUploadImpressionThreshold(String uploadImpressionThreshold) {
        this.uploadImpressionThreshold = uploadImpressionThreshold;
    }

    public float getUploadImpressionThreshold() {
        // Same fallback to 0 as getBlockThreshold, but parsed as a float.
        try {
            return Float.parseFloat(uploadImpressionThreshold);
        } catch (Exception e) {
            return 0;
        }
    }
}
