package com.torrarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A general list adapter: the Delegate gives the data, the item layout and the binding of one
 * row, so a screen needs no adapter class of its own. The data list is read from the Delegate
 * on every call, so a screen that replaces or refills it only has to notify.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Fixed for the adapter's whole life; the data list can change but the Delegate cannot.
     */
    private final Delegate<T> delegate;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, Delegate<T> delegate) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.delegate = delegate;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getView returns a layout id, not a View. It is inflated without attaching, because
        // RecyclerView adds the row itself.
        return new RecyclerViewHolder(mLayoutInflater.inflate(delegate.getView(parent, viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // The row click is set before bindView, so a Delegate that sets its own click listener on
        // itemView replaces this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that moved since binding reports
                // where it is now. A row being removed gives NO_POSITION, and its tap is dropped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
        // Reached only when getItemCount was above zero, so getData() gave a non-null list.
        delegate.bindView(holder, position, delegate.getData().get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        List<T> data = delegate.getData();
        return data == null ? 0 : data.size();
    }

    /**
     * getData is called on every count and bind, so it should return quickly.
     */
    public interface Delegate<T> {
        List<T> getData();

        void bindView(RecyclerViewHolder holder, int position, T item);

        /**
         * Returns the layout resource of a row.
         */
        int getView(ViewGroup parent, int viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
