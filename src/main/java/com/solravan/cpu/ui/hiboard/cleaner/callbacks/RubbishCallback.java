package com.solravan.cpu.ui.hiboard.cleaner.callbacks;

import com.cloud.cleanjunksdk.task.JunkScanCallback;

/**
 * The junk scan's callbacks, as the model takes them from the junk-clean SDK.
 */
public interface RubbishCallback extends JunkScanCallback {
}
