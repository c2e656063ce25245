package com.torrarel.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap to the right of and below every item, so a grid gets even gaps between its cells.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int right;
    private final int bottom;

    /**
     * Both values are pixel offsets, given to every item, the last column and last row included.
     */
    public SpacesItemDecoration(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only right and bottom are set, so there is no gap before the first column or above the
        // first row.
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
