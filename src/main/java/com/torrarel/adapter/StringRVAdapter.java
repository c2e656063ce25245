/*
 * Shows ItemString text rows in a RecyclerView, inflating item_string_rv for each holder and
 * colouring each row by its select flag. onBindViewHolder also attaches a click listener to the
 * row. That listener forwards to whatever listener was last set through setOnItemClickListener.
 * The listener field is read on each tap, so it may be set or replaced at any time.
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
import com.torrarel.bean.ItemString;

import java.util.List;

/**
 * RecyclerView list of plain text choices; the selected choice is drawn in the primary colour.
 * A tap reports the row and its position.
 */
public class StringRVAdapter extends RecyclerView.Adapter<StringRVAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<ItemString> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public StringRVAdapter(Context context, List<ItemString> list) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // ButterKnife.bind in the ViewHolder constructor fills name right after inflation, so
        // onBindViewHolder can use it directly.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_string_rv, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        ItemString bean = list.get(i);
        holder.name.setText(bean.getItem());
        // A null select flag counts as not selected and is drawn in black_111.
        holder.name.setTextColor(mContext.getResources().getColor(Boolean.TRUE.equals(bean.getSelect()) ? R.color.colorPrimary : R.color.black_111));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any listener is set are ignored.
                if (onItemClickListener != null) {
                    // i is the position captured when this row was bound; it is not read again at
                    // tap time.
                    onItemClickListener.onItemClick(v, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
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
