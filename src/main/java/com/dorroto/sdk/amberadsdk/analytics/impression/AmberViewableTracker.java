/*
 * Polls the watched views on the main thread every 100 ms while any remain. Each Watch keeps when
 * its view became visible enough and whether it was reported viewable, so onViewableChanged fires
 * only on a change. addView restarts the loop. removeView only drops the entry, and the loop stops
 * on its own once the map is empty.
 */
package com.dorroto.sdk.amberadsdk.analytics.impression;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches views on screen: a view becomes viewable once at least its minimum percentage has been
 * visible for its minimum time, and stops being viewable when it is no longer that visible.
 */
public class AmberViewableTracker {

    private static final long CHECK_INTERVAL_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<View, Watch> mWatches = new HashMap<>();
    private final Rect mRect = new Rect();
    private final Runnable mCheck = this::check;

    public void addView(View view, IAmberImpression impression) {
        mWatches.put(view, new Watch(impression));
        mHandler.removeCallbacks(mCheck);
        mHandler.post(mCheck);
    }

    public void removeView(View view) {
        mWatches.remove(view);
    }

    private void check() {
        long now = SystemClock.uptimeMillis();
        // The loop iterates over a copy because a callback may remove views, as
        // AmberImpressionTracker does.
        for (Map.Entry<View, Watch> entry : new HashMap<>(mWatches).entrySet()) {
            View view = entry.getKey();
            Watch watch = entry.getValue();
            if (isVisible(view, watch.impression.getImpressionMinPercentageViewed())) {
                if (watch.visibleSince == 0) {
                    watch.visibleSince = now;
                }
                // For example, with a 1000 ms minimum, a view first seen visible at time 5000
                // turns viewable at the first check at or after 6000.
                if (!watch.viewable && now - watch.visibleSince >= watch.impression.getImpressionMinTimeViewed()) {
                    watch.viewable = true;
                    watch.impression.onViewableChanged(view, true);
                }
            } else {
                // Any drop below the threshold resets the timer, so the minimum time must pass in
                // one unbroken stretch.
                watch.visibleSince = 0;
                if (watch.viewable) {
                    watch.viewable = false;
                    watch.impression.onViewableChanged(view, false);
                }
            }
        }
        if (!mWatches.isEmpty()) {
            mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
        }
    }

    private boolean isVisible(View view, int minPercentage) {
        long area = (long) view.getWidth() * view.getHeight();
        if (!view.isShown() || area <= 0 || !view.getGlobalVisibleRect(mRect)) {
            return false;
        }
        // Compares in longs: visible area times 100 against the percentage times the full area.
        // For example, a 200x100 view showing 200x50 gives 1,000,000 against 1,000,000 and passes
        // a 50 percent minimum.
        return (long) mRect.width() * mRect.height() * 100 >= minPercentage * area;
    }

    private static class Watch {
        final IAmberImpression impression;
        long visibleSince;
        boolean viewable;

        Watch(IAmberImpression impression) {
            this.impression = impression;
        }
    }

    public interface IAmberImpression {
        int getImpressionMinPercentageViewed();

        int getImpressionMinTimeViewed();

        void onViewableChanged(View view, boolean viewable);
    }
}
