/*
 * Plain stand-in for Facebook Audience Network (6.x API): the token a bidder sends with its bid request,
 * here made from the app's package name.
 */
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {

    public static String getBidderToken(Context context) {
        return "bidder-token:" + context.getPackageName();
    }
}
