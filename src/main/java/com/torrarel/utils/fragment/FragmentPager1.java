/*
 * Ties a row of FragmentTab views to the pages of a ViewPager. init must come before
 * setTabAndFragmentData. That method checks and copies both lists, gives each tab a click listener
 * that asks the listener before switching, and installs a page listener and an adapter. Every page
 * change, by swipe or tab click, passes through changed, which moves tab focus and reports the old
 * and new positions with the tab caption. setCanScroll blocks swiping only; tab clicks still
 * switch pages.
 */
package com.torrarel.utils.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右滑动的 Fragment 分页，配合{@link FragmentTab}使用：第 i 个标签对应第 i 个 Fragment。
 * 点标签切换前先问 listener 是否允许；页面变化时通知 listener
 */
public class FragmentPager1 extends ViewPager {

    private FragmentManager fragmentManager;
    private FragmentPagerListener fragmentPagerListener;
    private List<FragmentTab> fragmentTabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private boolean canScroll = true;
    /**
     * -1 means no page has been reported yet, so the first onItemChanged call gives -1 as the old
     * position.
     */
    private int currentPosition = -1;

    public interface FragmentPagerListener {
        boolean boforeItemChangedItemEnable(int newItemPosition);

        void onItemChanged(int oldItemPosition, int newItemPosition, String tabCaption);

        void controlItemEnable(int position, boolean enable);
    }

    public FragmentPager1(Context context) {
        super(context);
    }

    public FragmentPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentPager1 init(FragmentManager fragmentManager, FragmentPagerListener fragmentPagerListener) {
        if (fragmentManager == null) {
            throw new RuntimeException("FragmentManager can not been null");
        }
        this.fragmentManager = fragmentManager;
        this.fragmentPagerListener = fragmentPagerListener;
        return this;
    }

    /**
     * 两个列表须等长；同一个标签对象可出现多次
     */
    public FragmentPager1 setTabAndFragmentData(List<FragmentTab> fragmentTabs, List<? extends Fragment> fragments) {
        if (fragmentTabs == null || fragments == null) {
            throw new RuntimeException("FragmentPager data init error:either can not been null");
        }
        if (fragmentTabs.size() != fragments.size()) {
            throw new RuntimeException("FragmentPager data init error:is not equal size");
        }
        if (fragmentManager == null) {
            throw new RuntimeException("Method must be set FragmentManager first");
        }
        // The copies keep later edits to the caller's lists from breaking the pairing of tabs and
        // pages.
        this.fragmentTabs = new ArrayList<>(fragmentTabs);
        this.fragments = new ArrayList<Fragment>(fragments);
        for (int i = 0; i < this.fragmentTabs.size(); i++) {
            final int position = i;
            // setOnClickListener replaces any earlier listener, so a tab object listed at several
            // positions switches to the last of them.
            this.fragmentTabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener every click switches. Otherwise the listener decides, and
                    // controlItemEnable hears the outcome either way.
                    boolean enable = fragmentPagerListener == null || fragmentPagerListener.boforeItemChangedItemEnable(position);
                    if (fragmentPagerListener != null) {
                        fragmentPagerListener.controlItemEnable(position, enable);
                    }
                    if (enable) {
                        setCurrentItem(position);
                    }
                }
            });
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changed(position);
            }
        });
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the others stay
        // at most started.
        setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return FragmentPager1.this.fragments.get(position);
            }

            @Override
            public int getCount() {
                return FragmentPager1.this.fragments.size();
            }
        });
        if (!this.fragments.isEmpty()) {
            // Setting the adapter fires no onPageSelected for the initial page, so the tabs are
            // synced here. Empty lists are skipped because changed would index into an empty tab
            // list.
            changed(getCurrentItem());
        }
        return this;
    }

    /**
     * 是否允许左右滑动切换
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private void changed(int position) {
        // Selecting the current page again reports nothing.
        if (position == currentPosition) {
            return;
        }
        int old = currentPosition;
        currentPosition = position;
        // All tabs are cleared first, so exactly one tab object ends up focused even when the same
        // object appears twice.
        for (int i = 0; i < fragmentTabs.size(); i++) {
            fragmentTabs.get(i).setTabFoucus(false);
        }
        fragmentTabs.get(position).setTabFoucus(true);
        if (fragmentPagerListener != null) {
            fragmentPagerListener.onItemChanged(old, position, fragmentTabs.get(position).getTabCaption());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while scrolling is off stops the pager from dragging and leaves the
        // touches to child views.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
