/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
