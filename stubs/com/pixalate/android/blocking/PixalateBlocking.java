/*
 * Plain stand-in for Pixalate's pre-bid fraud blocking SDK (its server is not rebuilt; no network).
 * A request carries the device's id (ANDROID_ID); the stand-in scores it as the server would a device it
 * cannot trust: a request with no device id, or an id of zeros only, is invalid traffic (probability 1),
 * any other is valid (probability 0). The user is blocked when the probability reaches the configured
 * threshold. The answer comes later on the main thread; without initialize it is an error.
 */
package com.pixalate.android.blocking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class PixalateBlocking {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static BlockingConfig sConfig;

    public static void initialize(Context context, BlockingConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static void requestBlockStatus(final BlockingStatusListener listener) {
        final BlockingConfig config = sConfig;
        final String deviceId = config == null ? null
                : Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        sHandler.post(() -> {
            if (config == null) {
                listener.onError(-1, "PixalateBlocking is not initialized");
                return;
            }
            double probability = deviceId == null || deviceId.matches("[0-]*") ? 1 : 0;
            if (probability >= config.getBlockingThreshold()) {
                listener.onBlock();
            } else {
                listener.onAllow();
            }
        });
    }
}
