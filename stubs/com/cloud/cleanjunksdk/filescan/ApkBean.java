/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * an .apk file found by the scan, named by its app label where the archive has one.
 */
package com.cloud.cleanjunksdk.filescan;

public class ApkBean extends FileBean {

    public ApkBean(String name, String path, long size) {
        super(name, path, size);
    }
}
