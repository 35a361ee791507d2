/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * an ad cache folder found by the scan.
 */
package com.cloud.cleanjunksdk.ad;

public class AdvBean {
    private String name;
    private String path;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
