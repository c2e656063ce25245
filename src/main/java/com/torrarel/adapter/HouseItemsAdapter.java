/*
 * Lists the text choices of one filter, colouring and ticking each choice whose select flag is
 * true. The adapter only draws that flag and never changes it. A tap passes the item and its
 * position to the listener, which must update the item and notify the adapter before the mark can
 * move.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrarel.R;
import com.torrarel.bean.ItemString;

import java.util.List;

/**
 * The choices of a house filter (district, subway, price, type): one text a row, the chosen ones
 * marked. A tap reports the choice and its position; the filter dialog toggles it.
 */
public class HouseItemsAdapter extends RecyclerView.Adapter<HouseItemsAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<ItemString> list;
    private Context mContext;

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemString item, int position);
    }

    public HouseItemsAdapter(List<ItemString> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_house_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final ItemString bean = list.get(i);
        holder.name.setText(bean.getItem());
        // Boolean.TRUE.equals treats a null select flag as not chosen, where unboxing a null would
        // throw.
        boolean selected = Boolean.TRUE.equals(bean.getSelect());
        // Both branches set colour and visibility, so a recycled row never keeps the previous
        // row's mark: chosen rows get colorPrimary and a visible check, the rest get black_111 and
        // GONE.
        holder.name.setTextColor(mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.black_111));
        holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured when the row was bound, so it is stale if
                    // rows are inserted or removed without a rebind.
                    onItemClickListener.onItemClick(bean, i);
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
        @BindView(R.id.check)
        ImageView check;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
