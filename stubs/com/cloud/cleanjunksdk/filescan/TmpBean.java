/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * a temp file or folder found by the scan.
 */
package com.cloud.cleanjunksdk.filescan;

public class TmpBean extends FileBean {

    public TmpBean(String name, String path, long size) {
        super(name, path, size);
    }
}
