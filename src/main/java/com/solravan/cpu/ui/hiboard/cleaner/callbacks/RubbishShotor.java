/*
 * Callbacks through which the junk model passes its presenter each entry found or removed, an
 * interruption with its reason and error, and completion.
 */
package com.solravan.cpu.ui.hiboard.cleaner.callbacks;

import com.solravan.cpu.ui.hiboard.cleaner.bean.JunkGroup;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SizeSelector;

/**
 * What the junk model reports to its presenter.
 */
public interface RubbishShotor {

    void onEmitOne(JunkGroup group, SizeSelector selector);

    void onEmitRemoveOne(JunkGroup group, SizeSelector selector);

    void onInterrupted(int reason, Throwable err);

    void onAllCompleted();
}
