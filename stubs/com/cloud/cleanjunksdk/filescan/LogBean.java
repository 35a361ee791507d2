/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * a .log file or a log folder found by the scan.
 */
package com.cloud.cleanjunksdk.filescan;

public class LogBean extends FileBean {

    public LogBean(String name, String path, long size) {
        super(name, path, size);
    }
}
