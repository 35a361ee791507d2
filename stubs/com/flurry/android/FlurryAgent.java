/*
 * Plain stand-in for the Flurry analytics SDK (an analytics service is not rebuilt, and no network is
 * used): the session start that FlurryConfig needs. An empty API key is refused, as by the real SDK.
 */
package com.flurry.android;

import android.content.Context;
import android.text.TextUtils;

public class FlurryAgent {

    private static boolean sInitialized;

    static boolean isInitialized() {
        return sInitialized;
    }

    public static class Builder {
        private boolean mLogEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            mLogEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (TextUtils.isEmpty(apiKey)) {
                throw new IllegalArgumentException("API key not specified");
            }
            sInitialized = true;
        }
    }
}
