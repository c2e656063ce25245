/*
 * Shows up to six square photo tiles, each backed by an ImageBean whose url or local path names
 * the picture; a bean with both empty is drawn as an add tile. Binding sizes every tile from the
 * screen width and loads the url, or else the path, through Glide. When the list holds more than
 * one entry, it also marks the first tile with a badge chosen by the saved language. Taps go to
 * the registered listener, and long presses only set the public isEdit flag. itemMove reorders the
 * shared list by adjacent swaps and then reports the move to RecyclerView.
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
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.DensityUtil;
import com.torrarel.view.RoundImageView;

import java.util.Collections;
import java.util.List;

public class SelectPhotoItems2Adapter extends RecyclerView.Adapter<SelectPhotoItems2Adapter.ViewHolder> {


    /**
     * Held by reference, so itemMove reorders the caller's list; entries past the sixth stay in it
     * but are never shown.
     */
    public List<ImageBean> list;
    /**
     * Set true by a long press and false by a tap, each only while a listener is registered.
     */
    public boolean isEdit;
    public int width;

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public SelectPhotoItems2Adapter(List<ImageBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        // Screen width less 42dp, split three ways with integer division: on a 1080px screen where
        // 42dp comes to 126px, each side is (1080-126)/3 = 318px.
        width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 2 * 21)) / 3;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.select_pic_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImageBean item = list.get(position);

        // Edits the image's existing params in place and sets them back, making every tile width
        // by width.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.image.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    isEdit = false;
                    // An empty tile opens the picker; a filled tile reports itself with its current
                    // position.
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
                // Returning true consumes the long press, so it does not also fire the tap
                // handler.
                return true;
            }
        });
        // The badge goes only on the first tile and only with two or more entries; a list holding
        // just one add tile shows none. Both branches set visibility because recycled holders keep
        // their old state.
        if (position == 0 && list.size() > 1) {
            holder.cover.setVisibility(View.VISIBLE);
            // Tested in order, so a value containing both en and CN gets the English badge; null
            // and unmatched values also fall back to English.
            String language = UserInfoPreUtils.getInstance(mContext).getLanguage();
            if (language == null) {
                //zh-CN,en,zh-TW,zh-HK
                holder.cover.setBackgroundResource(R.mipmap.icon_avator_mark_en);
            } else if (language.contains("en")) {
                holder.cover.setBackgroundResource(R.mipmap.icon_avator_mark_en);
            } else if (language.contains("CN")) {
                holder.cover.setBackgroundResource(R.mipmap.icon_avator_mark_zh);
            } else if (language.contains("TW") || language.contains("HK")) {
                holder.cover.setBackgroundResource(R.mipmap.icon_avator_mark_tw);
            } else {
                holder.cover.setBackgroundResource(R.mipmap.icon_avator_mark_en);
            }
        } else {
            holder.cover.setVisibility(View.GONE);
        }
        // With neither url nor path the add-photo icon shows; when both are set, the url is loaded
        // and the path ignored.
        if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url)) {
            holder.image.setImageResource(R.mipmap.icon_add_user_photo);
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
        // A null list counts as empty, and a longer list is cut at six.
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
        // Each swap moves the entry one slot toward toPosition: moving 0 to 2 on [A,B,C] gives
        // [B,A,C] and then [B,C,A], the order notifyItemMoved describes.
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


    /**
     * onSelectClick comes from tiles with no picture, and onItemClick comes from filled tiles,
     * together with their position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageBean item, int position);

        void onSelectClick();
    }

}
