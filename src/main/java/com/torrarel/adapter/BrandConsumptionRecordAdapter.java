/*
 * Builds one row per record from a list that is kept by reference, not copied, so a screen that
 * changes that list must notify the adapter before rows change. A null list counts as empty. Each
 * bind reads the record at the given position and fills the remark, creation time and formatted
 * amount into the views that the holder bound at creation.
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
import com.torrarel.bean.BrandRecord;

import java.util.List;

/**
 * The spending of a brand account (record type 2): what was paid for, when, and how much.
 */
public class BrandConsumptionRecordAdapter extends RecyclerView.Adapter<BrandConsumptionRecordAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<BrandRecord> list;
    private Context mContext;

    public BrandConsumptionRecordAdapter(List<BrandRecord> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_brand_consumption_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BrandRecord bean = list.get(i);
        holder.remark.setText(bean.getRemark());
        holder.time.setText(bean.getCreateTime());
        // The amount is passed as the format argument of the ad_brand_spent string resource, so
        // the text around the number and its formatting come from that resource.
        holder.amount.setText(mContext.getString(R.string.ad_brand_spent, bean.getAmount()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields by id in the constructor, so they are set before
     * any onBindViewHolder call uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.amount)
        TextView amount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
