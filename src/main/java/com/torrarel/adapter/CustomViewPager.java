/*
 * Pages through a fixed list of views in a ViewPager. A page's view is added when the pager asks
 * for that page and removed when the pager discards it, and the view itself serves as the page
 * key.
 */
package com.torrarel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CustomViewPager extends PagerAdapter {

    private List<? extends View> list;
    private ViewPager viewPager;

    public CustomViewPager(List<? extends View> list,ViewPager viewPager){
        this.list = list;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //将view添加到viewPager中
        View relativeLayout = list.get(position%list.size());
        // Views go to the pager passed to the constructor rather than to container, so that pager
        // must be the one using this adapter. Because getCount is list.size(), position always
        // stays below it and the modulo leaves it unchanged.
        viewPager.addView(relativeLayout);
        return relativeLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        viewPager.removeView(list.get(position%list.size()));
    }
}
