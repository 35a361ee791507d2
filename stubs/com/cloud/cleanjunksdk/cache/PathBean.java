/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * one cache folder of an app. A deep folder is offered but not preselected.
 */
package com.cloud.cleanjunksdk.cache;

public class PathBean {
    private final String path;
    private final long size;
    private final boolean deep;

    public PathBean(String path, long size, boolean deep) {
        this.path = path;
        this.size = size;
        this.deep = deep;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isDeep() {
        return deep;
    }
}
