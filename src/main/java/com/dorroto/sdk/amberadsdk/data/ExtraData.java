/*
 * Gson model holding an ecpm value, kept as the raw string from the "ecpm" JSON key with no
 * parsing.
 */
package com.dorroto.sdk.amberadsdk.data;

import com.google.gson.annotations.SerializedName;

public class ExtraData {

    @SerializedName("ecpm")
    private String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "ExtraData{" +
                "ecpm='" + ecpm + '\'' +
                '}';
    }

}
