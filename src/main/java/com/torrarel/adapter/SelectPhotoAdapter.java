package com.torrarel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.ImageBean;
import com.torrarel.utils.DensityUtil;
import com.torrarel.view.RoundImageView;

import java.util.List;

/**
 * Square photo tiles, four a row, for the photos of a house, a certification or a second-hand
 * item. A tile whose path and url are both empty is the "add photo" tile: a tap on it asks for
 * more photos, a tap on a photo reports the photo and its position.
 */
public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<ImageBean> list;
    private Context mContext;
    /**
     * Tile side in pixels, fixed once in the constructor. E.g. a 1080px screen at density 3 gives
     * 40dp = 120px, so (1080 - 120) / 4 = 240px.
     */
    private final int width;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ImageBean item, int position);

        void onSelectClick();
    }

    public SelectPhotoAdapter(List<ImageBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Four tiles across what is left of the screen after 40dp of margins and gaps.
        width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_select_photo, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ImageBean item = list.get(position);
        // Width and height are both set on every bind, so each tile is square whatever size the
        // layout gives it.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.image.setLayoutParams(layoutParams);
        // Only an item with both path and url empty is the add tile. The flag is taken at bind
        // time and captured by the click listener.
        final boolean isAddTile = TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url);
        if (isAddTile) {
            holder.image.setImageResource(R.mipmap.add_pic);
        } else {
            // An uploaded photo has a url; a photo just picked has only its local path.
            Glide.with(mContext)
                    .load(TextUtils.isEmpty(item.url) ? item.path : item.url)
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading)
                    .into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on every tile, the add tile included, are ignored.
                if (onItemClickListener == null) {
                    return;
                }
                if (isAddTile) {
                    onItemClickListener.onSelectClick();
                } else {
                    // The add tile reports no item; a photo passes itself and its index in list at
                    // bind time.
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
