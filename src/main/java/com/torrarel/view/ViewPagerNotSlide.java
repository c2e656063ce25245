/*
 * A ViewPager whose swiping can be switched off with setScanScroll(false). Both touch methods then
 * return false without reaching ViewPager, so touches go to the pages or the parents, while
 * setCurrentItem still changes the page.
 */
package com.torrarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭左右滑动的 ViewPager；关闭后只能用 setCurrentItem 切换页面
 */
public class ViewPagerNotSlide extends ViewPager {

    private boolean isCanScroll = true;

    public ViewPagerNotSlide(Context context) {
        super(context);
    }

    public ViewPagerNotSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the short-circuit skips ViewPager's own handling entirely, so no
        // drag can start.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
