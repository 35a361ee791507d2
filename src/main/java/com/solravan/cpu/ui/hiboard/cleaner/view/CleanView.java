/*
 * Draws a faint full ring and a bright quarter arc that start() turns once a second, forever. The
 * turning stops when the view is hidden or leaves its window, and it does not resume unless
 * start() is called again.
 */
package com.solravan.cpu.ui.hiboard.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "cleaning" animation: an arc turning round a ring until the view is hidden or detached.
 */
public class CleanView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mAngle;

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(12);
        mPaint.setColor(Color.WHITE);
    }

    public void start() {
        // Cancels any running animator first, so repeated start() calls never leave two animators
        // writing mAngle.
        stop();
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the shapes by the stroke width so the 12-pixel stroke, which is centred on the
        // path, is not clipped at the view's edges.
        float inset = mPaint.getStrokeWidth();
        // Both shapes share one paint, so its alpha is set before each: 80 of 255 for the faint
        // track and 255 for the arc.
        mPaint.setAlpha(80);
        canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
        mPaint.setAlpha(255);
        // The arc spans 90 degrees, starting at mAngle; useCenter false draws an open stroke
        // rather than a wedge.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, mAngle, 90, false, mPaint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only hiding is handled: becoming visible again does not restart the turning, so the
        // owner must call start() again.
        if (visibility != VISIBLE) {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
