/*
 * Shows a user's collected second-hand items in a RecyclerView. Each row is inflated from
 * item_collection_second_hand, and MyViewHolder binds its child views through ButterKnife.
 * onBindViewHolder then fills the row from the CollectionSecondHand at that position. Taps on the
 * row and on its cancel icon are passed, with that row's bean, to an optional OnItemClickListener
 * set after construction. The adapter keeps the list reference it was given, and a null list is
 * shown as empty.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.CollectionSecondHand;
import com.torrarel.sp.Constants;
import com.torrarel.view.RoundImageView;

import java.util.List;

public class CollectionSecondHandAdapter extends RecyclerView.Adapter<CollectionSecondHandAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Stores the caller's list reference rather than a copy, and builds the inflater once from the
     * context for reuse by every onCreateViewHolder call.
     */
    public CollectionSecondHandAdapter(List<CollectionSecondHand>list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<CollectionSecondHand> list;
    private final LayoutInflater mLayoutInflater;

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself; it still
        // uses the parent's layout params.
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.item_collection_second_hand, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        CollectionSecondHand bean = list.get(i);
        // Listeners are set again on every bind because holders are recycled, and each new
        // listener captures the bean for the current position.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener is optional, so both taps are ignored until setOnItemClickListener
                // has been called.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        myViewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.cancel(bean);
                }
            }
        });
        // Loads the small thumbnail and uses the loading image both while the request runs and
        // when it fails.
        Glide.with(mContext).load(bean.getThumbCover().getSmall()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(myViewHolder.image);
        myViewHolder.title.setText(bean.getTitle());
        myViewHolder.unit.setText(bean.getCurrencyUnit());
        myViewHolder.secondHandPrice.setText(Constants.formatTosepara(bean.getPresentPrice()));
        // setFlags replaces the whole flag set with strike-through, which also clears
        // anti-aliasing, so the next line turns it back on.
        myViewHolder.secondHandBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        myViewHolder.secondHandBeforePrice.getPaint().setAntiAlias(true);//抗锯齿
        myViewHolder.secondHandBeforePrice.setText(Constants.formatTosepara(bean.getOriginalPrice()));
        // Joins city and district with one space; a null part appears as the text "null" because
        // of string concatenation.
        myViewHolder.address.setText(bean.getCity() + " " + bean.getDistrict());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.cancel)
        ImageView cancel;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.second_hand_price)
        TextView secondHandPrice;
        @BindView(R.id.second_hand_before_price)
        TextView secondHandBeforePrice;
        @BindView(R.id.address)
        TextView address;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the bean of the row that was tapped: onItemClick for the row itself and cancel for
     * its cancel icon.
     */
    public interface OnItemClickListener {
        void onItemClick(CollectionSecondHand bean);

        void cancel(CollectionSecondHand bean);
    }
}
