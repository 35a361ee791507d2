package com.pririvo.app.event;

/**
 * Posted when a tool's process ends: the tool's result type, the time (ms) it started and the page
 * the user left from.
 */
public class ProcessFinishEvent {

    private final int type;
    private final long startTime;
    private final String page;

    public ProcessFinishEvent(int type, long startTime, String page) {
        this.type = type;
        this.startTime = startTime;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPage() {
        return page;
    }
}
