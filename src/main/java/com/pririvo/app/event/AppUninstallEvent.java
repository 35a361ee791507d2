package com.pririvo.app.event;

/**
 * Posted when a package was removed; no subscriber reads which one.
 */
public class AppUninstallEvent {

    public AppUninstallEvent(String packageName) {
    }
}
