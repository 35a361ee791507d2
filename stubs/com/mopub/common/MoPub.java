/*
 * Plain stand-in for the MoPub SDK (5.x API; an ad network is not rebuilt, and no network is used).
 * initializeSdk reports onInitializationFinished later on the main thread. Every MoPub request (banner,
 * interstitial, native, rewarded video) answers later on the main thread with a plain placeholder ad;
 * a request for a malformed ad unit id fails.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public class MoPub {

    /** An ad unit id as the app's ad config gives them: 32 lowercase hexadecimal digits. */
    private static final Pattern AD_UNIT_ID = Pattern.compile("[0-9a-f]{32}");

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    /** For the stand-in's ad classes: a request for a malformed ad unit id fails. */
    public static boolean isMalformed(String adUnitId) {
        return adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches();
    }
}
