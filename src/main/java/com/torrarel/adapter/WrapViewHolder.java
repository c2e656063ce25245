/*
 * Wraps any given view in a RecyclerView holder with no bound fields; createViewHolder builds one
 * around the view it is passed.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WrapViewHolder extends RecyclerView.ViewHolder {

    public WrapViewHolder(View itemView) {
        super(itemView);
    }

    public static WrapViewHolder createViewHolder(Context context, View iv) {
        WrapViewHolder adapter_viewHolder = new WrapViewHolder(iv);
        return adapter_viewHolder;
    }
}
