package com.pririvo.app.event;

/**
 * Posted when a boost or CPU cooler result page shows.
 */
public class FinishPageShowEvent {
}
