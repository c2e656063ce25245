/*
 * Offers a search box and a tag cloud of earlier queries for lifestyle content. Any submitted
 * query, typed or tapped, is put at the front of the history list, saved as JSON in user
 * preferences and passed to LifestyleSearchResultActivity, after which this screen finishes.
 * initData rebuilds the in-memory list from preferences on every resume and keeps at most the
 * first 15 entries. The delete button empties both the list and the stored history. The keyboard
 * is shown shortly after resume and hidden on pause.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.tag.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class LifestyleSearchActivity extends BaseActivity {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.tag)
    TagContainerLayout tag;
    @BindView(R.id.history)
    LinearLayout history;
    /**
     * History entries, newest first; initData fills it from preferences and each search writes the
     * whole list back as a JSON array, so the saved list holds at most 15 loaded entries plus the
     * new query.
     */
    private List<String> list = new ArrayList<>();
    private String cityId;

    @Override
    public void findView() {
        cityId = getIntent().getStringExtra("cityId");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Inserting at index 0 keeps the latest query first; a query already in the
                    // list is stored again rather than moved.
                    list.add(0, v.getText().toString());
                    UserInfoPreUtils.getInstance(LifestyleSearchActivity.this).setSearchLifestyleHistory(new Gson().toJson(list));
                    startSearchResult(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        tag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, final String text) {
                // Removing by value first moves a tapped tag to the front instead of duplicating
                // it; remove drops only the first equal entry.
                list.remove(text);
                list.add(0, text);
                UserInfoPreUtils.getInstance(LifestyleSearchActivity.this).setSearchLifestyleHistory(new Gson().toJson(list));
                startSearchResult(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(final int position, final String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * Finishing here means back from the result screen does not return to this one; the result
     * screen's clear button starts a fresh instance instead.
     */
    public void startSearchResult(String searchText) {
        Intent intent = new Intent(LifestyleSearchActivity.this, LifestyleSearchResultActivity.class);
        intent.putExtra("search", searchText);
        startActivity(intent);
        finish();
    }

    @Override
    public void initData() {
        // Cleared first because onResume calls this every time the screen returns, and entries
        // would otherwise be appended again.
        list.clear();
        String data = UserInfoPreUtils.getInstance(LifestyleSearchActivity.this).getSearchLifestyleHistory();
        if (TextUtils.isEmpty(data)) {
            history.setVisibility(View.GONE);
        } else {
            history.setVisibility(View.VISIBLE);
            List<String> tempList = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Keeps only the first 15 saved entries, e.g. 20 saved entries yield indices 0 to 14;
            // with 15 or fewer the whole list is copied.
            if (tempList.size() > 15) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (i < 15) {
                        list.add(tempList.get(i));
                    } else {
                        break;
                    }
                }
            } else {
                list.addAll(tempList);
            }
            tag.setTags(list);
            tag.setIsTagViewClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        // The Handler is created on the main thread in onResume, so the keyboard request runs
        // there 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showSoftInput(search, LifestyleSearchActivity.this);
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(search, this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lifestyle_search;
    }

    @OnClick({R.id.clear, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                search.setText("");
                break;
            case R.id.delete:
                // The panel and the list are reset directly, and the stored entry is removed by
                // key rather than overwritten.
                history.setVisibility(View.GONE);
                list.clear();
                KeyboardUtils.hideSoftInput(search, this);
                UserInfoPreUtils.getInstance(LifestyleSearchActivity.this).remove("SearchLifestyleHistory");
                break;
        }
    }
}
