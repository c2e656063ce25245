/*
 * A full-width popup that shows an amount. setMoney formats the value into the ren_zheng_money
 * string resource, the pay button runs the listener given to setClickListener, and the close
 * button only dismisses. The five-argument showAtLocation remembers the host window and dims it to
 * half alpha before showing. Every dismiss, including one from an outside touch or the back key,
 * restores full alpha. Showing through the plain four-argument form leaves the window undimmed.
 */
package com.torrarel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrarel.R;

/**
 * 房源认证费用提示：显示金额，点“去支付”回调 setClickListener 的监听，点关闭只关闭。
 * 显示期间页面变暗
 */
public class RenZhengPopup extends BasePopupWindow {

    private TextView money;
    private View pay;
    private Window window;

    public RenZhengPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ren_zheng_popup, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        money = view.findViewById(R.id.ren_zheng_money);
        pay = view.findViewById(R.id.ren_zheng_pay);
        view.findViewById(R.id.ren_zheng_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMoney(String value) {
        // The value fills the resource's format argument as given; it is not parsed or checked as
        // a number.
        money.setText(getContext().getResources().getString(R.string.ren_zheng_money, value));
    }

    public void setClickListener(View.OnClickListener listener) {
        pay.setOnClickListener(listener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Window window) {
        this.window = window;
        // Alpha 0.5 applies to the whole host window, which darkens the page behind the popup.
        setWindowAlpha(0.5f);
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs first; if no window was remembered, the alpha call does nothing.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }
}
