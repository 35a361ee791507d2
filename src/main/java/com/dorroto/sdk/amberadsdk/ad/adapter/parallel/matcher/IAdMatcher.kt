/*
 * Selection rule for a parallel load: callers report each load success or failure, then ask match
 * whether a given ad may be returned and isHighPriority about the latest success.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.matcher

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController

internal interface IAdMatcher {
    /**
     * 广告加载成功
     *
     * @param controller
     */
    fun notifyAdLoadSuccess(controller: IAdController)

    /**
     * 广告加载失败
     *
     * @param controller
     */
    fun notifyAdLoadFailure(controller: IAdController)

    /**
     * 上一次返回的广告的优先级是否高
     */
    fun isHighPriority(): Boolean

    /**
     * 是否是合格的广告
     *
     * @param controller
     */
    fun match(controller: IAdController): Boolean
}
