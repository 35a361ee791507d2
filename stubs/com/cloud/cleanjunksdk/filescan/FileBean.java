/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * a file or folder found by the scan, with its recursive size in bytes.
 */
package com.cloud.cleanjunksdk.filescan;

public abstract class FileBean {
    private final String name;
    private final String path;
    private final long size;

    FileBean(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
