/*
 * A dropdown popup listing strings in a RecyclerView that reports the tapped entry. The
 * constructor stores the list, inflates the layout, binds recyclerView, then bindViewAndEvent
 * attaches an adapter built from the same list. A row tap passes that entry's text and index to
 * the listener and dismisses the popup. showSpinWindow anchors it below a view.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrarel.R;
import com.torrarel.adapter.StringRVAdapter;
import com.torrarel.bean.ItemString;
import com.torrarel.view.BasePopupWindow;

import java.util.List;

public class StringPopWindow extends BasePopupWindow {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private StringRVAdapter adapter;
    private OnSureListener onSureListener;
    private List<ItemString> items;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public StringPopWindow(Context context, List<ItemString> items) {
        super(context);
        // mContext and items must be set before bindViewAndEvent runs, because the layout manager
        // and adapter are built from them.
        this.mContext = context;
        this.items = items;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_city, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        bindViewAndEvent();
    }

    /**
     * Needs recyclerView already bound, so it is called after ButterKnife.bind.
     */
    private void bindViewAndEvent() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new StringRVAdapter(mContext, items);
        adapter.setOnItemClickListener(new StringRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same items list given to the adapter, so
                // items.get(position) is the tapped row's entry.
                if (onSureListener != null)
                    onSureListener.onSureListener(items.get(position).getItem(), position);
                // Dismiss runs on every row tap, even when no listener is set.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private Context mContext;

    /**
     * Shows the popup below view, shifted x pixels sideways with no vertical offset.
     */
    public void showSpinWindow(View view, int x) {
        this.showAsDropDown(view, x, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnSureListener {
        void onSureListener(String item, int position);
    }
}
