/*
 * Throttles a view's clicks by the time since the last accepted click.
 */
package com.torrarel.utils;

import android.view.View;

/**
 * 防止连续点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 时只回调 OnMoreErrorClick
 */
public abstract class NoMoreClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The gap must exceed 1000 ms, and only accepted clicks move lastClickTime. Clicks at
        // 5000, 5800 and 6001 ms give accept, reject, accept. The first click passes because
        // lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            OnMoreClick(v);
        } else {
            OnMoreErrorClick();
        }
    }

    protected abstract void OnMoreClick(View v);

    protected abstract void OnMoreErrorClick();
}
