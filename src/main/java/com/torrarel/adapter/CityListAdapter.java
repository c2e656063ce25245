/*
 * Builds each row from a list held by reference, with null treated as empty, and forwards taps to
 * an optional listener. A click listener is attached at bind time and closes over the index it was
 * bound with. The listener field is read only when a tap happens, so a listener set after the rows
 * appear still receives taps, and with none set, taps do nothing.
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
import com.torrarel.bean.CityBean2;

import java.util.List;

/**
 * The cities of the second-hand market, one name a row; a tap reports the row's position.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<CityBean2> list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CityListAdapter(Context context, List<CityBean2> list) {
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_city_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final CityBean2 bean = list.get(i);
        holder.name.setText(bean.getName());
        // Each bind replaces the row's previous click listener, so a recycled row reports the
        // index from its latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, not at bind time, so setting or clearing the listener
                // later takes effect on rows that are already shown.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, i);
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
