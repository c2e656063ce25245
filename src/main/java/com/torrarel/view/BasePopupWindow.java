/*
 * A popup that takes focus and closes when touched outside. The transparent background drawable
 * gives the window a background, which lets outside touches and the back key close it. Subclasses
 * read the context through getContext.
 */
package com.torrarel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：可获得焦点，点击窗口外部或返回键关闭
 */
public class BasePopupWindow extends PopupWindow {

    protected Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getContext() {
        return mContext;
    }
}
