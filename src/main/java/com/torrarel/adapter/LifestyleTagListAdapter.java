/*
 * Lists tags from the constructor's list as "#name" with a line for the view count, and passes a
 * tapped row's tag to the listener. Each bind sets a new click listener that captures that row's
 * tag, so recycled rows report the right one. The constructor takes the context before the list.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrarel.R;
import com.torrarel.bean.LifestyleTag;

import java.util.List;

/**
 * The tags that match what the user is typing after "#" in a new post: the tag and how often it
 * was viewed. A tap reports the tag, which the screen puts into the text.
 */
public class LifestyleTagListAdapter extends RecyclerView.Adapter<LifestyleTagListAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<LifestyleTag> list;
    private Context mContext;

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LifestyleTag tag);
    }

    public LifestyleTagListAdapter(Context context, List<LifestyleTag> list) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_lifestyle_tag_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final LifestyleTag bean = list.get(i);
        // The "#" is added only to the shown text, so a tag named "travel" shows as "#travel"
        // while the listener still gets the bare tag.
        holder.name.setText("#" + bean.getName());
        // A null total_views is passed to ad_tag_views as "0", so the row never shows "null".
        holder.views.setText(mContext.getString(R.string.ad_tag_views, bean.getTotal_views() == null ? "0" : bean.getTotal_views()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.views)
        TextView views;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
