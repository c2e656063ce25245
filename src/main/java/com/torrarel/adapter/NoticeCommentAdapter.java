/*
 * Fills each row of item_notice_comment from a NoticeComment and sends four taps to one listener:
 * the row, the name, the like image and the reply text each call their own method. Name, action
 * text and like image are all derived at bind time with null guards, so a notice lacking its
 * sender or its comment still binds. The listener is read when the tap happens, so it may be set
 * after rows are shown.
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
import com.torrarel.bean.NoticeComment;

import java.util.List;

/**
 * Comment notices: who commented on my post or replied to my comment, with a like mark and a
 * reply action. The person's name opens their profile; the row opens the post.
 */
public class NoticeCommentAdapter extends RecyclerView.Adapter<NoticeCommentAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<NoticeComment> list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeComment bean);

        void onLike(NoticeComment bean);

        void onReply(NoticeComment bean);

        void onAvator(NoticeComment bean);
    }

    public NoticeCommentAdapter(List<NoticeComment> list, Context context) {
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_notice_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The handlers below capture this bean, so each reports the notice most recently bound to
        // the row.
        final NoticeComment bean = list.get(i);
        // A missing sender leaves the name empty rather than showing stale text from a recycled
        // row.
        holder.name.setText(bean.getFromUser() == null ? "" : bean.getFromUser().getName());
        // commentType 2 is a reply to one of my comments; otherwise a comment on my post.
        holder.action.setText(bean.getCommentType() == 2 ? R.string.ad_notice_replied : R.string.ad_notice_commented);
        // Only an existing comment with isLike exactly 1 counts as liked; a null comment or isLike
        // 0 shows the normal icon.
        boolean liked = bean.getComment() != null && bean.getComment().getIsLike() == 1;
        // Set on every bind, both ways, so a recycled holder never keeps the previous row's liked
        // icon.
        holder.like.setImageResource(liked ? R.mipmap.comment_link : R.mipmap.comment_link_normal);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // Name, like and reply have their own listeners, so taps on them are consumed by those
        // views and do not reach the row's onItemClick; a name tap goes to onAvator.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onAvator(bean);
                }
            }
        });
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLike(bean);
                }
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onReply(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.action)
        TextView action;
        @BindView(R.id.like)
        ImageView like;
        @BindView(R.id.reply)
        TextView reply;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
