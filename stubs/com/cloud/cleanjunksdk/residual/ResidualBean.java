/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * a folder left under Android/data or Android/obb by an app that is no longer installed.
 */
package com.cloud.cleanjunksdk.residual;

public class ResidualBean {
    private final String desc;
    private final String path;
    private final long size;

    public ResidualBean(String desc, String path, long size) {
        this.desc = desc;
        this.path = path;
        this.size = size;
    }

    public String getDesc() {
        return desc;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
