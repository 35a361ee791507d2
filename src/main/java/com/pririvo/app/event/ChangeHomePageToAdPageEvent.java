package com.pririvo.app.event;

/**
 * Posted when a tool ends with an interstitial ad, so that the home screen shows its ad page; page
 * is the tool's result type (0 clean, 3 security), which the home screen does not read.
 */
public class ChangeHomePageToAdPageEvent {

    public ChangeHomePageToAdPageEvent(int page) {
    }
}
