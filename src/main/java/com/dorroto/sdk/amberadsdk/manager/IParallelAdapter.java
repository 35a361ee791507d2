package com.dorroto.sdk.amberadsdk.manager;

import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.IParallelAdResult;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdLoadProcessStrategy;

/**
 * A load strategy that runs several steps at once and can be told to settle for what it has.
 */
public interface IParallelAdapter<C, A> extends IAdLoadProcessStrategy<C, A>, IParallelAdResult {
    void returnAdImmediately();
}
