package com.pririvo.app.event;

/**
 * Posted by the guide ad of the start screen: "logging" when it shows, "close" when it closes.
 */
public class AdCloseStartAnimEvent {

    private final String adStatus;

    public AdCloseStartAnimEvent(String adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdStatus() {
        return adStatus;
    }
}
