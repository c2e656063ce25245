/*
 * Shows promotion statistics for one house. initData reads the house id from the launching intent
 * and posts it to the statistics endpoint. A successful response with data goes to init, which
 * fills the owner header, up to three images, the tags, the counts and two percentages. init also
 * builds a two-page pager whose gender and language fragments share one argument bundle, with two
 * dot images tracking the current page. If the request fails or returns no data, the views keep
 * what the layout gives them.
 */
package com.torrarel.activity.house;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.ViewPagerAdapter;
import com.torrarel.bean.PromoteAnalysis;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.fragment.HousePromoteAnalysisGenderFragment;
import com.torrarel.fragment.HousePromoteAnalysisLanguageFragment;
import com.torrarel.network.CommonRequest;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.ViewPagerNotSlide;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房源推广分析
 */

public class HousePromoteAnalysisActivity extends BaseActivity {

    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.release_time)
    TextView releaseTime;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.gg1)
    TextView gg1;
    @BindView(R.id.gg2)
    TextView gg2;
    @BindView(R.id.gg3)
    TextView gg3;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.tag)
    TagContainerLayout tag;
    @BindView(R.id.consulting_total)
    TextView consultingTotal;
    @BindView(R.id.ev)
    TextView ev;
    @BindView(R.id.understand)
    TextView understand;
    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.see_total)
    TextView seeTotal;
    @BindView(R.id.collection_total)
    TextView collectionTotal;
    @BindView(R.id.viewPager)
    ViewPagerNotSlide viewPager;
    @BindView(R.id.index1)
    ImageView index1;
    @BindView(R.id.index2)
    ImageView index2;

    /**
     * Holds the pages in pager order: index 0 is the gender fragment and index 1 the language
     * fragment, matching the positions onPageSelected checks. init appends to this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HousePromoteAnalysisGenderFragment genderFragment;
    private HousePromoteAnalysisLanguageFragment languageFragment;
    /**
     * Read from the houseId intent extra and sent unchanged; it is null if the extra is absent.
     */
    private String houseId;

    @Override
    public int getContentView() {
        return R.layout.activity_house_promote_analysis;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        setTitle(getString(R.string.promote_analysis));
        houseId = getIntent().getStringExtra("houseId");
        getStatisticsByHouseId();
    }

    private void init(PromoteAnalysis result) {
        // The default head portrait shows while the avatar loads and when loading fails.
        Glide.with(this).load(result.getUser().getAvatar()).error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(avator);
        this.name.setText(result.getUser().getName());
        this.language.setText(result.getUser().getLanguageList());
        // The house's creation value is shown with 发布 appended.
        this.releaseTime.setText(result.getHouse().getCreate() + "发布");
        // Up to three house images; a slot without an image is left empty.
        List<String> imgs = result.getHouse().getImgs();
        Glide.with(this).load(imgs.size() > 0 ? imgs.get(0) : null).into(image1);
        Glide.with(this).load(imgs.size() > 1 ? imgs.get(1) : null).into(image2);
        Glide.with(this).load(imgs.size() > 2 ? imgs.get(2) : null).into(image3);

        ArrayList<String> list = new ArrayList<>();
        List<int[]> textColor = new ArrayList<>();
        // One color array is shared by every tag, and list and textColor grow together so each
        // tag's index lines up with its colors.
        int[] color = {Color.WHITE, getResources().getColor(R.color.gh1), getResources().getColor(R.color.gh1)};
        for (String str : result.getHouse().getTags()) {
            list.add(str);
            textColor.add(color);
        }
        tag.setTags(list, textColor);
        ev.setText(result.getEv() + "");
        // Digit grouping and the decimal separator follow the device's default locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Both values are percentages of ev. Multiplying by 1.0 forces floating division: pv 3
        // over ev 8 gives 37.5, and collect 1 over ev 3 gives 33.33 after rounding to two digits.
        // An ev of zero gives an infinite or NaN value rather than an exception.
        understand.setText(numberFormat.format(result.getPv() * 1.0 / result.getEv() * 100));
        collection.setText(numberFormat.format(result.getCollect() * 1.0 / result.getEv() * 100));
        this.consultingTotal.setText("" + result.getChat());
        this.collectionTotal.setText("" + result.getCollect());
        this.seeTotal.setText("" + result.getUv());

        // Both fragments receive this same bundle, which holds the whole result under the
        // PromoteAnalysis key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PromoteAnalysis", result);
        genderFragment = new HousePromoteAnalysisGenderFragment();
        genderFragment.setArguments(bundle);
        languageFragment = new HousePromoteAnalysisLanguageFragment();
        languageFragment.setArguments(bundle);
        fragments.add(genderFragment);
        fragments.add(languageFragment);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first dot and position 1 the second; any other
                // position leaves both dots as they are.
                if (position == 0) {
                    index1.setImageResource(R.drawable.drawable_blue_oval);
                    index2.setImageResource(R.drawable.drawable_gray_oval);
                } else if (position == 1) {
                    index1.setImageResource(R.drawable.drawable_gray_oval);
                    index2.setImageResource(R.drawable.drawable_blue_oval);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getStatisticsByHouseId() {
        //返回数据类型
        Type type = new TypeToken<ResponseBaseResult<PromoteAnalysis>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("houseId", houseId);
        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/house/getStatisticsByHouseId", map, new CommonRequest.RequestCallListener<PromoteAnalysis>() {
            @Override
            public void response(boolean SUCCESS, ResponseBaseResult<PromoteAnalysis> stringResponseBaseResult) {
                // On failure, or when data is null, nothing is filled in and no message is shown
                // here.
                if (SUCCESS) {
                    PromoteAnalysis result = stringResponseBaseResult.getData();
                    if (result != null) {
                        init(result);
                    }
                }
            }
        }, type);
    }
}
