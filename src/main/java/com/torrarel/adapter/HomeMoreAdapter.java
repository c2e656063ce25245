/*
 * Builds each row from a list held by reference, with null treated as empty. Each bind attaches a
 * click handler, starts a Glide load of the picture and sets the subject text. The listener field
 * is read when the click happens, so a listener set late still takes effect.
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
import com.torrarel.bean.HomeMoreBean;

import java.util.List;

/**
 * The articles and events of one home section ("more"): picture and subject. A tap reports the
 * row's view and article.
 */
public class HomeMoreAdapter extends RecyclerView.Adapter<HomeMoreAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<HomeMoreBean> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HomeMoreBean bean);
    }

    public HomeMoreAdapter(Context context, List<HomeMoreBean> list) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_home_more, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final HomeMoreBean bean = list.get(i);
        // The receiver gets both the tapped row view and the item captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, bean);
                }
            }
        });
        // The loading image is both placeholder and error image, so a row whose picture is null or
        // fails to load keeps showing it.
        Glide.with(mContext).load(bean.getImg()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
        holder.title.setText(bean.getSubject());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * ButterKnife.bind fills both fields in the constructor, before onBindViewHolder uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
