package com.dorroto.sdk.amberadsdk.ad.adapter.parallel;

public interface IParallelAdResult {
    /**
     * @return whether the unit's result has been handed on, so no more steps need loading
     */
    boolean isDesiredAdReturn();
}
