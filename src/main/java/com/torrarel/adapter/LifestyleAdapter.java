/*
 * Binds lifestyle posts from the constructor's list. Each row shows a cover, an optional video
 * over it, the title, the author and a collect count with its icon. onCreateViewHolder records
 * each new holder's player in plVideoTextureViews, and getPlVideoTextureViews returns that same
 * list, so a caller can stop every player the adapter created, including those in rows now off
 * screen. onBindViewHolder stops the holder's player before it decides whether to start a new
 * video, so a bound row plays only its own post's video.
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
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.torrarel.R;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.control.HomeControl;
import com.torrarel.utils.CommonUtil;
import com.torrarel.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifestyle posts in a two-column grid: cover, title, author and collect count. A post with a
 * video plays it once over its cover. Every player the adapter makes is kept, so the screen
 * can stop them all when it closes.
 */
public class LifestyleAdapter extends RecyclerView.Adapter<LifestyleAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<LifestyleEntity> list;
    private Context mContext;
    /**
     * Grows by one for each created holder and is never shrunk, so its size is the number of
     * holders made, not the number of rows; the getter returns this list itself.
     */
    private final List<PLVideoTextureView> plVideoTextureViews = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LifestyleEntity bean);
    }

    public LifestyleAdapter(List<LifestyleEntity> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public List<PLVideoTextureView> getPlVideoTextureViews() {
        return plVideoTextureViews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(R.layout.item_lifestyle, viewGroup, false));
        plVideoTextureViews.add(holder.video);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final LifestyleEntity bean = list.get(i);
        // Set again on each bind so a recycled holder reports its current post, not an earlier
        // one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        Glide.with(mContext)
                .load(bean.getCover() == null ? null : bean.getCover().getCover())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.image);
        // A recycled holder may still be playing the previous row's video.
        holder.video.stopPlayback();
        // A missing video object and an empty path both hide the player and leave the cover
        // showing; otherwise the path is set and playback starts at once.
        String video = bean.getVideo() == null ? null : bean.getVideo().getVideo();
        if (TextUtils.isEmpty(video)) {
            holder.video.setVisibility(View.GONE);
        } else {
            holder.video.setVisibility(View.VISIBLE);
            holder.video.setVideoPath(video);
            holder.video.start();
        }
        holder.title.setText(bean.getTitle());
        // With no user the avatar is set to head_portrait directly and the name cleared, since no
        // Glide load runs to replace a recycled row's image.
        if (bean.getUser() != null) {
            Glide.with(mContext)
                    .load(bean.getUser().getAvatar())
                    .error(R.mipmap.head_portrait)
                    .placeholder(R.mipmap.head_portrait)
                    .into(holder.avatar);
            holder.name.setText(bean.getUser().getName());
        } else {
            holder.avatar.setImageResource(R.mipmap.head_portrait);
            holder.name.setText("");
        }
        // HomeControl.getCollectNumber formats the raw count; the icon beside it is s_collect when
        // the current user has collected the post and not_s_collect otherwise.
        holder.collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
        CommonUtil.setDrawable(mContext, holder.collectNum, bean.getIs_collect() ? R.mipmap.s_collect : R.mipmap.not_s_collect);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.video)
        PLVideoTextureView video;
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
