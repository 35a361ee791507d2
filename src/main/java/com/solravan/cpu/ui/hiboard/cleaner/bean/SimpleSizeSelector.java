/*
 * Holds one junk entry with no children: its own path is what gets cleaned, and sizeOf reports the
 * size set through setSize. The select state is a plain stored int that is not checked against the
 * STATE constants.
 */
package com.solravan.cpu.ui.hiboard.cleaner.bean;

import android.graphics.drawable.Drawable;

/**
 * A single file or folder of junk.
 */
public class SimpleSizeSelector implements SizeSelector {
    private final String name;
    private Drawable icon;
    private long size;
    private String path;
    /**
     * Starts at 0, which is STATE_NONE, until setSelectState is called.
     */
    private int selectState;

    public SimpleSizeSelector(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getSelectState() {
        return selectState;
    }

    @Override
    public void setSelectState(int state) {
        selectState = state;
    }

    @Override
    public boolean multiPart() {
        // Always false, so callers treat this entry as cleanable by its own path rather than as a
        // sum of children.
        return false;
    }

    @Override
    public long sizeOf() {
        return size;
    }

    @Override
    public String pkgName() {
        // Always null for a file entry; code that keys on a package name must allow for it.
        return null;
    }

    @Override
    public String filePath() {
        return path;
    }
}
