/*
 * Gives AdMob no MoPub renderers, because createMoPubAdRenderers returns a new empty list for any
 * binder.
 */
package com.dorroto.sdk.amberadsdk.admob

import com.dorroto.sdk.amberadsdk.AbsConfig
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder

object AdMobConfig : AbsConfig() {
    override fun createMoPubAdRenderers(viewBinder: AmberViewBinder): List<Any>{
        return ArrayList()
    }
}
