package com.solravan.cpu.ui.hiboard.cleaner.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One category of junk. Its children are kept flat: an app's cache folders follow the app entry.
 */
public class JunkGroup {
    public final String title;
    private final List<SizeSelector> mChildren = new ArrayList<>();
    private boolean isAlready;

    public JunkGroup(String title) {
        this.title = title;
    }

    public void addJunk(SizeSelector selector) {
        mChildren.add(selector);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public List<SizeSelector> getChildren() {
        return mChildren;
    }

    /**
     * True when a file of this group is checked.
     */
    public boolean hasChecked() {
        for (SizeSelector selector : mChildren) {
            if (!selector.multiPart() && selector.getSelectState() == SizeSelector.STATE_ALL) {
                return true;
            }
        }
        return false;
    }

    public boolean isAlready() {
        return isAlready;
    }

    /**
     * Set once the scan of this group has finished.
     */
    public void setIsAlready(boolean already) {
        isAlready = already;
    }

    public void removeJunkByPkgName(String pkgName) {
        Iterator<SizeSelector> it = mChildren.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(pkgName, it.next().pkgName())) {
                it.remove();
            }
        }
    }
}
