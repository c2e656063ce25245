/*
 * Lists complaint reasons as rows, each showing a name and a selected or unselected check icon. A
 * tap hands the row's bean to the listener the caller set. The adapter never changes the selection
 * itself, so the caller updates the beans and notifies the adapter to redraw the icons.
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
import com.torrarel.bean.ComplaintBean;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewHolder> {
    Context mContext;
    List<ComplaintBean> mList;
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ComplaintAdapter(Context context, List<ComplaintBean> list) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and binding need no null checks.
        mList = list != null ? list : new ArrayList<ComplaintBean>();
    }

    @Override
    public ComplaintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_hand_complaints, parent, false);
        return new ComplaintAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ComplaintAdapter.ViewHolder holder, int position) {
        final ComplaintBean entity = mList.get(position);
        //点击，通过点击监听接口实现点击事件的响应
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(entity);
                }
            }
        });
        holder.textview.setText(entity.getName());
        // getSelect picks the icon on every bind, so a recycled row never keeps the previous row's
        // check state.
        if (entity.getSelect()) {
            holder.check.setImageResource(R.mipmap.icon_complaints_select);
        } else {
            holder.check.setImageResource(R.mipmap.icon_complaints_noselect);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //条目点击回调接口
    public interface OnItemClickListener {
        void onItemClick(ComplaintBean bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.check)
        ImageView check;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
