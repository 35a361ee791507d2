/*
 * Picks ads by step when no bidding is involved. match accepts only the lowest step that has not
 * failed. A success is high priority only when its step is lower than every earlier success.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.matcher

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController

internal class DefaultAdMatcher : IAdMatcher {

    // 最后返回的广告的Step
    private var mLastAdStep: Int = Int.MAX_VALUE

    // 失败的广告
    private val mFailureAdSteps = mutableSetOf<Int>()

    // 渴望返回的广告
    private var mDesiredAdStep: Int = 0

    // 上一次返回的广告的优先级是否高
    private var isHighPriority = true

    override fun notifyAdLoadSuccess(controller: IAdController) {
        isHighPriority = if (controller.adStep < mLastAdStep) {
            mLastAdStep = controller.adStep
            true
        } else {
            false
        }
    }

    override fun notifyAdLoadFailure(controller: IAdController) {
        mFailureAdSteps.add(controller.adStep)

        // Skips over consecutive failed steps. Example: failures arriving as 1, then 0, then 3
        // leave the desired step at 0, then move it to 2, and 3 does not move it.
        while (mFailureAdSteps.contains(mDesiredAdStep)) mDesiredAdStep++
    }

    override fun isHighPriority(): Boolean {
        return isHighPriority
    }

    override fun match(controller: IAdController): Boolean {
        return controller.adStep == mDesiredAdStep
    }
}
