/*
 * Wraps a File as a BigFileBean, reading its name, path and length once, when the model is built.
 */
package com.solravan.cpu.model;

import com.cloud.cleanjunksdk.filescan.BigFileBean;

import java.io.File;

/**
 * A big file found on the storage.
 */
public class BigFileModel {
    private final BigFileBean mBigFile;

    public BigFileModel(File file) {
        // The length is read now; it is 0 when the file does not exist.
        mBigFile = new BigFileBean(file.getName(), file.getPath(), file.length());
    }

    public BigFileBean getBigFile() {
        return mBigFile;
    }
}
