/*
 * Small working replacement for the maker's com.amber.lib config library (not served by any registry):
 * it holds the application context that the app hands in at start.
 */
package com.amber.lib.config;

import android.content.Context;

public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private Context mContext;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getGlobalContext() {
        return mContext;
    }

    /** No server is reached here, so nothing reads the domain config. */
    public void setDomainConfig(Object domainConfig) {
    }
}
