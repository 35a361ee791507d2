package com.pririvo.app.event;

/**
 * Posted when the cleaner's start screen opens.
 */
public class StartEvent {
}
