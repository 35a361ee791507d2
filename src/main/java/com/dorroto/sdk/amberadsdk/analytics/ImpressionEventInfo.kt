/*
 * Captures an ad's identifying fields and one impression duration as a fixed snapshot, and renders
 * it as a string map or as that map's JSON for the impression-duration tracker. The id comes from
 * the ad's analytics adapter, and the tracker uses it as the storage key.
 */
package com.dorroto.sdk.amberadsdk.analytics

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics
import com.dorroto.sdk.amberadsdk.ad.core.IAd

import com.google.gson.Gson

class ImpressionEventInfo private constructor(
    val id: String?,
    private val adStep: String?,
    private val adLoadMethod: String?,
    private val adTypeId: String?,
    private val adPlatformId: String?,
    private val appId: String?,
    private val placementId: String?,
    private val sdkAppId: String?,
    private val sdkPlacementId: String?,
    private val impressionDuration: Long
) {

    companion object {

        fun create(ad: IAd, impressionDuration: Long): ImpressionEventInfo {
            var uniqueId: String? = null
            if (ad is IAdAnalytics) {
                // The id stays null when the ad is not an IAdAnalytics or its analytics adapter is
                // null.
                uniqueId = ad.analyticsAdapter?.uniqueId
            }
            return ImpressionEventInfo(
                uniqueId,
                ad.adStep.toString(),
                ad.adLoadMethod.toString(),
                ad.adTypeId.toString(),
                ad.adPlatformId.toString(),
                ad.amberAppId,
                ad.amberPlacementId,
                ad.sdkAppId,
                ad.sdkPlacementId,
                impressionDuration
            )
        }
    }

    fun toMap(): Map<String, String?> {
        // LinkedHashMap keeps the keys in insertion order, so the JSON lists them in the same
        // order.
        val map: LinkedHashMap<String, String?> = LinkedHashMap()
        map["ad_unique_id"] = id
        map["ad_step"] = adStep
        map["ad_load_method"] = adLoadMethod
        map["ad_type"] = adTypeId
        map["ad_platform"] = adPlatformId
        map["ad_amber_app_id"] = appId
        map["ad_unit_id"] = placementId
        map["ad_sdk_app_id"] = sdkAppId
        map["ad_placement_id"] = sdkPlacementId
        // The time is read on each call, so JSON saved for a later flush carries the time it was
        // built, not the time it is sent.
        map["ad_event_time"] = System.currentTimeMillis().toString()
        map["duration"] = impressionDuration.toString()
        return map
    }

    fun toJson(): String? {
        var str: String? = null
        // A Gson failure is swallowed and leaves the result null.
        try {
            str = Gson().toJson(toMap())
        } catch (ignored: Exception) {
        }
        return str
    }
}
