/*
 * Chooses at start between a short wait before opening MainActivity and a five-page introduction
 * pager, based on the "guide" boolean in the "config" preferences. On a first run it stores the
 * device language if none is saved yet, and it builds the pager with one dot indicator per page.
 * The page-change listener keeps exactly one dot highlighted to match the current page, and the
 * adapter picks each page's picture from the stored language. Both the skip button and the last
 * page's button clear the flag and open MainActivity.
 */
package com.torrarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrarel.R;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity {

    /**
     * Dot indicators in page order; list index i belongs to pager position i, which onPageSelected
     * relies on.
     */
    List<ImageView> imageViews = new ArrayList<>();
    ViewPager viewPager;
     LinearLayout index;
     Button skip;
     /**
      * Shared by the adapter's getCount and the dot-building loop, so pages and dots always have
      * the same number.
      */
     int count = 5;

    @Override
    public void findView() {
        SharedPreferences sp = this.getSharedPreferences("config", Activity.MODE_PRIVATE);
        // Defaults to true, so a missing key counts as a first launch.
        boolean isfirst = sp.getBoolean("guide", true);
        if (!isfirst) {
            // Returning users see this screen for 1000 ms before MainActivity opens with "guide"
            // false; the activity then finishes so Back does not return here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent main = new Intent(SplashActivity.this, MainActivity.class);
                    main.putExtra("guide",false);
                    startActivity(main);
                    finish();
                }
            }, 1000);
        } else {
            // Stored only when no language is saved, as a language tag such as "zh-CN" or "en-US".
            // The adapter later matches substrings of this tag.
            if (UserInfoPreUtils.getInstance(this).getLanguage() == null) {
                UserInfoPreUtils.getInstance(this).setLanguage(Locale.getDefault().toLanguageTag());
            }
            skip = findViewById(R.id.skip);
            skip.setVisibility(View.VISIBLE);
            index = findViewById(R.id.index);
            viewPager = findViewById(R.id.viewpager);
            viewPager.setAdapter(new MyAdapter());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int ima) {
                    // Example: selecting page 2 gives dot 2 the selected image and resets dots 0,
                    // 1, 3 and 4 to the plain one.
                    for (int i = 0; i < imageViews.size(); i++) {
                        ImageView iv = imageViews.get(i);
                        if (ima == i) {
                            iv.setImageResource(R.mipmap.splash_index_select);
                        } else {
                            iv.setImageResource(R.mipmap.splash_index);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Skipping marks the guide as seen, so the next launch takes the delayed branch above.
            findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("guide", false);
                    // commit writes synchronously, so the flag is saved before the activity
                    // finishes.
                    edit.commit();
                    Intent main = new Intent(SplashActivity.this, MainActivity.class);
                    // "guide" true tells MainActivity the introduction was just shown, unlike the
                    // false sent on later launches.
                    main.putExtra("guide",true);
                    startActivity(main);
                    finish();
                }
            });
            for (int i = 0; i < count; i++) {
                ImageView indexImage = new ImageView(this);
                // Each dot is an 8dp square with 5dp of margin on the left and right, converted to
                // pixels for the current screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8));
                params.setMargins(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 5), 0);
                indexImage.setLayoutParams(params);
                indexImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // The first dot starts selected because the pager opens on page 0 and no selection
                // event has fired yet.
                if (i == 0) {
                    indexImage.setImageResource(R.mipmap.splash_index_select);
                } else {
                    indexImage.setImageResource(R.mipmap.splash_index);
                }
                index.addView(indexImage);
                imageViews.add(indexImage);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.splashactivity;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds one inflated page per position and removes it when the pager discards it.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; it is attached at the end with full width and height.
            View view = getLayoutInflater().inflate(R.layout.splashview, null);
            ImageView splashImageView = view.findViewById(R.id.splashImageView);
            Button btn = view.findViewById(R.id.next_btn);
            // The on-page button does the same as the skip button: it saves the flag and opens
            // MainActivity with "guide" true.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("guide", false);
                    edit.commit();
                    Intent main = new Intent(SplashActivity.this, MainActivity.class);
                    main.putExtra("guide",true);
                    startActivity(main);
                    finish();
                }
            });
            splashImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the picture moves forward one page. On the last page the index is
                    // 4, and 4+1 is not below 5, so nothing happens.
                    if ((viewPager.getCurrentItem()+1) < viewPager.getAdapter().getCount()) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    }
                }
            });
            splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Read from preferences each time a page is built.
            String language = UserInfoPreUtils.getInstance(getBaseContext()).getLanguage();
            // For each page, "en" is checked first, then "CN", then "TW", and anything else falls
            // back to English. For example, "zh-TW" gives the TW picture, and "fr-FR" gives the
            // English one. The checks are case-sensitive.
            switch (position) {
                case 0:
                    if (language.contains("en")) {
                        splashImageView.setImageResource(R.mipmap.s01_en);
                    } else if (language.contains("CN")) {
                        splashImageView.setImageResource(R.mipmap.s01_zh);
                    } else if (language.contains("TW")) {
                        splashImageView.setImageResource(R.mipmap.s01_tw);
                    } else {
                        splashImageView.setImageResource(R.mipmap.s01_en);
                    }
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    if (language.contains("en")) {
                        splashImageView.setImageResource(R.mipmap.s02_en);
                    } else if (language.contains("CN")) {
                        splashImageView.setImageResource(R.mipmap.s02_zh);
                    } else if (language.contains("TW")) {
                        splashImageView.setImageResource(R.mipmap.s02_tw);
                    } else {
                        splashImageView.setImageResource(R.mipmap.s02_en);
                    }
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    if (language.contains("en")) {
                        splashImageView.setImageResource(R.mipmap.s03_en);
                    } else if (language.contains("CN")) {
                        splashImageView.setImageResource(R.mipmap.s03_zh);
                    } else if (language.contains("TW")) {
                        splashImageView.setImageResource(R.mipmap.s03_tw);
                    } else {
                        splashImageView.setImageResource(R.mipmap.s03_en);
                    }
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    if (language.contains("en")) {
                        splashImageView.setImageResource(R.mipmap.s04_en);
                    } else if (language.contains("CN")) {
                        splashImageView.setImageResource(R.mipmap.s04_zh);
                    } else if (language.contains("TW")) {
                        splashImageView.setImageResource(R.mipmap.s04_tw);
                    } else {
                        splashImageView.setImageResource(R.mipmap.s04_en);
                    }
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    if (language.contains("en")) {
                        splashImageView.setImageResource(R.mipmap.s05_en);
                    } else if (language.contains("CN")) {
                        splashImageView.setImageResource(R.mipmap.s05_zh);
                    } else if (language.contains("TW")) {
                        splashImageView.setImageResource(R.mipmap.s05_tw);
                    } else {
                        splashImageView.setImageResource(R.mipmap.s05_en);
                    }
                    // Position 4 is the final page when count is 5, and only there is the next
                    // button shown.
                    btn.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    btn.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    btn.setVisibility(View.VISIBLE);
                    break;
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view instance that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
