package com.torrarel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torrarel.R;
import com.torrarel.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Favourites tab of MainActivity: saved houses, second-hand items and lifestyle posts on three
 * pages, with a tab text above each. All three pages stay alive, so MainActivity can refresh
 * their lists through their static instances whenever the tab is shown.
 */
public class CollecttionFragment extends BaseFragment {

    private ViewPager fragmentPager;
    private TextView[] tabs;

    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_collecttion;
    }

    @Override
    protected void initView() {
        fragmentPager = rootView.findViewById(R.id.fragment_continer);
        // Tab i opens page i, so this order must match the fragment order in initData.
        tabs = new TextView[]{rootView.findViewById(R.id.collect_home_list_tv),
                rootView.findViewById(R.id.collect_secondhand_list_tv),
                rootView.findViewById(R.id.collect_subject_list_tv)};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentPager.setCurrentItem(page);
                }
            });
        }
        // Swiping also recolours the tabs, not only tapping them.
        fragmentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectionHouseFragment());
        fragments.add(new CollectionSecondhandFragment());
        fragments.add(new CollectionSubjectFragment());
        // Uses the child fragment manager, as the pages live inside this fragment.
        fragmentPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps both other pages alive from any position.
        fragmentPager.setOffscreenPageLimit(2);
        // Setting the adapter does not call onPageSelected for page 0, so its tab is coloured
        // here.
        selectTab(0);
    }

    /**
     * The tab of the shown page is coloured colorPrimary, the others grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.grey));
        }
    }
}
