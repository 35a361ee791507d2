package com.solravan.cpu.ui.hiboard.cleaner.bean;

/**
 * One checkable entry of the junk list.
 */
public interface SizeSelector {
    int STATE_NONE = 0;
    int STATE_ALL = 1;
    int STATE_PART = 2;

    /**
     * 0 none, 1 all, 2 partly (a parent whose children are partly checked).
     */
    int getSelectState();

    void setSelectState(int state);

    /**
     * True for a parent whose size is the sum of its children; its own path is not cleaned.
     */
    boolean multiPart();

    long sizeOf();

    String pkgName();

    String filePath();
}
