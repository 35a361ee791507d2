/*
 * Plain stand-in for Pixalate's pre-bid fraud blocking SDK: the settings of the block status requests,
 * here the probability of invalid traffic at or above which a user is blocked (see PixalateBlocking).
 */
package com.pixalate.android.blocking;

public final class BlockingConfig {

    private final double mBlockingThreshold;

    private BlockingConfig(Builder builder) {
        mBlockingThreshold = builder.mBlockingThreshold;
    }

    public double getBlockingThreshold() {
        return mBlockingThreshold;
    }

    public static class Builder {
        private double mBlockingThreshold = 0.75;

        public Builder setBlockingThreshold(double blockingThreshold) {
            mBlockingThreshold = blockingThreshold;
            return this;
        }

        public BlockingConfig build() {
            return new BlockingConfig(this);
        }
    }
}
