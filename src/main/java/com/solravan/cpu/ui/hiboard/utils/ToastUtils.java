/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.solravan.cpu.ui.hiboard.utils;

import android.widget.Toast;

import com.pririvo.CleanApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(CleanApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
