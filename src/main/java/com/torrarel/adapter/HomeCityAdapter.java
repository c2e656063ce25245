/*
 * Builds each row from a list held by reference, with null meaning no rows. The check mark is read
 * from the bean's select flag on every bind, so after changing which city is selected the caller
 * must notify the adapter before the marks move. The listener is read when the tap happens.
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
import com.torrarel.bean.HomeConfig;

import java.util.List;

/**
 * The cities of the home city picker (open cities, then cities not open yet), one name a row; the
 * current city is checked. A tap reports the city.
 */
public class HomeCityAdapter extends RecyclerView.Adapter<HomeCityAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<HomeConfig.CityBean> list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeConfig.CityBean bean);
    }

    public HomeCityAdapter(Context context, List<HomeConfig.CityBean> list) {
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_home_city, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final HomeConfig.CityBean bean = list.get(i);
        holder.name.setText(bean.getName());
        // Setting GONE for unselected cities matters, because a recycled row would otherwise keep
        // the mark of a city bound to it earlier. GONE, unlike INVISIBLE, also frees the mark's
        // space.
        holder.check.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The bean itself is passed rather than an index, so the receiver works
                    // directly with the city object bound to this row.
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.check)
        ImageView check;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
