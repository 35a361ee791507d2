package com.file.cleanfiles.misc;

import android.graphics.drawable.Drawable;

public class TintUtils {

    /**
     * Tints the drawable in place with the colour.
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }
}
