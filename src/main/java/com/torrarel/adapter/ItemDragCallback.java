package com.torrarel.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.bean.ImageBean;

/**
 * Lets the user reorder the photo tiles of a SelectPhotoItems2Adapter by dragging. The "add
 * photo" tile (no path, no url) can neither be dragged nor be a drop target, so it stays last.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private final SelectPhotoItems2Adapter adapter;

    public ItemDragCallback(SelectPhotoItems2Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * TextUtils.isEmpty counts null as empty, so a tile with neither a path nor a url is the add
     * tile.
     */
    private boolean isAddTile(int position) {
        ImageBean bean = adapter.list.get(position);
        return TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isAddTile(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        // All four directions are allowed because the tiles sit in a grid. The swipe flags are 0,
        // so onSwiped is never called.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder target) {
        int to = target.getAdapterPosition();
        // Refusing the add tile as a target keeps the photos from passing it.
        if (isAddTile(to)) {
            return false;
        }
        // Returning true tells ItemTouchHelper that the adapter has moved the item.
        adapter.itemMove(from.getAdapterPosition(), to);
        return true;
    }

    /**
     * Left empty because swiping is turned off in getMovementFlags.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds every tile, so the cover badge moves to the photo that is now first.
        adapter.notifyDataSetChanged();
    }
}
