package com.pririvo.app.event;

/**
 * Posted when an interstitial ad was chosen to be shown.
 */
public class InterstitialAdChoseEvent {
}
