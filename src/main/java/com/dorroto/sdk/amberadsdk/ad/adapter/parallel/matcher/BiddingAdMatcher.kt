/*
 * Chooses which loaded ad a parallel load may return when some sources are bidding platforms. At
 * construction the non-bidding controllers are ordered by ecpm and the bidding ones wait in a
 * pending set. When a bid win is reported, that controller moves from the set into the ordered
 * list at its ecpm position. match accepts nothing while any bid is pending, and after that only
 * the controller whose step equals the head of the list. Load failures remove a controller from
 * both collections, so the head moves on to the next candidate.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.matcher

import com.dorroto.sdk.amberadsdk.ad.controller.AbstractAdController
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.bidding.BiddingHelper
import com.dorroto.sdk.amberadsdk.multinative.base.MultiController
import com.dorroto.sdk.amberadsdk.protocol.IBiddingExt
import com.dorroto.sdk.amberadsdk.protocol.OnBiddingListener
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog

internal class BiddingAdMatcher(private val controllers: List<IAdController>) : IAdMatcher {

    // 所有等待结果的Bidding广告
    private val mPendingBiddingControllers = controllers.filter {
        // Membership is decided by platform id alone, so a MultiController with a bidding platform
        // id is kept here as the wrapper and unwrapped only in init and onSuccess.
        BiddingHelper.isBiddingPlatformId(it.adPlatformId)
    }.toMutableSet()

    // 按ECPM排序的非Bidding广告
    private val mSortedControllers = resort(controllers).filter {
        // After resort, bidding controllers are filtered out, so this list starts with non-bidding
        // ads only; bidding ones join it later through insertBiddingAd.
        !BiddingHelper.isBiddingPlatformId(it.adPlatformId)
    }.toMutableList()

    // 最后一个展示的广告
    private var mLastAdController: IAdController? = null

    // 上一次返回的广告的优先级是否高
    private var isHighPriority = true

    /**
     * Listeners go on the unwrapped inner controller. A pending controller whose inner object is
     * not IBiddingExt gets no listener, so it stays pending, and blocks match, until a load
     * failure removes it.
     */
    init {
        // 初始化所有等待结果的Bidding广告（包括Multi广告）的竞价成功监听
        mPendingBiddingControllers.toList().forEach { controller ->
            val innerAdController = if (controller is MultiController) {
                controller.innerAdController
            } else {
                controller
            }
            if (innerAdController is IBiddingExt) {
                innerAdController.setOnBiddingListener(object : OnBiddingListener {
                    override fun onSuccess(controller: IAdController) { // 竞价成功

                        for (it in mPendingBiddingControllers) {
                            val target = if (it is MultiController) {
                                it.innerAdController
                            } else {
                                it
                            }
                            // The callback reports the inner controller, so each pending entry is
                            // unwrapped the same way before comparing, while the wrapper itself is
                            // what gets removed and inserted.
                            if (controller == target) {
                                mPendingBiddingControllers.remove(it)

                                insertBiddingAd(it)

                                log("Bidding success=>", it)
                                // The set was just modified inside its own for-loop, so iteration
                                // must stop here; continuing over a changed mutable set would
                                // throw ConcurrentModificationException.
                                break
                            }
                        }
                    }

                })
            }
        }
    }

    /**
     * Priority comes from positions in the sorted list. With no earlier kept ad (index -1, also
     * when it is null) the result is true; otherwise a lower index wins. Example: last at 2 and
     * new at 0 gives true and replaces it, new at 3 gives false and keeps it. A new ad missing
     * from the list (index -1) also counts as high when a last ad exists.
     */
    override fun notifyAdLoadSuccess(controller: IAdController) {
        log("notifyAdLoadSuccess=>", controller)
        val oldDisplayAdIndex = mSortedControllers.indexOf(mLastAdController)
        val newDisplayAdIndex = mSortedControllers.indexOf(controller)
        isHighPriority = if (oldDisplayAdIndex == -1) {
            true
        } else {
            newDisplayAdIndex < oldDisplayAdIndex
        }
        if (isHighPriority) {
            mLastAdController = controller
        }
    }

    override fun notifyAdLoadFailure(controller: IAdController) {
        log("notifyAdLoadFailure=>", controller)

        // Dropping the failed ad lets the next entry become the head that match compares against.
        mSortedControllers.remove(controller)

        for (it in mPendingBiddingControllers) {
            if (controller == it) {
                mPendingBiddingControllers.remove(it)
                log("Bidding failure=>", it)
                break
            }
        }
    }


    override fun isHighPriority(): Boolean {
        return isHighPriority
    }

    /**
     * An empty list never matches. The head is compared by adStep, and a matching IBiddingExt is
     * sent notifyWinner with itself.
     */
    override fun match(controller: IAdController): Boolean {
        var ret = false
        if (mPendingBiddingControllers.size <= 0 && mSortedControllers.size != 0) {
            ret = controller.adStep == mSortedControllers[0].adStep
            if (ret && controller is IBiddingExt) {
                controller.notifyWinner(controller)
            }
        }

        return ret
    }

    /**
     * Cross ads are non-bidding with positive ecpm and are sorted by BiddingComparator; every
     * other ad is re-added at its original index. Example: [A bid, B ecpm 1, C ecpm 0, D ecpm 5]
     * sorts cross to [D, B], then A at 0 gives [A, D, B] and C at 2 gives [A, D, C, B].
     */
    private fun resort(controllers: List<IAdController>): List<IAdController> {

        fun IAdController.cross(): Boolean {
            return !BiddingHelper.isBiddingPlatformId(adPlatformId) && ecpm() > 0
        }

        // 非交叉广告的原始位置
        val nonCrossControllers = mutableMapOf<Int, IAdController>()
        controllers.forEachIndexed { index, adController ->
            if (!adController.cross()) {
                nonCrossControllers[index] = adController
            }
        }

        // 按ecpm从高到低排序所有的交叉广告，排序后非交叉广告恢复原始位置
        val allSortedCrossControllers = controllers.filter { it.cross() }
            .sortedWith(BiddingComparator())
            .toMutableList()
            .apply {
                // The map keeps insertion order, which is ascending index, so each add fills its
                // old slot without being shifted by a later one.
                nonCrossControllers.forEach {
                    add(it.key, it.value)
                }
            }

        return allSortedCrossControllers
    }

    // 插入竞价成功的广告
    private fun insertBiddingAd(biddingController: IAdController) {
        if (BiddingHelper.isBiddingPlatformId(biddingController.adPlatformId)) {
            // 上一个ECPM大于0的广告的位置
            var insertIndex = -1
            // The walk runs over a copy so the adds below do not disturb it. Entries with ecpm at
            // or below 0 are skipped without moving insertIndex, so the fallback lands right after
            // the last positive entry.
            mSortedControllers.toList().forEachIndexed { index, controller ->

                if (controller.ecpm() <= 0) {
                    return@forEachIndexed
                } else if (biddingController.ecpm() > controller.ecpm()) {// 大于当前广告的ECPM，则插入当前位置
                    // Goes right after the previous positive entry, ahead of any skipped zero-ecpm
                    // ones. Example: [X 3, Z 0, Y 1] with bid 2: X sets insertIndex 0, Z is
                    // skipped, and 2 > 1 at Y adds at 1, giving [X, bid, Z, Y].
                    mSortedControllers.add(++insertIndex, biddingController)
                    return@insertBiddingAd
                } else if (controller.ecpm() == biddingController.ecpm()) { // 等于当前广告的ECPM

                    // On an ecpm tie the smaller step goes first, matching BiddingComparator's tie
                    // rule.
                    if (biddingController.adStep < controller.adStep) { // 插入当前位置
                        mSortedControllers.add(++insertIndex, biddingController)
                    } else { // 插入当前位置的后面
                        mSortedControllers.add(index + 1, biddingController)
                    }
                    return@insertBiddingAd

                }
                insertIndex = index
            }
            // Lower than every positive entry (or none there): after the last of them.
            mSortedControllers.add(insertIndex + 1, biddingController)
        }
    }

    /**
     * Every controller must be an AbstractAdController, otherwise this cast throws
     * ClassCastException.
     */
    private fun IAdController.ecpm(): Double {
        return (this as AbstractAdController).ecpm
    }

    /**
     * Null controllers are not logged. The index shown is the position in the sorted list, or -1
     * when the controller is absent.
     */
    private fun log(prefix: String, controller: IAdController?) {
        controller?.let {
            AmberAdLog.i("BiddingAdMatcher==>$prefix " +
                    "index:${mSortedControllers.indexOf(controller)}," +
                    "step:${controller.adStep}," +
                    "platform:${controller.adPlatformName}," +
                    "ecpm:${(controller as AbstractAdController).ecpm}"
            )
        }
    }

    // 按ecpm从高到低排序，ecpm相同时按step从小到大排序
    private inner class BiddingComparator : Comparator<IAdController> {
        /**
         * The result is negative when o1 has the higher ecpm, so higher ecpm sorts first. Example:
         * 2.0 vs 1.5 gives ret -0.5, then -1, so o1 comes first. Equal ecpm falls back to the
         * smaller adStep first.
         */
        override fun compare(o1: IAdController, o2: IAdController): Int {
            val ret = o2.ecpm() - o1.ecpm()
            return when {
                ret > 0 -> 1
                ret < 0 -> -1
                else -> o1.adStep - o2.adStep
            }
        }
    }
}
