package com.pririvo.app.event;

/**
 * Posted when a package was removed.
 */
public class AppUninstallEvent {

    private final String packageName;

    public AppUninstallEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
