/*
 * Plain stand-in for the MoPub SDK (5.x API; an ad network is not rebuilt, and no network is used).
 * initializeSdk reports onInitializationFinished later on the main thread. Every MoPub request (banner,
 * interstitial, native, rewarded video) answers later on the main thread with a plain placeholder ad.
 * Test switch: set sFailNextLoad and the next request of any of them fails with no fill.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    /** Test switch: the next ad request fails with no fill; that request clears it. */
    public static boolean sFailNextLoad;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    /** For the stand-in's ad classes: whether this request fails, clearing the switch. */
    public static boolean takeFailNextLoad() {
        boolean fail = sFailNextLoad;
        sFailNextLoad = false;
        return fail;
    }
}
