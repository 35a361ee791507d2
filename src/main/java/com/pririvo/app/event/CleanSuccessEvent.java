package com.pririvo.app.event;

/**
 * Posted when a junk clean has finished.
 */
public class CleanSuccessEvent {
}
