/*
 * Small working replacement for the maker's com.amber.lib ticker library (not served by any registry):
 * the main-thread handler that its timed runnables post on.
 */
package com.amber.lib.ticker;

import android.os.Handler;
import android.os.Looper;

public class TimeTickerManager {

    public abstract static class AbsTimeTickerRunnable implements Runnable {

        public static final Handler mHandler = new Handler(Looper.getMainLooper());
    }
}
