/*
 * Binds each UserInfo.HouseListBean to an item_userinfo_house_list row showing its first image
 * loaded by Glide, its rent, its tags joined into one line and its address. The click listener set
 * on each row captures that row's bean. The callback therefore receives the house itself rather
 * than a position.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * The houses a user offers, on their profile: first photo, rent, house type and address. A tap
 * reports the house.
 */
public class UserInfoHouseListAdapter extends RecyclerView.Adapter<UserInfoHouseListAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<UserInfo.HouseListBean> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(UserInfo.HouseListBean bean);
    }

    public UserInfoHouseListAdapter(List<UserInfo.HouseListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_userinfo_house_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // bean is final so the click listener below can capture it; a later bind of this holder
        // replaces the listener with one for its new bean.
        final UserInfo.HouseListBean bean = list.get(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // The first image is used as the cover; a null or empty image list gives a null cover.
        String cover = bean.getImgs() == null || bean.getImgs().isEmpty() ? null : bean.getImgs().get(0);
        // Error and placeholder are both R.mipmap.loading, so a null cover, a pending load and a
        // failed load all show the same image.
        Glide.with(mContext).load(cover).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
        holder.rent.setText(bean.getRent());
        // Tags are joined with " | ", so ["2 rooms", "furnished"] becomes "2 rooms | furnished"; a
        // null or empty tag list shows empty text.
        holder.typeTags.setText(bean.getTypeTags() == null ? "" : TextUtils.join(" | ", bean.getTypeTags()));
        holder.address.setText(bean.getAddress());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.rent)
        TextView rent;
        @BindView(R.id.type_tags)
        TextView typeTags;
        @BindView(R.id.address)
        TextView address;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
