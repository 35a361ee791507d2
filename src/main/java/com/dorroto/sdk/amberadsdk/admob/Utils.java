package com.dorroto.sdk.amberadsdk.admob;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;

import com.google.android.gms.ads.AdValue;

public class Utils {
    /**
     * The private constructor stops this static-only helper from being instantiated.
     */
    private Utils() {

    }

    public static void sendUserAdValue(AbstractAd ad, AdValue adValue) {
    }
}
