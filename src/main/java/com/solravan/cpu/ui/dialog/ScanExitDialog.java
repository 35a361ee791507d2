package com.solravan.cpu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pririvo.R;

/**
 * Asks before leaving a tool. Style 1 asks to stop the scan or clean (positive = stop); style 2
 * is asked on a scan result: for the clean, positive cleans now and negative leaves; for the
 * security scan, positive stays with the threats found and negative leaves. Back cancels.
 */
public class ScanExitDialog extends Dialog {
    private final String mFunction;
    private final boolean mPastScan;
    private final int mStyle;
    private OnActionListener mActionListener;
    private OnBackCancelListener mCancelListener;

    /**
     * @param function     "clean" or "security"
     * @param pastScan     true once the tool is past its scan (cleaning, or ending)
     * @param functionType 0 clean, 3 security, as on the finish page (the function names it)
     */
    public ScanExitDialog(Context context, String function, boolean pastScan, int style, int functionType) {
        super(context);
        mFunction = function;
        mPastScan = pastScan;
        mStyle = style;
    }

    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public void setCancleListener(OnBackCancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_exit);
        setCanceledOnTouchOutside(false);
        TextView message = findViewById(R.id.exit_message);
        TextView positive = findViewById(R.id.exit_positive);
        TextView negative = findViewById(R.id.exit_negative);
        boolean security = "security".equals(mFunction);
        if (mStyle == 2) {
            message.setText(security ? R.string.exit_security_result : R.string.exit_clean_result);
            positive.setText(security ? R.string.exit_stay : R.string.exit_clean_now);
            negative.setText(R.string.exit_leave);
        } else {
            message.setText(mPastScan && !security ? R.string.exit_stop_cleaning : R.string.exit_stop_scanning);
            positive.setText(R.string.exit_stop);
            negative.setText(R.string.exit_continue);
        }
        positive.setOnClickListener(v -> {
            if (mActionListener != null) mActionListener.onPostiveClick();
        });
        negative.setOnClickListener(v -> {
            if (mActionListener != null) mActionListener.onNegativeClick();
        });
        setOnCancelListener(dialog -> {
            if (mCancelListener != null) mCancelListener.onCancle();
        });
    }

    public interface OnBackCancelListener {
        void onCancle();
    }
}
