package com.solravan.cpu.ui.hiboard.base;

/**
 * The stages of a scan-and-clean screen.
 */
public enum ProgressState {
    SCANING, SCAN_RESULT, CLEANING, CLEAN_RESULT
}
