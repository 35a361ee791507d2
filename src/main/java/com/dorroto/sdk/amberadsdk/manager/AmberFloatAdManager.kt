/*
 * Public entry point for a float ad slot. The constructor asks the SDK's adManagerFactory for an
 * IAmberFloatAdManager and hands it the caller's listener as converted by
 * AdListenerTransformerFactory. Every method then passes straight through to that manager.
 */
package com.dorroto.sdk.amberadsdk.manager

import android.app.Activity

import com.dorroto.sdk.amberadsdk.AmberAdSdk
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IResourceReference
import com.dorroto.sdk.amberadsdk.ad.options.FloatAdOptions
import com.dorroto.sdk.amberadsdk.float_.base.AmberFloatAdListener
import com.dorroto.sdk.amberadsdk.manager.listenertranformer.AdListenerTransformerFactory

class AmberFloatAdManager(activity: Activity, appId: String, unitId: String, listener: AmberFloatAdListener) :
        IResourceReference {

    /** Activity */
    private val activity: Activity = activity

    /** 应用ID */
    private val appId: String = appId

    /** 广告位ID */
    private val unitId: String = unitId

    /** 广告请求监听器 */
    private val listener: AmberFloatAdListener = listener

    /** 广告加载管理 */
    private var mAdManager: IAmberFloatAdManager

    init {
        // The manager is built once, here, so every later call reaches the same instance. The
        // caller's listener is not called directly, only through the converted one.
        mAdManager = AmberAdSdk.getInstance().adManagerFactory.createAmberFloatAdManager(activity, appId, unitId, AdListenerTransformerFactory.transformFloatAdListener(listener))
    }

    /**
     * 添加广告配置
     */
    fun withAdOptions(adOptions: FloatAdOptions) {
        mAdManager.withAdOptions(adOptions)
    }

    /**
     * 设置不展示广告的广告平台id
     */
    fun setDisablePlatform(disablePlatform: IntArray) {
        mAdManager.setDisablePlatforms(disablePlatform)
    }

    /**
     * 请求广告
     */
    fun requestAd() {
        mAdManager.requestAd()
    }

    /**
     * 立即返回广告
     */
    fun returnAdImmediately() {
        mAdManager.returnAdImmediately()
    }

    /**
     * 删除资源引用
     */
    override fun destroy() {
        mAdManager.destroy()
    }
}
