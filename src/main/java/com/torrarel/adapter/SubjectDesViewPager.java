/*
 * Pager adapter that shows a fixed list of RelativeLayout pages, adding each page to the ViewPager
 * when the pager asks for it and removing it when the pager discards it.
 */
package com.torrarel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class SubjectDesViewPager extends PagerAdapter {

	private ViewPager viewPager;
	private List<RelativeLayout> imageList;
	public SubjectDesViewPager(List<RelativeLayout> imageViewList,ViewPager viewPager) {
		super();
		this.imageList = imageViewList;
		this.viewPager=viewPager;
	}

	@Override
	public int getCount() {
		return imageList == null ? 0 : imageList.size();
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position is wrapped by the list size, so with 3 pages position 4 maps to page 1.
		int index = position % imageList.size();
		
		RelativeLayout image = imageList.get(index);
		viewPager.addView(image);
		
		return image;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Uses the same wrapped index as instantiateItem, so the view removed is the one that was
		// added for this position.
		viewPager.removeView( imageList.get(position % imageList.size()));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}


}
