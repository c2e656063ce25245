/*
 * Binds each SecondHand to a row of item_second_hand: the medium thumbnail through Glide, the
 * title, the currency unit, and both prices passed through Constants.formatTosepara. The former
 * price's text paint gets a strike-through on each bind. Only the whole row is clickable, and the
 * tap hands the item to a listener read at click time.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.SecondHand;
import com.torrarel.sp.Constants;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * The second-hand market list: photo, title, price with its currency and the former price struck
 * through. A tap reports the item.
 */
public class SecondHandAdapter extends RecyclerView.Adapter<SecondHandAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<SecondHand> list;
    private Context mContext;

    /**
     * While null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SecondHand bean);
    }

    public SecondHandAdapter(List<SecondHand> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_second_hand, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The row handler keeps this bean, so the tap reports the item last bound to it.
        final SecondHand bean = list.get(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // A null thumbnail object sends null to Glide, which then shows the error image since no
        // fallback is set.
        Glide.with(mContext)
                .load(bean.getThumbCover() == null ? null : bean.getThumbCover().getMedium())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.image);
        holder.title.setText(bean.getTitle());
        // The unit sits in its own view beside the price rather than inside the price text.
        holder.unit.setText(bean.getCurrencyUnit());
        holder.price.setText(Constants.formatTosepara(bean.getPresentPrice()));
        // setFlags replaces the paint's whole flag set with these two; it runs on every bind so
        // recycled holders keep the strike-through.
        holder.beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.beforePrice.setText(Constants.formatTosepara(bean.getOriginalPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.before_price)
        TextView beforePrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
