/*
 * Turns a platform id into a readable name by asking the SDK singleton for the creator registered
 * for that id.
 */
package com.dorroto.sdk.amberadsdk.common;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;

public class AdPlatformNameGetter {

    private AdPlatformNameGetter() {
    }

    /**
     * @return the registered platform's name, else its id
     */
    public static String getPlatformName(int platformId) {
        AbstractAdPlatformCreator creator = AmberAdSdk.getInstance().getPlatformCreator(platformId);
        // An id with no registered creator falls back to its digits, so platform 7 with no creator
        // yields "7".
        return creator != null ? creator.getAdPlatformName() : String.valueOf(platformId);
    }
}
