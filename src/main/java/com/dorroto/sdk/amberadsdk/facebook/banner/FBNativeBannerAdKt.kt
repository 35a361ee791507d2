@file:JvmName("FBNativeBannerAdKt")

package com.dorroto.sdk.amberadsdk.facebook.banner

/**
 * File-private; the tag equals the simple class name, FBNativeBannerAd.
 */
private val TAG = FBNativeBannerAd::class.java.simpleName
