/*
 * Maps each adapter position to one section and an index inside it. getItemViewType picks the
 * section by comparing the position with the running section sizes. onCreateViewHolder routes by
 * that type to the subclass factory for the section, and onBindViewHolder subtracts the sizes of
 * earlier sections before calling the subclass. The add methods only append and do not notify the
 * RecyclerView, so the caller must notify after adding.
 */
package com.torrarel.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list in three sections: header items, then general items, then footer items. A subclass
 * makes and binds the rows of each section; the position it gets is counted within that section,
 * so the general rows start again at 0 after the headers.
 */
public abstract class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values double as section tags, and a subclass factory receives the matching one
     * unchanged as its viewType.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_GENERAL = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * The lists are private and have no getters, so a subclass reads its own data by the section
     * index it is given.
     */
    private final List<Object> headers = new ArrayList<>();
    private final List<Object> generals = new ArrayList<>();
    private final List<Object> footers = new ArrayList<>();

    public HeaderAndFooterWrapper() {
    }

    public void addHeader(Object item) {
        headers.add(item);
    }

    public void addGeneral(Object item) {
        generals.add(item);
    }

    public void addFooter(Object item) {
        footers.add(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 generals and 1 footer: positions 0 and 1 are headers, 2 to 6
        // are generals, and 7 is the footer, so getItemCount returns 8.
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        // Any position at or past headers plus generals is typed as a footer, so positions must
        // stay below getItemCount.
        if (position < headers.size() + generals.size()) {
            return TYPE_GENERAL;
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_GENERAL) {
            return onCreateGeneralViewHolder(parent, viewType);
        }
        return onCreateFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // Header positions need no offset, since the header section starts at adapter position
            // 0.
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_GENERAL) {
            // In the example above, adapter position 4 reaches the subclass as general index 2.
            onBindGeneralViewHolder(holder, position - headers.size());
        } else {
            // In the example above, adapter position 7 reaches the subclass as footer index 0.
            onBindFooterViewHolder(holder, position - headers.size() - generals.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + generals.size() + footers.size();
    }

    public abstract WrapViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateGeneralViewHolder(ViewGroup parent, int viewType);

    public abstract WrapViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindGeneralViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);
}
