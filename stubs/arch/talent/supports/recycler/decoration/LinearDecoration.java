/*
 * Small working replacement for the arch.talent.supports library (not served by any registry): gaps of
 * one size between the items of a linear RecyclerView, painted in one colour, and a gap of its own
 * before the first item (the header).
 */
package arch.talent.supports.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearDecoration extends RecyclerView.ItemDecoration {
    private final boolean mVertical;
    private final int mSize;
    private final int mHeaderSize;
    private final Paint mPaint = new Paint();
    private final Paint mHeaderPaint = new Paint();

    private LinearDecoration(Builder builder) {
        mVertical = builder.orientation == RecyclerView.VERTICAL;
        mSize = builder.size;
        mHeaderSize = builder.headerSize;
        mPaint.setColor(builder.color);
        mHeaderPaint.setColor(builder.headerColor);
    }

    private int gapBefore(int position) {
        return position == 0 ? mHeaderSize : mSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mVertical) {
            outRect.set(0, gapBefore(position), 0, 0);
        } else {
            outRect.set(gapBefore(position), 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Paint paint = position == 0 ? mHeaderPaint : mPaint;
            int gap = gapBefore(position);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mVertical) {
                int top = child.getTop() - params.topMargin;
                canvas.drawRect(child.getLeft(), top - gap, child.getRight(), top, paint);
            } else {
                int left = child.getLeft() - params.leftMargin;
                canvas.drawRect(left - gap, child.getTop(), left, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private final int orientation;
        private int size;
        private int color;
        private int headerColor;
        private int headerSize;

        /**
         * orientation: RecyclerView.VERTICAL or RecyclerView.HORIZONTAL, as the list's layout manager.
         */
        public Builder(int orientation) {
            this.orientation = orientation;
        }

        /** The gap between two items, in px. */
        public Builder size(int px) {
            size = px;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** The gap before the first item, in px, painted in color. */
        public Builder header(int color, int px) {
            headerColor = color;
            headerSize = px;
            return this;
        }

        public LinearDecoration build() {
            return new LinearDecoration(this);
        }
    }
}
