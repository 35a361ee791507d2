package com.pririvo.app.event;

/**
 * Posted when a tool's process ends: the tool's result type, the time (ms) it started and the page
 * the user left from. No subscriber reads them.
 */
public class ProcessFinishEvent {

    public ProcessFinishEvent(int type, long startTime, String page) {
    }
}
