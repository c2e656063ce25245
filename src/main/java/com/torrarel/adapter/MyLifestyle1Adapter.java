/*
 * Binds each LifestyleEntity of a list to one row of item_my_lifestyle. The cover loads through
 * Glide, the status label comes from statusText, and the two counts pass through
 * HomeControl.getCollectNumber into string resources. The list is held by reference and read on
 * every bind, so a caller that changes it must notify the adapter itself. The click listener is
 * read from its field when the tap happens, so setting it after rows are bound still takes effect.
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
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.control.HomeControl;

import java.util.List;

/**
 * The left column of "my lifestyle posts": cover, title, where the post stands (draft, in review,
 * shown, taken down), and its collect and comment counts. A tap reports the post.
 */
public class MyLifestyle1Adapter extends RecyclerView.Adapter<MyLifestyle1Adapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<LifestyleEntity> list;
    private Context mContext;

    /**
     * Null until setOnItemClickListener is called; taps meanwhile do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LifestyleEntity bean);
    }

    public MyLifestyle1Adapter(List<LifestyleEntity> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_my_lifestyle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The row's click handler captures this bean, not the position, so each tap reports the
        // item that was last bound to the row.
        final LifestyleEntity bean = list.get(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // A missing cover passes null to Glide, which shows the error image here because no
        // fallback is set; the placeholder covers the load time.
        Glide.with(mContext)
                .load(bean.getCover() == null ? null : bean.getCover().getCover())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.image);
        holder.title.setText(bean.getTitle());
        holder.status.setText(statusText(bean));
        holder.collectNum.setText(mContext.getString(R.string.ad_collects, HomeControl.getCollectNumber(bean.getCollect_num())));
        holder.comment.setText(mContext.getString(R.string.ad_comments, HomeControl.getCollectNumber(bean.getComment_num())));
    }

    /**
     * The same order the detail screen decides in: a draft first, then the review, then whether
     * the post is on show.
     */
    private String statusText(LifestyleEntity bean) {
        if (bean.getIs_draft() == 1) {
            return mContext.getString(R.string.ad_lifestyle_draft);
        }
        // Any audit_status but 1, such as 0 or 2, reads as in review, but only after a draft has
        // been ruled out.
        if (bean.getAudit_status() != 1) {
            return mContext.getString(R.string.ad_lifestyle_in_review);
        }
        if (bean.getStatus() == 1) {
            return mContext.getString(R.string.ad_lifestyle_shown);
        }
        return mContext.getString(R.string.ad_lifestyle_taken_down);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.collect_num)
        TextView collectNum;
        @BindView(R.id.comment)
        TextView comment;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
