/*
 * Shows up to 12 ItemString images, each loaded from getItem() through Glide into the same
 * item_video_photo row. Each row also shows exactly one of two background views, chosen by the
 * item's select flag. A tap passes the item and its bound position to the optional
 * OnItemClickListener. The list is public, so callers can change select flags on its items and
 * then have the rows rebound.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.ItemString;

import java.util.List;

public class VideoPhotoAdapter extends RecyclerView.Adapter<VideoPhotoAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;

    /**
     * Public and kept as passed; rows are rebound from whatever it holds at bind time.
     */
    public List<ItemString> list;
    private Context mContext;


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * position is the index the row had when it was bound.
         */
        void onItemClick(ItemString bean,int position);
    }

    public VideoPhotoAdapter(List<ItemString> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_video_photo, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final ItemString bean = list.get(i);

        // The listener is set again on each bind, so a recycled row reports its newest item and
        // index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean,i);
                }
            }
        });

        Glide.with(mContext)
                .load(bean.getItem())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.image);

        // Selected items show imageBg2 and hide imageBg1, and unselected items the reverse; both
        // visibilities are set every time because rows are recycled.
        if(bean.getSelect()){
            holder.imageBg2.setVisibility(View.VISIBLE);
            holder.imageBg1.setVisibility(View.GONE);
        }else {
            holder.imageBg2.setVisibility(View.GONE);
            holder.imageBg1.setVisibility(View.VISIBLE);
        }
    }

    // At most 12 items are shown
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null) {
            return 0;
        } else {
            // For example, 20 items give 12, so items at positions 12 to 19 are never bound; 5
            // items give 5.
            if (list.size() <= 12) {
                return list.size();
            } else {
                return 12;
            }
        }
    }

    /**
     * Fields are filled by VideoPhotoAdapter$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.image_bg1)
        ImageView imageBg1;
        @BindView(R.id.image_bg2)
        ImageView imageBg2;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
