/*
 * Classifies load-method codes and ad platform ids so callers can tell bidding steps apart; both
 * checks are stateless.
 */
package com.dorroto.sdk.amberadsdk.bidding

/**
 * The constructor is private, so only the companion's static checks are used.
 */
class BiddingHelper private constructor(){

    companion object {
        // Load methods 6, 7 and 8 are the bidding variants
        @JvmStatic
        fun isBiddingLoadMethod(loadMethod: Int):Boolean {
            return listOf(6,
                7,8)
                .contains(loadMethod)
        }

        @JvmStatic
        fun isBiddingPlatformId(adPlatformId:Int):Boolean {
            // Only this one id counts as a bidding platform; any other id returns false.
            return adPlatformId == 50001
        }

    }

}
