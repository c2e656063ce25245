/*
 * A dropdown list popup built on a plain PopupWindow and a ListView. The constructor stores the
 * context and items, then init inflates the layout, builds the adapter, and sizes the window to
 * half the screen width. A row tap sends that row's text and index to the listener. showSpinWindow
 * drops the popup below an anchor view.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torrarel.R;
import com.torrarel.adapter.StringAdapter;
import com.torrarel.bean.ItemString;

import java.util.List;

public class StringPopWindow2 extends PopupWindow {

    private ListView listView;
    private StringAdapter adapter;
    private List<ItemString> items;
    private OnSureListener onSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public StringPopWindow2(Context context, List<ItemString> items) {
        super(context);
        this.mContext = context;
        this.items = items;
        // init reads mContext and items, so both must be assigned first.
        init();
    }

    private Context mContext;

    public void showSpinWindow(View view, int x) {
        this.showAsDropDown(view, x, 0);
    }

    private void init() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
        initView(contentView);
        setAnimationStyle(R.style.pop_anim_style);
        setContentView(contentView);
        // Half the default display width: for example, a 1080-pixel-wide screen gives a 540-pixel
        // popup.
        setWidth(display.getWidth() / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus. Together with the transparent background drawable
        // and the outside-touchable flag, this lets a tap outside the popup close it.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private void initView(View contentView) {
        listView = contentView.findViewById(R.id.listview);
        adapter = new StringAdapter(mContext, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal lives inside this check, so with no listener set a tap leaves the
                // popup open.
                if (onSureListener != null) {
                    onSureListener.onSureListener(items.get(position).getItem(), position);
                    dismiss();
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnSureListener {
        void onSureListener(String name, int position);
    }
}
