/*
 * Small working replacement for the antivirus SDK com.trustlook.sdk (its cloud service can't be had):
 * what a scan of CloudScanClient reports, on the main thread: onScanStarted, onScanReady, one
 * onScanProgress per app, then onScanFinished. After onScanCanceled or onScanError nothing follows.
 */
package com.trustlook.sdk.cloudscan;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import java.util.List;

public abstract class CloudScanListener {

    public abstract void onScanStarted();

    public abstract void onScanReady(int total, List<PkgInfo> pkgList);

    /** current counts from 1 to total. */
    public abstract void onScanProgress(int current, int total, AppInfo info);

    public abstract void onScanError(int reason);

    public abstract void onScanCanceled();

    /** Not sent by this replacement: a scan ends finished, cancelled or with an error. */
    public abstract void onScanInterrupt();

    public abstract void onScanFinished(List<AppInfo> appInfoList);
}
