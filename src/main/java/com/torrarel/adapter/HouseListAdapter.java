/*
 * Binds house cards from the list passed to the constructor. Each bind sets a fresh click listener
 * that reports the row's HouseBean. It loads the first photo and the landlord's avatar with Glide
 * and fills in the rent, the address and two tag lines. A missing photo, tag list or landlord
 * gives an empty text or a default image rather than an error.
 */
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

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.HouseBean;
import com.torrarel.bean.UserBean;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * The houses of the house list: first photo, rent, address, the house type and other tags, and
 * the landlord. A tap reports the house.
 */
public class HouseListAdapter extends RecyclerView.Adapter<HouseListAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Kept by reference; the adapter reads it on every bind and count but never changes it.
     */
    private List<HouseBean> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HouseBean bean);
    }

    public HouseListAdapter(List<HouseBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_house_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final HouseBean bean = list.get(i);
        // Set on every bind because a recycled holder still carries its previous row's listener;
        // this one captures the current row's bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // Null when the house has no photos; placeholder and error are both the loading image, so
        // a null or failed load leaves that image showing.
        String cover = bean.getImgs() == null || bean.getImgs().isEmpty() ? null : bean.getImgs().get(0);
        Glide.with(mContext).load(cover).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
        holder.rent.setText(bean.getRent());
        holder.address.setText(bean.getAddress());
        // Type tags are joined with " | " and other tags with two spaces, so ["2 rooms", "south"]
        // gives "2 rooms | south"; a null list becomes an empty string, which also clears a
        // recycled row's old text.
        holder.typeTags.setText(bean.getTypeTags() == null ? "" : TextUtils.join(" | ", bean.getTypeTags()));
        holder.tags.setText(bean.getTags() == null ? "" : TextUtils.join("  ", bean.getTags()));
        // With no landlord the avatar load gets null and falls back to head_portrait, and the name
        // is blanked.
        UserBean user = bean.getUserInfo();
        Glide.with(mContext)
                .load(user == null ? null : user.getAvatar())
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(holder.avatar);
        holder.name.setText(user == null ? "" : user.getName());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.rent)
        TextView rent;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.type_tags)
        TextView typeTags;
        @BindView(R.id.tags)
        TextView tags;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
