/*
 * Adapts a list of ItemString to ListView rows, one row per item, each showing the item's text
 * coloured by its select flag. Rows are built in getView from item_string, and the view that the
 * list hands back for reuse is reused.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.bean.ItemString;

import java.util.List;

/**
 * ListView adapter of plain text choices; the selected choice is drawn in the primary colour.
 */
public class StringAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<ItemString> list;

    public StringAdapter(Context context, List<ItemString> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView can be given this adapter before the data
        // exists.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the ListView has no recycled row to offer; on a reused row, both
            // the text and the colour are overwritten below.
            convertView = mLayoutInflater.inflate(R.layout.item_string, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        ItemString bean = list.get(position);
        name.setText(bean.getItem());
        // Boolean.TRUE.equals treats a null select flag as unselected, so such a row is drawn in
        // black_111 instead of throwing.
        name.setTextColor(mContext.getResources().getColor(Boolean.TRUE.equals(bean.getSelect()) ? R.color.colorPrimary : R.color.black_111));
        return convertView;
    }
}
