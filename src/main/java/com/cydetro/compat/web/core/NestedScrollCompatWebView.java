/*
 * Makes the WebView act as a nested-scrolling child, so a scrolling parent can take part of each
 * vertical drag both before and after the page scrolls. onTouchEvent turns each move into a deltaY
 * and offers it to the parent through dispatchNestedPreScroll. It then scrolls what is left
 * against getScrollY and reports the remainder through dispatchNestedScroll. The
 * NestedScrollingChild methods all delegate to one NestedScrollingChildHelper. mLastMotionY and
 * mNestedYOffset carry state between the events of one gesture, and mNestedYOffset is reset on
 * each ACTION_DOWN.
 */
package com.cydetro.compat.web.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * support nested scroll and scroll event.
 *
 * @see androidx.core.view.NestedScrollingChild
 * @see androidx.core.view.NestedScrollingChildHelper
 */
public class NestedScrollCompatWebView extends CompatWebView implements NestedScrollingChild {

    /**
     * Y of the previous touch, corrected by the parent's window offsets so the next delta measures
     * finger motion and not the view moving under the finger.
     */
    private int mLastMotionY;
    /**
     * Total window shift the parents applied during the current gesture; it is added to each
     * incoming event so the WebView sees coordinates as if the view had not moved.
     */
    private int mNestedYOffset;

    /**
     * Out-arrays reused for every dispatch; index 1 holds the vertical window offset and the
     * vertical pixels the parent consumed.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];

    private NestedScrollingChildHelper mChildHelper;

    public NestedScrollCompatWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollCompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.mChildHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling only takes effect from here, once the helper exists; the earlier call
        // from the View constructor was ignored.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //copy used for the move dispatch
        MotionEvent trackedEvent = MotionEvent.obtain(event);

        int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
        }

        // Read before the offsetLocation below, so y stays the raw position used for the delta
        // arithmetic.
        int y = (int) event.getY();

        //shift the source event by the accumulated nested offset.
        event.offsetLocation(0, mNestedYOffset);

        boolean handledEvent = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                mLastMotionY = y;

                //for nested scroll.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

                handledEvent = super.onTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // Positive when the finger moves up; for example, last 500 and now 480 gives 20
                // pixels of scroll toward the content below.
                int deltaY = mLastMotionY - y;

                /**
                 * Nested Scroll implement.
                 *
                 * @see NestedScrollingChild#dispatchNestedPreScroll(int, int, int[], int[])
                 */
                //handle nested preScroll.
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    // Example: if the parent consumed 8 of the 20 pixels, 12 are left for the
                    // WebView.
                    deltaY -= mScrollConsumed[1];
                    trackedEvent.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                // apply the offset left by dispatchNestedPreScroll.
                mLastMotionY = y - mScrollOffset[1];

                int oldY = getScrollY();
                // Clamped at the top only. With oldY 5 and deltaY -12, newScrollY is 0, dyConsumed
                // is -5 and dyUnconsumed is -7, which goes to the parent. A positive delta always
                // counts as fully consumed here.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                //dispatch after the scrollY.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, mScrollOffset)) {
                    // mLastMotionY adjustment
                    mLastMotionY -= mScrollOffset[1];
                    trackedEvent.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                // The WebView scrolls itself from the offset copy of the event; the scroll values
                // computed above only feed the nested dispatch.
                handledEvent = super.onTouchEvent(trackedEvent);

                break;
            }
            // A second finger landing ends the nested scroll, just as a lift or a cancel does.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                stopNestedScroll();

                handledEvent = super.onTouchEvent(event);
            }
        }
        // The copy is made for every event, so it goes back to the pool whatever the action.
        trackedEvent.recycle();
        return handledEvent;
    }

    /* dispatchNestedScroll like NestedScrollView. */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // View's constructor calls this for android:nestedScrollingEnabled, before init() runs.
        if (this.mChildHelper == null) {
            return;
        }
        this.mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
