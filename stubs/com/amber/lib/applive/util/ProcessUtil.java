/*
 * Small working replacement for the maker's com.amber.lib applive library (not served by any registry):
 * the same check as com.amber.lib.tools.ProcessUtil.
 */
package com.amber.lib.applive.util;

import android.content.Context;

public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        return com.amber.lib.tools.ProcessUtil.isMainProcess(context);
    }
}
