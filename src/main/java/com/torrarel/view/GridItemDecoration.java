/*
 * Spaces out the items of a grid RecyclerView and paints the gaps in one color. getItemOffsets
 * splits each row's total column gap among its columns so every item gives up the same width, and
 * adds the row gap above every item past the first row. onDraw then fills the left, right and top
 * offsets of each visible child. Instances are made only through Builder, which turns dimension
 * resources into pixels. A layout manager other than GridLayoutManager counts as a single column.
 */
package com.torrarel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间隔：列与列之间 horizontalSpan，行与行之间 verticalSpan，间隔用 color 填充
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpan;
    private int verticalSpan;
    private Paint paint;

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed or not yet bound have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // In total each item gives up (spanCount-1)/spanCount of one gap, split so that neighbours
        // add up to exactly horizontalSpan. Example: span 3, gap 30: column 0 gets left 0 and
        // right 20, column 1 gets 10 and 10, column 2 gets 20 and 0, so each gap is 20 + 10 = 30.
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        // The first spanCount positions form the top row, which gets no top gap.
        outRect.top = position >= spanCount ? verticalSpan : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect rect = new Rect();
            // These bounds are the child widened by its offsets and margins, so the three rects
            // fill the left strip, the right strip and the strip above the child.
            parent.getDecoratedBoundsWithMargins(child, rect);
            c.drawRect(rect.left, rect.top, child.getLeft(), rect.bottom, paint);
            c.drawRect(child.getRight(), rect.top, rect.right, rect.bottom, paint);
            c.drawRect(child.getLeft(), rect.top, child.getRight(), child.getTop(), paint);
        }
    }

    /**
     * Values that are never set stay 0, which means no gaps and a fully transparent color.
     */
    public static class Builder {

        private Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param resId 尺寸资源
         */
        public Builder setHorizontalSpan(int resId) {
            // getDimensionPixelSize rounds the dimension to whole pixels.
            horizontalSpan = context.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /**
         * @param resId 尺寸资源
         */
        public Builder setVerticalSpan(int resId) {
            verticalSpan = context.getResources().getDimensionPixelSize(resId);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color);
        }
    }
}
