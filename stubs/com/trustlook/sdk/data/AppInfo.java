/*
 * Small working replacement for the antivirus SDK com.trustlook.sdk (its cloud service can't be had):
 * the verdict on one app. Score 0-10: below 6 safe, 6-7 suspicious, 8 and more malware.
 */
package com.trustlook.sdk.data;

public class AppInfo {
    private final String packageName;
    private final String appName;
    private final long sizeInBytes;
    private final int score;

    public AppInfo(String packageName, String appName, long sizeInBytes, int score) {
        this.packageName = packageName;
        this.appName = appName;
        this.sizeInBytes = sizeInBytes;
        this.score = score;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /** The APK's size. */
    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public int getScore() {
        return score;
    }
}
