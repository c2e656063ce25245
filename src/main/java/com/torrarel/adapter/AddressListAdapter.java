package com.torrarel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrarel.R;
import com.torrarel.bean.CityBean;

import java.util.List;

/**
 * The cities a house can be published in: open cities first, then a "not open" header row and the
 * cities not open yet. The chosen city is marked; a tap reports the row's position.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list is held, not copied. Changes the owning screen makes show up after it
     * notifies the adapter.
     */
    private List<CityBean> list;
    private Context mContext;

    /**
     * Null until set; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AddressListAdapter(Context context, List<CityBean> list) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_address_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final CityBean bean = list.get(i);
        // A city from the server has its chName; the "not open" header row has only a name.
        holder.name.setText(TextUtils.isEmpty(bean.getChName()) ? bean.getName() : bean.getChName());
        boolean selected = bean.isSelect();
        // Cities not open yet are drawn grey unless chosen.
        int color = selected ? R.color.colorPrimary : (bean.getIsOpen() == 1 ? R.color.black_111 : R.color.grey);
        holder.name.setTextColor(mContext.getResources().getColor(color));
        // GONE rather than INVISIBLE, so an unchosen row leaves no gap where the mark would be.
        holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind because a recycled holder must report the row it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills name and check, so the row layout must contain
     * both ids.
     */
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
