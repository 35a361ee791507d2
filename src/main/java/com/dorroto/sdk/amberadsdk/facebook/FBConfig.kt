/*
 * A configuration singleton whose createMoPubAdRenderers ignores the view binder and returns a new
 * empty list on every call.
 */
package com.dorroto.sdk.amberadsdk.facebook

import com.dorroto.sdk.amberadsdk.AbsConfig
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder

object FBConfig : AbsConfig() {

    override fun createMoPubAdRenderers(viewBinder: AmberViewBinder): MutableList<Any> {
        return mutableListOf<Any>()
    }
}
