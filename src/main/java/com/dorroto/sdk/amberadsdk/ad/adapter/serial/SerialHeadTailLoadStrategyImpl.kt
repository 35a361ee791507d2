/*
 * Loads a list of ad controllers a few at a time and passes every result to a ParallelAdapterProxy
 * that it builds and delegates to. tryLoadAdFromHeadTail starts loads from both ends of the list.
 * Each later failure starts the nearest unstarted step after the failed one, except for platform
 * 50003 and once the proxy reports its desired ad. mLoadingSteps records every started step, so a
 * controller is started at most once by this class.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.serial

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.IParallelAdResult
import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.ParallelAdapterProxy
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.ad.controller.IAdLoadProcessStrategy
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener
import com.dorroto.sdk.amberadsdk.manager.IParallelAdapter

internal class SerialHeadTailLoadStrategyImpl(
    private val context: Context,
    private val controllers: List<IAdController>,
    private val adTypeId: Int,
    private val amberAppId: String,
    private val amberPlacementId: String,
    private val bannerSize: Int,
    private val loadMaxTime: Long,
    private val outerAdListener: IAdListener<*>
) : IParallelAdapter<IAdController, IAd> {
    private val mAdCount = controllers.size

    // 已经加载过的广告
    private val mLoadingSteps = mutableSetOf<Int>()
    // 代理内部接口
    private var mAdLoadStrategy = createAdLoadStrategy()

    /**
     * 从两头尝试调用
     */
    fun tryLoadAdFromHeadTail() {
        // 从前往后
        // 依次加载，直到加载了一个平台不是50003的广告
        for (controller in controllers) {
            // The head pass keeps starting unstarted controllers in order while they are on
            // platform 50003 and stops after the first one on any other platform.
            if (mLoadingSteps.contains(controller.adStep)) continue
            mLoadingSteps.add(controller.adStep)
            controller.loadAd()
            if (controller.adPlatformId != 50003) break
        }

        // 从后往前加载
        for (controller in controllers.reversed()) {
            // The tail pass walks from the end. Example: with type 1 and the last controller on
            // platform 50010, that one is skipped unloaded and the one before it is tried.
            val backAdStep = controller.adStep
            if (mLoadingSteps.contains(backAdStep)) continue
            if (controller.adTypeId == 3) {
                // 类型为3的广告直接加载，平台为50010时继续加载前一个
                mLoadingSteps.add(backAdStep)
                controller.loadAd()
                if (controller.adPlatformId == 50010) continue
            } else if (controller.adTypeId in listOf(1, 2)) {
                // 类型为1或2时跳过平台为50010的广告
                if (controller.adPlatformId == 50010) continue
                mLoadingSteps.add(backAdStep)
                controller.loadAd()
            } else {
                // 其它类型直接加载
                mLoadingSteps.add(backAdStep)
                controller.loadAd()
            }
            // Any branch that started a load without continuing ends the tail pass here.
            break
        }
    }

    override fun onAdLoadSuccess(controller: IAdController, ad: IAd) {
        mAdLoadStrategy.onAdLoadSuccess(controller, ad)
    }

    override fun onAdLoadFailure(controller: IAdController, adError: AdError<*>) {
        mAdLoadStrategy.onAdLoadFailure(controller, adError)
        // The failure is forwarded to the proxy first, then the next load is considered.
        tryLoadNextAd(controller)
    }

    /**
     * 判断是否需要加载下一个广告，如果需要加载下一个广告
     *
     * @param controller
     */
    private fun tryLoadNextAd(controller: IAdController) {
        // 平台为50003的广告失败后不加载下一个
        if (controller.adPlatformId == 50003) return
        tryLoadNextAd(controller.adStep)
    }

    /**
     * 判断是否需要加载下一个广告，如果需要加载下一个广告
     *
     * @param backAdStep
     */
    private fun tryLoadNextAd(backAdStep: Int) {
        if (isDesiredAdReturn()) return
        // 寻找当前广告Step之后最接近的没有加载过的广告
        val nextLoadAdStep = findNextStep(backAdStep)
        if (nextLoadAdStep == -1) return
        loadNext(nextLoadAdStep)
    }

    private fun findNextStep(backAdStep: Int): Int {
        // Scans upward from backAdStep + 1, skipping started steps, and returns -1 at the first
        // index past the end. Example: 5 ads, started {0, 1, 2, 4}, backAdStep 1: step 2 is
        // started, so 3 is returned.
        for (i in 1..Int.MAX_VALUE) {
            val curLoadingAdStep = backAdStep + i
            // 如果是合法的Index，并且不在Loading的列表中，直接加载
            if (curLoadingAdStep in 0 until mAdCount && !mLoadingSteps.contains(curLoadingAdStep)) return curLoadingAdStep
            // 合法的Index但已在加载中，继续向后寻找
            if (curLoadingAdStep in 0 until mAdCount) continue
            break
        }
        return -1
    }

    private fun loadNext(nextLoadAdStep: Int) {
        mLoadingSteps.add(nextLoadAdStep)
        // The step is used as a list index, so this requires each controller's adStep to equal its
        // position in controllers.
        val nextController = controllers[nextLoadAdStep]
        if (nextController != null) {
            nextController.loadAd()
            // 继续向下请求，直到不能接受为止
            if (nextController.adPlatformId == 50003) tryLoadNextAd(nextLoadAdStep)
        }
    }

    override fun returnAdImmediately() {
        val strategy = mAdLoadStrategy
        if (strategy is IParallelAdapter<*, *>) {
            // When the proxy is not an IParallelAdapter, the request is ignored.
            strategy.returnAdImmediately()
        }
    }

    override fun isDesiredAdReturn(): Boolean {
        val strategy = mAdLoadStrategy
        // Reports false when the proxy is not an IParallelAdResult.
        return (strategy as? IParallelAdResult)?.isDesiredAdReturn() ?: false
    }

    private fun createAdLoadStrategy(): IAdLoadProcessStrategy<IAdController, IAd> {
        val readAdType = if (adTypeId == 3) 4 else 3
        return ParallelAdapterProxy(
            context,
            controllers,
            readAdType,
            adTypeId,
            amberAppId,
            amberPlacementId,
            bannerSize,
            loadMaxTime,
            outerAdListener
        )
    }
}
