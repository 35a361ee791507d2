package com.pririvo.app.event;

/**
 * Posted when an ad closes and the shortcut icon may be offered.
 */
public class AdCloseCheckShortIconEvent {
}
