/*
 * Shows lifestyle tags from the constructor's list and colours the tag at selectedPosition with
 * colorPrimary and the others with black_111. A tap stores the row's position in selectedPosition
 * and then reports the tag to the listener. Colours are read only at bind time, so the highlight
 * moves only when the rows are bound again, for example after notifyDataSetChanged.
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
 * The row of lifestyle tags above the post grid. The chosen tag is drawn in the primary colour:
 * the first tag (the "all" tag the screen puts first) until another is tapped.
 */
public class LifestyleTagAdapter extends RecyclerView.Adapter<LifestyleTagAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<LifestyleTag> list;
    private Context mContext;
    /**
     * Starts at 0, so the first tag is highlighted before any tap. It holds a position, not a tag,
     * so it points at a different tag if the list changes order or size.
     */
    private int selectedPosition = 0;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LifestyleTag tag);
    }

    public LifestyleTagAdapter(List<LifestyleTag> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_lifestyle_tag_bar, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final LifestyleTag bean = list.get(i);
        holder.name.setText(bean.getName());
        holder.name.setTextColor(mContext.getResources().getColor(i == selectedPosition ? R.color.colorPrimary : R.color.black_111));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so a listener that rebinds the rows already
                // sees the new choice; i is the position captured at bind time.
                selectedPosition = i;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
