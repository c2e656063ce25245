/*
 * Runs a paged keyword search for houses, optionally limited to one city, and lists the hits as
 * cards that open HouseDetailActivity. The search key or a pull-to-refresh resets to page 1, and
 * scrolling to the end asks for page pn. getData's callback is the only place that updates list,
 * pn, the no-more state, and which of the empty view and the list is shown.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.HouseListAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.HouseBean;
import com.torrarel.bean.HouseSearchList;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keyword search for houses of the city given as cityId: paged results as house cards, an empty
 * view when nothing matches, and a clear button that empties the box and the list.
 */
public class HouseSearchActivity extends BaseActivity {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.search_entity)
    LinearLayout searchEntity;

    /**
     * The adapter is built on this list, so every change is followed by notifyDataSetChanged.
     */
    private List<HouseBean> list = new ArrayList<>();
    private HouseListAdapter adapter;
    private HouseServices services = RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL);
    private String cityId;
    /**
     * pn is the next page to request; ps is the page size, a shorter page being the last.
     */
    private int pn = 1, ps = 20;

    @Override
    public int getContentView() {
        return R.layout.activity_house_search;
    }

    @Override
    public void findView() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; with a blank box it just hides the keyboard.
                // The search starts through the list's refresh, whose onRefresh resets pn to 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(HouseSearchActivity.this);
                    if (!TextUtils.isEmpty(search.getText().toString().trim())) {
                        recyclerView.refresh();
                    }
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HouseListAdapter(list, this);
        adapter.setOnItemClickListener(new HouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HouseBean bean) {
                Intent intent = new Intent(HouseSearchActivity.this, HouseDetailActivity.class);
                intent.putExtra("houseId", bean.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Uses pn as last advanced by a full page.
                getData();
            }
        });
    }

    @Override
    public void initData() {
        cityId = getIntent().getStringExtra("cityId");
    }

    private void getData() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        // Without a cityId extra, the search is not limited to one city.
        if (cityId != null) {
            map.put("city_id", cityId);
        }
        map.put("keywords", search.getText().toString().trim());
        map.put("page", pn + "");
        map.put("count", ps + "");
        services.search(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<HouseSearchList>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<HouseSearchList>>(this) {
                    @Override
                    public void success(BaseResponse<HouseSearchList> response) {
                        // A reply for page 1 drops the old results here rather than when the
                        // request is sent, so they stay on screen while it runs.
                        if (pn == 1) {
                            list.clear();
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        List<? extends HouseBean> houses = response.getData() == null ? null : response.getData().getHouse_list();
                        // A missing or short page ends paging, and only a full page advances pn.
                        if (houses == null || houses.size() < ps) {
                            recyclerView.setNoMore(true);
                        } else {
                            pn++;
                            recyclerView.setNoMore(false);
                        }
                        if (houses != null) {
                            list.addAll(houses);
                        }
                        // The empty view depends on the whole list, not on this page alone.
                        searchEntity.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        // On failure pn is unchanged, so the next load asks for the same page
                        // again.
                        if (pn == 1) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Empties the box and the results and hides the empty view. pn is left as it was; the next
     * search resets it through onRefresh.
     */
    @OnClick(R.id.clear)
    public void onClick() {
        search.setText("");
        list.clear();
        adapter.notifyDataSetChanged();
        searchEntity.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(search, this);
    }
}
