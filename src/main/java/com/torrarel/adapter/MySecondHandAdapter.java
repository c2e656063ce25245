/*
 * Binds each MySecondHand to a row of item_my_second_hand and routes four kinds of tap to the
 * listener: the row to onItemClick, top to Top, sellStatus to updateSellStatus and operation to
 * operation. Sale state is read once per bind into onSale, and both the status label and the
 * toggle button's text follow from it, so the two agree. The list is held by reference, so whoever
 * changes it must also make the notify call.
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

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.MySecondHand;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * My second-hand items: photo, title, place and whether it is on sale or sold, with three
 * actions a row: pin it to the top, mark it sold / put it on sale again, and more (edit, delete,
 * share). A tap on the row opens the item.
 */
public class MySecondHandAdapter extends RecyclerView.Adapter<MySecondHandAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<MySecondHand> list;
    private Context mContext;

    /**
     * Read when a tap happens, not when a row is bound, so it can be set or swapped at any time;
     * while it is null, every tap is ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MySecondHand bean);

        void operation(MySecondHand bean);

        void updateSellStatus(MySecondHand bean);

        void Top(MySecondHand bean);
    }

    public MySecondHandAdapter(List<MySecondHand> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_my_second_hand, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Each handler below closes over this bean, so the item it reports is the one last bound
        // to the row.
        final MySecondHand bean = list.get(i);
        Glide.with(mContext).load(bean.getCover()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
        holder.title.setText(bean.getTitle());
        // City and district joined by a single space, e.g. city "North" and district "Old Town"
        // give "North Old Town".
        holder.address.setText(bean.getCity() + " " + bean.getDistrict());
        // goodsStatus 1 is on sale; the screen toggles it between 1 and 2 (sold).
        boolean onSale = bean.getGoodsStatus() == 1;
        // Any value but 1 shows as sold: goodsStatus 2 gives the sold label here and the
        // put-on-sale text on the button.
        holder.status.setText(onSale ? R.string.ad_on_sale : R.string.ad_sold);
        holder.sellStatus.setText(onSale ? R.string.ad_mark_sold : R.string.ad_put_on_sale);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // The three buttons carry their own click listeners, so a tap on one is taken by that view
        // and does not also fire the row's onItemClick.
        holder.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.Top(bean);
                }
            }
        });
        holder.sellStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.updateSellStatus(bean);
                }
            }
        });
        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.operation(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.top)
        TextView top;
        @BindView(R.id.sell_status)
        TextView sellStatus;
        @BindView(R.id.operation)
        TextView operation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
