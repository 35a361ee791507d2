/*
 * Wraps one scanned path as a single-part leaf. Size and path come from the path bean, the select
 * state is stored here, and the package is set by the owning app entry when the folder is added.
 */
package com.solravan.cpu.ui.hiboard.cleaner.bean;

import com.cloud.cleanjunksdk.cache.PathBean;

/**
 * One cache folder of an app, under its AppCacheSizeSelector.
 */
public class CacheFileSelector implements SizeSelector {
    private final PathBean pathBean;
    private int selectState;
    /**
     * Package-private so AppCacheSizeSelector.addCacheFile can set it; null until then.
     */
    String pkg;

    public CacheFileSelector(PathBean pathBean) {
        this.pathBean = pathBean;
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
        return false;
    }

    @Override
    public long sizeOf() {
        return pathBean.getSize();
    }

    @Override
    public String pkgName() {
        return pkg;
    }

    @Override
    public String filePath() {
        return pathBean.getPath();
    }
}
