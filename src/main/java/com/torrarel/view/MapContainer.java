/*
 * Wraps a map placed inside a NestedScrollView that is given through setScrollView. Whenever a
 * touch passes through, the scroll view is asked not to intercept until the finger lifts or the
 * gesture is cancelled, so drags reach the map. The container itself never intercepts, and without
 * a scroll view it changes nothing.
 */
package com.torrarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

/**
 * 包住地图的布局：手指在地图上时外层 ScrollView 不拦截触摸，地图才能拖动
 */
public class MapContainer extends FrameLayout {

    private NestedScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            // On UP or CANCEL the scroll view may intercept again for the next gesture.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }
}
