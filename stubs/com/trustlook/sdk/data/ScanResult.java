/*
 * Small working replacement for the antivirus SDK com.trustlook.sdk (its cloud service can't be had):
 * the answer of CloudScanClient.cacheCheck.
 */
package com.trustlook.sdk.data;

import java.util.List;

public class ScanResult {
    private final List<AppInfo> list;

    public ScanResult(List<AppInfo> list) {
        this.list = list;
    }

    /** One AppInfo for each PkgInfo asked, in the same order. */
    public List<AppInfo> getList() {
        return list;
    }
}
