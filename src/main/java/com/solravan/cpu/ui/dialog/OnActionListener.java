package com.solravan.cpu.ui.dialog;

/**
 * The two buttons of a dialog.
 */
public interface OnActionListener {

    void onPostiveClick();

    void onNegativeClick();
}
