package com.solravan.cpu.ui.hiboard.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageQueryUtil {

    /** The free part of the internal storage, 0 to 1; 1 when its size can't be read. */
    public static float queryPercentWithStorageManager(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        if (total <= 0) {
            return 1f;
        }
        return (float) statFs.getAvailableBytes() / total;
    }
}
