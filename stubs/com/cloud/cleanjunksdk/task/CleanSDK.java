/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * hands out a Clean scanner when external storage is there to scan.
 */
package com.cloud.cleanjunksdk.task;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CleanSDK {

    /**
     * Answers at once, on the caller's thread.
     */
    public static void init(Context context, CheckSdkCallback callback) {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.isDirectory()) {
            callback.onError("external storage is not available");
            return;
        }
        callback.onSuccess(new Clean(context));
    }
}
