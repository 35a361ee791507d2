package com.solravan.cpu.ui.rating;

/**
 * Whether the rating prompt is due: set when a tool's result page was reached from a tool.
 */
public class RatingUtils {
    private static final RatingUtils sInstance = new RatingUtils();
    private boolean mCurrentShouldShowRating;

    public static RatingUtils getInstance() {
        return sInstance;
    }

    public void setCurrentShouldShowRating(boolean should) {
        mCurrentShouldShowRating = should;
    }
}
