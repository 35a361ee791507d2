package com.solravan.cpu.ui.hiboard.antivirus;

import android.content.Context;

import java.util.Set;

/**
 * The antivirus scan's settings: the packages the user trusts, which a scan does not flag.
 */
public class CloudSharePreferenceFiles {
    private static final String FILE = "cloud_scan";
    private static final String WHITE_LIST = "white_list";

    public static Set<String> getWhiteList(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getStringSet(WHITE_LIST, null);
    }
}
