/*
 * A popup with a share tip: the close button only dismisses it, and the share button runs the
 * listener given to setClickListener. The five-argument showAtLocation remembers the host window
 * and dims it to half alpha before showing. Every dismiss, whether from the close button, an
 * outside touch or the back key, restores full alpha. Showing through the plain four-argument
 * showAtLocation leaves the window undimmed.
 */
package com.torrarel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrarel.R;

/**
 * 房源详情首次打开时的分享提示：点“分享”回调 setClickListener 的监听，点关闭只关闭。
 * 显示期间页面变暗
 */
public class HouseShareTipView extends BasePopupWindow {

    private View share;
    private Window window;

    public HouseShareTipView(Context context) {
        super(context);
        // The layout is inflated with no parent, so the size is set on the popup itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_house_share_tip, null);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        share = view.findViewById(R.id.house_share_tip_share);
        view.findViewById(R.id.house_share_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setClickListener(View.OnClickListener listener) {
        // Until a listener is set, tapping share does nothing and does not close the popup.
        share.setOnClickListener(listener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Window window) {
        this.window = window;
        setWindowAlpha(0.5f);
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha is restored after super.dismiss; if no window was remembered, nothing changes.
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
