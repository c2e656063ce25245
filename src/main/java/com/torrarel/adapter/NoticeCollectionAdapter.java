/*
 * Turns each NoticeCollection into one line of text chosen from its type string, and reports a tap
 * on the row with the notice itself. The adapter keeps no Context, only the inflater made from it,
 * as the text is set from resource ids straight on the TextView.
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

import com.torrarel.R;
import com.torrarel.bean.NoticeCollection;

import java.util.List;

/**
 * Collect notices: which of my things someone collected (a house, a lifestyle post or a
 * second-hand item). A tap reports the notice, which the screen opens.
 */
public class NoticeCollectionAdapter extends RecyclerView.Adapter<NoticeCollectionAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Held as given; changes to it show only after the owner notifies the adapter.
     */
    private List<NoticeCollection> list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeCollection bean);
    }

    public NoticeCollectionAdapter(List<NoticeCollection> list, Context context) {
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_notice_collection, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Comparing from the literal keeps a null type safe: it fails every test and, like an
        // unknown value such as "4", ends on the generic text.
        final NoticeCollection bean = list.get(i);
        // The same types the screen opens: "1" a house, "2" a lifestyle post, "3" a second-hand item.
        if ("1".equals(bean.getType())) {
            holder.content.setText(R.string.ad_notice_collect_house);
        } else if ("2".equals(bean.getType())) {
            holder.content.setText(R.string.ad_notice_collect_lifestyle);
        } else if ("3".equals(bean.getType())) {
            holder.content.setText(R.string.ad_notice_collect_second_hand);
        } else {
            // Also reached for an empty string, which matches none of the three codes.
            holder.content.setText(R.string.ad_notice_collect_other);
        }
        // The listener field is read at tap time; while it is null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
