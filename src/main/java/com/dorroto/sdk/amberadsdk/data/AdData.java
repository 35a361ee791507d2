package com.dorroto.sdk.amberadsdk.data;

import com.google.gson.annotations.SerializedName;

/**
 * One step of an ad unit in the ad config.
 */
public class AdData {

    @SerializedName("platform")
    private int platformId;
    @SerializedName("step")
    private int step;
    /** The step's ad type when it differs from its unit's, else 0. */
    @SerializedName("ad_type")
    private int adTypeId;
    @SerializedName("sdk_app_id")
    private String sdkAppId;
    @SerializedName("placement_id")
    private String placementId;
    @SerializedName("extra")
    private ExtraData extra;


    public int getPlatformId() {
        return platformId;
    }

    public int getStep() {
        return step;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    /** The network's (sdk) placement id. */
    public String getPlacementId() {
        return placementId;
    }

    /** @return the step's eCPM in USD per thousand impressions, 0 when unknown */
    public double getEcpm() {
        try {
            return extra == null ? 0 : Double.parseDouble(extra.getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }
}
