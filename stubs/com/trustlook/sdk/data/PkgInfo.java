/*
 * Small working replacement for the antivirus SDK com.trustlook.sdk (its cloud service can't be had):
 * an app to scan, by package name and APK path.
 */
package com.trustlook.sdk.data;

public class PkgInfo {
    private final String pkgName;
    private final String apkPath;

    public PkgInfo(String pkgName, String apkPath) {
        this.pkgName = pkgName;
        this.apkPath = apkPath;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getApkPath() {
        return apkPath;
    }
}
