/*
 * Shows a house's facilities as rows of icon and name, read directly from the list passed to the
 * constructor. onCreateViewHolder inflates a row and ButterKnife binds its views. onBindViewHolder
 * then fills those views from the facility at that position, choosing the icon by the shared
 * Constants.isDark flag.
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
import com.torrarel.bean.HouseGetFacilityBean;
import com.torrarel.sp.Constants;

import java.util.List;

/**
 * The facilities of a house on its detail page, an icon and a name each; the dark icon is used
 * in dark mode, as on the facility picker.
 */
public class HouseDeviceAdapter extends RecyclerView.Adapter<HouseDeviceAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so a change the caller makes to it shows only once the
     * adapter is notified and rebinds.
     */
    private List<HouseGetFacilityBean> list;
    private Context mContext;

    public HouseDeviceAdapter(List<HouseGetFacilityBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_house_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        HouseGetFacilityBean bean = list.get(i);
        // isDark is read at bind time, so rows already on screen keep their old icon until they
        // are bound again; the loading image shows while the icon loads and when loading fails.
        Glide.with(mContext)
                .load(Constants.isDark ? bean.getDarkIcon() : bean.getIcon())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.image);
        holder.name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
