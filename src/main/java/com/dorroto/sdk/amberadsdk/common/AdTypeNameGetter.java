/*
 * Maps the SDK's numeric ad type ids 1 to 4 to lowercase names.
 */
package com.dorroto.sdk.amberadsdk.common;

public class AdTypeNameGetter {

    private AdTypeNameGetter() {
    }

    public static String getTypeName(int adTypeId) {
        switch (adTypeId) {
            case 1:
                return "native";
            case 2:
                return "banner";
            case 3:
                return "interstitial";
            case 4:
                return "reward_video";
            default:
                // Any other id keeps its number, so 5 gives "unknown_5".
                return "unknown_" + adTypeId;
        }
    }
}
