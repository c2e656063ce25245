/*
 * Builds each row from a list held by reference, with null meaning no rows. Values come straight
 * from the bean's public fields and its nested user object. The listener is looked up only when a
 * click happens. Each bind starts two Glide loads, the cover and the avatar, then sets the title,
 * the author name and a collect count that is formatted in two steps.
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

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.control.HomeControl;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * The lifestyle posts I collected: cover, title, author and collect count. A tap reports the
 * post.
 */
public class CollectionLifestyleAdapter extends RecyclerView.Adapter<CollectionLifestyleAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<SubjectDesBean> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SubjectDesBean bean);
    }

    public CollectionLifestyleAdapter(List<SubjectDesBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_collection_lifestyle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final SubjectDesBean bean = list.get(i);
        // The captured bean goes to the listener, not the position, so the receiver gets the post
        // that was bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // The cover falls back to the loading picture, while the avatar below uses head_portrait
        // for both placeholder and error.
        Glide.with(mContext).load(bean.cover).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
        holder.title.setText(bean.title);
        // A post without a user loads a null avatar model, so the row shows head_portrait and not
        // an avatar left over from the row's last binding.
        Glide.with(mContext)
                .load(bean.user == null ? null : bean.user.avatar)
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(holder.avatar);
        // The name is set to an empty string when there is no user, so a recycled row never keeps
        // an earlier author's name.
        holder.name.setText(bean.user == null ? "" : bean.user.name);
        // HomeControl.getCollectNumber first turns the raw count into display text, and that
        // result is then used as the format argument of the ad_collects string.
        holder.collectNum.setText(mContext.getString(R.string.ad_collects, HomeControl.getCollectNumber(bean.collectNum)));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.collect_num)
        TextView collectNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
