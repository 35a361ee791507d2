@file:JvmName("FBBiddingAdapterKt")

package com.dorroto.sdk.amberadsdk.facebook.bidding

import android.os.Handler
import android.os.Looper

/**
 * Shared, file-private handler; posted work runs on the main thread.
 */
private val sHandler = Handler(Looper.getMainLooper())
