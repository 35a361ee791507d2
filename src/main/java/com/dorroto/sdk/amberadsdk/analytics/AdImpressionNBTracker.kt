/*
 * Reports how long ads stayed on screen as "_ad_impression_duration" events, either at once or
 * from a store that is flushed at the next creation. A single instance owns a background
 * HandlerThread whose handler is the only code here that writes the SharedPreferences store, so
 * saves, removals and the flush run one at a time in the order they were posted. Creating the
 * instance queues the flush, which sends every saved event JSON and then clears the store.
 */
package com.dorroto.sdk.amberadsdk.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.amber.lib.config.GlobalConfig
import com.amber.lib.statistical.StatisticalManager
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.statistical.AdsStatisticalManager

import com.google.gson.Gson

import kotlin.jvm.JvmStatic

class AdImpressionNBTracker private constructor() {

    private val mContext: Context = GlobalConfig.getInstance().globalContext

    private var mSharedPreferences: SharedPreferences = mContext.getSharedPreferences("_lib_ad_impression_duration_tracker", Context.MODE_PRIVATE)

    private val mHandlerThread = HandlerThread("AdImpressionDurationTracker").also { it.start() }

    private val mHandler: Handler = object : Handler(mHandlerThread.looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SEND_NB_EVENT -> {
                    val all = mSharedPreferences.all
                    if (all != null) {
                        for ((_, value) in all) {
                            if (value != null) {
                                // Each stored value is an event JSON written by
                                // MSG_SAVE_EVENT_JSON; a value that is not a String becomes null
                                // and is skipped by sendEvent.
                                sendEvent(mContext, value as? String)
                            }
                        }
                        // The store is cleared only after every entry has been handed to
                        // sendEvent, and an empty store skips the commit.
                        if (all.isNotEmpty()) {
                            mSharedPreferences.edit().clear().commit()
                        }
                    }
                }
                // Drops the saved JSON keyed by this impression id, so a later flush does not
                // report an event already sent.
                MSG_SEND_EVENT_FLAG -> mSharedPreferences.edit().remove(msg.obj.toString()).commit()
                MSG_SAVE_EVENT_JSON -> (msg.obj as ImpressionEventInfo).apply {
                    mSharedPreferences.edit().putString(id, toJson()).commit()
                }
            }
        }
    }.also { it.sendEmptyMessage(MSG_SEND_NB_EVENT) }

    /**
     * Calling this only forces the singleton into existence, and with it the thread and its
     * startup flush.
     */
    fun init() {
        // do nothing
    }

    internal fun trackImpression(ad: IAd, impressionDuration: Long, isSend: Boolean) {
        // A zero or negative duration records nothing: no save, no event.
        if (impressionDuration <= 0) {
            return
        }
        val info = ImpressionEventInfo.create(ad, impressionDuration)
        if (isSend) {
            Message.obtain().apply {
                what = MSG_SEND_EVENT_FLAG
                obj = info.id
            }.let { mHandler.sendMessage(it) }
            // The event goes out on the caller's thread, while the flag removal runs later on the
            // handler thread.
            sendEvent(mContext, info.toMap())
        } else {
            Message.obtain().apply {
                what = MSG_SAVE_EVENT_JSON
                obj = info
            }.let { mHandler.sendMessage(it) }
        }
    }

    companion object {
        private const val MSG_SEND_NB_EVENT = 0
        private const val MSG_SEND_EVENT_FLAG = 1
        private const val MSG_SAVE_EVENT_JSON = 2

        @Volatile
        private var sInstance: AdImpressionNBTracker? = null

        @JvmStatic
        val instance: AdImpressionNBTracker
            get() = sInstance ?: synchronized(this) {
                sInstance ?: AdImpressionNBTracker().also {
                    sInstance = it
                }
            }

        @JvmStatic
        private fun sendEvent(context: Context, eventJson: String?) {
            if (eventJson != null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (Gson().fromJson(eventJson, Map::class.java) as? MutableMap<String, String>)?.apply {
                        sendEvent(context, this)
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        @JvmStatic
        internal fun sendEvent(context: Context, eventMap: Map<String, String?>?) {
            val defaultHashMap: MutableMap<String, String?> = AdAnalyticsUtils.getDefaultHashMap(context)
            if (eventMap != null) {
                // Event entries overwrite defaults that share a key, and a null eventMap sends the
                // defaults alone.
                for ((key, value) in eventMap) {
                    defaultHashMap[key] = value
                }
            }
            StatisticalManager.getInstance().sendEvent(context, 16, "_ad_impression_duration", defaultHashMap)
            AdsStatisticalManager.getInstance().sendEvent(context, 32, "_ad_impression_duration", defaultHashMap)
        }
    }
}
