package com.solravan.cpu.ui.hiboard.cleaner.bean;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The caches of one app: its size is the sum of its cache folders, and checking it checks them.
 */
public class AppCacheSizeSelector implements SizeSelector {
    public String appName;
    private final PackageManager mManager;
    private final List<CacheFileSelector> mFiles = new ArrayList<>();
    private String pkg;
    private Drawable icon;
    private long totalSize;
    private int selectState;

    public AppCacheSizeSelector(PackageManager manager, String appName) {
        mManager = manager;
        this.appName = appName;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
        try {
            icon = mManager.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            icon = null;
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public void addCacheFile(CacheFileSelector file) {
        file.pkg = pkg;
        mFiles.add(file);
    }

    public int getChildCount() {
        return mFiles.size();
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Checking or unchecking the app does the same to each of its cache folders.
     */
    @Override
    public void setSelectState(int state) {
        selectState = state;
        if (state != STATE_PART) {
            for (CacheFileSelector file : mFiles) {
                file.setSelectState(state);
            }
        }
    }

    /**
     * Sets the app's state from its cache folders: all checked, none, or partly.
     */
    public void checkSelf() {
        int checked = 0;
        for (CacheFileSelector file : mFiles) {
            if (file.getSelectState() == STATE_ALL) checked++;
        }
        if (!mFiles.isEmpty()) {
            selectState = checked == 0 ? STATE_NONE : checked == mFiles.size() ? STATE_ALL : STATE_PART;
        }
    }

    @Override
    public int getSelectState() {
        return selectState;
    }

    @Override
    public boolean multiPart() {
        return true;
    }

    @Override
    public long sizeOf() {
        return totalSize;
    }

    @Override
    public String pkgName() {
        return pkg;
    }

    @Override
    public String filePath() {
        return null;
    }
}
