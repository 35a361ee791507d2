/*
 * Provides colour and platform-version helpers: a darker status-bar shade, and SDK_INT checks
 * against KitKat, Lollipop and Marshmallow.
 */
package com.file.cleanfiles.misc;

import android.graphics.Color;
import android.os.Build;

public class Utils {

    /**
     * The status bar colour for a primary colour: the same hue, 20% darker.
     */
    public static int getStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value channel changes, while hue, saturation and the original alpha are kept;
        // for example, a value of 1.0 becomes 0.8 and a value of 0.5 becomes 0.4.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
