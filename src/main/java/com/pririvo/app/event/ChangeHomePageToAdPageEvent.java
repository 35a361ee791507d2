package com.pririvo.app.event;

/**
 * Posted when a tool ends with an interstitial ad, so that the home screen shows its ad page; page
 * is the tool's result type (0 clean, 3 security).
 */
public class ChangeHomePageToAdPageEvent {

    private final int page;

    public ChangeHomePageToAdPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
