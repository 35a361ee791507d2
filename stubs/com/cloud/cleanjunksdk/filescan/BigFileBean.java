/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * a big file found on the storage.
 */
package com.cloud.cleanjunksdk.filescan;

public class BigFileBean extends FileBean {

    public BigFileBean(String name, String path, long size) {
        super(name, path, size);
    }
}
