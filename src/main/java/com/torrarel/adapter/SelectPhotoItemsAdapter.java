/*
 * Lays out up to six square photo tiles from ImageBean entries, drawing a bean with neither url
 * nor path as an add tile and loading the others through Glide. The first tile shows a plain cover
 * mark when the list has more than one entry. Taps reach the listener as a picker request or an
 * item report, and long presses only set isEdit. itemMove reorders the shared list before telling
 * RecyclerView about the move.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.ImageBean;
import com.torrarel.utils.DensityUtil;
import com.torrarel.view.RoundImageView;

import java.util.Collections;
import java.util.List;

public class SelectPhotoItemsAdapter extends RecyclerView.Adapter<SelectPhotoItemsAdapter.ViewHolder> {


    /**
     * Kept by reference, so itemMove's swaps reach the caller's list; only the first six entries
     * are shown.
     */
    public List<ImageBean> list;
    public boolean isEdit;
    public int width;

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public SelectPhotoItemsAdapter(List<ImageBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        // Each side is a third of the screen width after 42dp of margin, e.g. (720-84)/3 = 212px
        // on a 720px screen where 42dp is 84px.
        width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 2 * 21)) / 3;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.select_pic_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImageBean item = list.get(position);

        // Overwrites the image's params to force a square of width by width pixels.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.image.setLayoutParams(layoutParams);
        // Empty beans request the picker, and filled ones report themselves with the holder's
        // position at tap time, so a move made since binding is reflected.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    isEdit = false;
                    if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url)) {
                        onItemClickListener.onSelectClick();
                    } else {
                        onItemClickListener.onItemClick(item, holder.getAdapterPosition());
                    }

                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    isEdit = true;
                }
                // True consumes the long press so it is not also handled as a tap.
                return true;
            }
        });

        // Visibility is set in both branches because holders are recycled; a holder last used for
        // tile 0 would otherwise keep its mark.
        if(position==0&&list.size()>1){
            holder.cover.setVisibility(View.VISIBLE);
        }else{
            holder.cover.setVisibility(View.GONE);
        }
        // With neither url nor path the add_pic image shows; when both are set, the url wins.
        if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url)) {
            holder.image.setImageResource(R.mipmap.add_pic);
        } else {
            if (!TextUtils.isEmpty(item.url)) {
                Glide.with(mContext).load(item.url).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
            } else {
                Glide.with(mContext).load(item.path).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, otherwise at most six.
        if (list == null)
            return 0;
        else
            return list.size()>6?6:list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_pic_img)
        RoundImageView image;
        @BindView(R.id.select_pic_cover)
        TextView cover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * item的拖拽和交换的监听
     *
     * @param fromPosition
     * @param toPosition
     */
    public void itemMove(int fromPosition, int toPosition) {
        // Each swap shifts the moving entry one slot toward toPosition, so moving 3 to 1 on
        // [A,B,C,D] gives [A,B,D,C] and then [A,D,B,C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    public interface OnItemClickListener {
        void onItemClick(ImageBean item, int position);

        void onSelectClick();
    }

}
