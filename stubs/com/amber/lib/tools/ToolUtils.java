/*
 * Small working replacement for the maker's com.amber.lib tools library (not served by any registry):
 * unit conversion.
 */
package com.amber.lib.tools;

import android.content.Context;

public class ToolUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
