/*
 * Each tracker owns its own AmberViewableTracker, so every view added here is watched by that one
 * main-thread check loop.
 */
package com.dorroto.sdk.amberadsdk.analytics.impression;

import android.content.Context;
import android.view.View;

/**
 * Records a view's impression once: the first time it becomes viewable (see
 * AmberViewableTracker), unless its impression is already recorded.
 */
public class AmberImpressionTracker {

    private final AmberViewableTracker mViewableTracker = new AmberViewableTracker();

    public AmberImpressionTracker(Context context) {
    }

    public void addView(View view, final AmberImpressionInterface impression) {
        mViewableTracker.addView(view, new AmberViewableTracker.IAmberImpression() {
            @Override
            public int getImpressionMinPercentageViewed() {
                return impression.getImpressionMinPercentageViewed();
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return impression.getImpressionMinTimeViewed();
            }

            @Override
            public void onViewableChanged(View view, boolean viewable) {
                if (viewable) {
                    // The view stops being watched at its first viewable moment, so this tracker
                    // calls it back at most once. A later change to not viewable is never seen.
                    mViewableTracker.removeView(view);
                    // The flag keeps an impression recorded elsewhere from being recorded twice.
                    // The flag is set only after recordImpression() returns.
                    if (!impression.isImpressionRecorded()) {
                        impression.recordImpression(view);
                        impression.setImpressionRecorded();
                    }
                }
            }
        });
    }
}
