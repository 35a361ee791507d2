/*
 * Item decoration for a RecyclerView that reserves space below each item and draws a line at each
 * visible child's bottom edge. The line runs from a fixed left start to the parent width minus a
 * right margin. The last adapter item gets the bottom margin instead of the divider height, but a
 * line is still drawn under it.
 */
package com.solravan.download.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amber.lib.tools.ToolUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {


    private final Paint mLinePaint;
    private final float mDividLineLeftStart;
    private final int mDividerHeight;
    private Context mContext;
    private int marginRight;
    private int mBottomMargin;


    public DividerItemDecoration(Context context, int lineLeftStart, int colors, int bottomMargin) {
        this.mContext = context;
        // Reserves half a dp converted to pixels below each item.
        mDividerHeight = ToolUtils.dp2px(context,0.5f);
        this.mDividLineLeftStart = lineLeftStart;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mBottomMargin = bottomMargin;
        mLinePaint.setColor(colors);


    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition can return -1 for a view being removed. When the item count is
        // 0, that -1 matches itemCount - 1 and the bottom margin is used.
        if (position == state.getItemCount() - 1) {
            outRect.bottom = mBottomMargin;
        } else {
            outRect.bottom = mDividerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int y = child.getBottom();
            // The paint keeps its default zero stroke width, so the line is a one-pixel hairline
            // drawn at the child's bottom edge, the top of its offset.
            c.drawLine(mDividLineLeftStart, y, parent.getWidth()-marginRight, y, mLinePaint);

        }
    }

    /**
     * marginRight starts at 0, so the line reaches the right edge until this is called. The change
     * shows on the next draw.
     */
    public void setDividRightMargin(int marginRight) {
        this.marginRight = marginRight;
    }
}
