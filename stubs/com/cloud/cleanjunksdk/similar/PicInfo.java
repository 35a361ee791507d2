/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * one picture of a group of similar pictures.
 */
package com.cloud.cleanjunksdk.similar;

public class PicInfo {
    private final String path;
    private final long size;

    public PicInfo(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
