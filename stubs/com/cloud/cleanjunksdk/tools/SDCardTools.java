/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * deleting what a clean removes.
 */
package com.cloud.cleanjunksdk.tools;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

public class SDCardTools {

    /**
     * Deletes a file, or a folder with all it holds. Never throws.
     */
    public static void deleteQuietly(File file) {
        try {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteQuietly(child);
                }
            }
            file.delete();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Deletes an image file and its media store row, so that galleries stop showing it.
     */
    public static void deleteImageOne(String path, Context context) {
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } catch (RuntimeException ignored) {
            // no media store, or no row for this file
        }
        deleteQuietly(new File(path));
    }
}
