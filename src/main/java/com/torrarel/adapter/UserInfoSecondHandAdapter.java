/*
 * Binds each UserInfo.UsedListBean to an item_userinfo_second_hand row: cover image, title, and
 * the present and original prices formatted by Constants.formatTosepara. The row also shows the
 * collect count text and a collected or not-collected icon. Each row's click listener captures its
 * bean and hands it to the listener set through setOnItemClickListener. Unlike the lifestyle
 * adapter, the collect icon here only shows state and has no tap handling of its own.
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
import com.torrarel.bean.UserInfo;
import com.torrarel.control.HomeControl;
import com.torrarel.sp.Constants;
import com.torrarel.utils.CommonUtil;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * The second-hand items on a profile, side by side: photo, title, price with the former price
 * struck through, and how many collected it. A tap reports the item.
 */
public class UserInfoSecondHandAdapter extends RecyclerView.Adapter<UserInfoSecondHandAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<UserInfo.UsedListBean> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(UserInfo.UsedListBean bean);
    }

    public UserInfoSecondHandAdapter(List<UserInfo.UsedListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_userinfo_second_hand, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Final so that the row's click listener can pass this exact bean back.
        final UserInfo.UsedListBean bean = list.get(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // Error and placeholder are both the loading image, so a missing or failed cover shows it.
        Glide.with(mContext).load(bean.getCover()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
        holder.title.setText(bean.getTitle());
        holder.price.setText(Constants.formatTosepara(bean.getPresentPrice()));
        // setFlags replaces the paint's flags with just strike-through and anti-alias. It runs on
        // every bind, so a recycled row always draws the former price struck through.
        holder.beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.beforePrice.setText(Constants.formatTosepara(bean.getOriginalPrice()));
        // The count text comes from HomeControl.getCollectNumber, the same helper the lifestyle
        // rows use for their counts.
        holder.collectNum.setText(HomeControl.getCollectNumber(bean.getCollectNum()));
        // Only isCollect == 1 shows the collected icon; 0 or any other value shows not_s_collect.
        CommonUtil.setDrawable(mContext, holder.collectNum, bean.getIsCollect() == 1 ? R.mipmap.s_collect : R.mipmap.not_s_collect);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.before_price)
        TextView beforePrice;
        @BindView(R.id.collect_num)
        TextView collectNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
