/*
 * Shows lifestyle posts that match a keyword in a two-column staggered grid with pull-to-refresh
 * and paged loading. The keyword arrives in the "search" extra, and initData starts an automatic
 * refresh. Each refresh resets the page counter and calls getData, while load-more calls getData
 * with the current page. getData sends the keyword and paging parameters to LifestyleServices off
 * the main thread. The main-thread callback either replaces or extends the shared list, advances
 * the page and switches between the grid and the empty view. A new search from the box is added to
 * the stored history before refreshing, and the clear button goes back to LifestyleSearchActivity.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.LifestyleAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifestyleSearchResultActivity extends BaseActivity {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_entity)
    LinearLayout searchEntity;
    private StaggeredGridLayoutManager layoutManager;
    private List<LifestyleEntity> list = new ArrayList<>();
    private LifestyleAdapter adapter;
    private LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
    /**
     * pn is the next page to request, starting at 1; ps is the page size, which also decides when
     * the last page has been reached.
     */
    private int pn = 1, ps = 20;
    private String cityId = "", tagId = "";

    @Override
    public void findView() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reads the saved JSON history, puts the new query first and saves it back; no
                    // cap is applied here, and LifestyleSearchActivity keeps only 15 entries when
                    // it loads them.
                    String data = UserInfoPreUtils.getInstance(LifestyleSearchResultActivity.this).getSearchLifestyleHistory();
                    List<String> tempList = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    tempList.add(0, v.getText().toString());
                    UserInfoPreUtils.getInstance(LifestyleSearchResultActivity.this).setSearchLifestyleHistory(new Gson().toJson(tempList));
                    KeyboardUtils.hideSoftInput(LifestyleSearchResultActivity.this);
                    // autoRefresh triggers the refresh listener, which resets pn to 1, so the new
                    // keyword is fetched from page 1 into a cleared list.
                    refreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // spans to fill gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so the grid changes only through getData's
        // clear and addAll followed by notifyDataSetChanged.
        adapter = new LifestyleAdapter(list, this);
        adapter.setOnItemClickListener(new LifestyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleEntity entity) {
                Intent intent = new Intent(LifestyleSearchResultActivity.this, LifestyleDetailActivity.class);
                intent.putExtra("lifestyle_id", entity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes success clear the list instead of appending to it.
                pn = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses pn as the last full page left it, since success has already advanced it.
                getData();
            }
        });
    }

    @Override
    public void initData() {
        search.setText(getIntent().getStringExtra("search"));
        refreshLayout.autoRefresh();
    }

    public void getData() {
        // Starts from the shared base parameters and adds paging and filter fields; the keyword is
        // read from the box when the request is made.
        HashMap<String, String> data = HttpConstants.BaseHashMap(LifestyleSearchResultActivity.this);
        data.put("is_recommend", "0");
        data.put("page", pn + "");
        data.put("count", ps + "");
        data.put("city_id", cityId);
        data.put("tag_id", tagId);
        data.put("keywords", search.getText().toString());
        // The request runs on the IO scheduler and its result arrives on the main thread;
        // AutoDispose ends the subscription at ON_DESTROY, so no callback reaches the views after
        // that.
        services.lifestyleList(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<List<LifestyleEntity>>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleEntity>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleEntity>> data) {
                        // On a null data payload the spinner is still ended, and page 1 clears the
                        // list.
                        if (data.getData() != null) {
                            // pn still names the page just fetched, so page 1 replaces the list
                            // and later pages add to it.
                            if (pn == 1) {
                                list.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // A short page marks the end: 12 items with ps 20 stops further
                            // load-more, while a full page of 20 advances pn and turns loading
                            // back on.
                            if (data.getData().size() < ps) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pn++;
                                refreshLayout.setNoMoreData(false);
                            }
                            list.addAll(data.getData());

                            // The empty view is shown only when nothing at all has been loaded.
                            if (list.size() > 0) {
                                searchEntity.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                searchEntity.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (pn == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Both are ended because the same request serves refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lifestyle_search_result;
    }

    @OnClick(R.id.clear)
    public void onClick() {
        search.setText("");
        list.clear();
        // Starts the search screen again and finishes this one, the same hand-over the search
        // screen uses in the other direction.
        startActivity(new Intent(LifestyleSearchResultActivity.this, LifestyleSearchActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(search, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops each player view the adapter returns once the activity is destroyed.
        if (adapter != null)
            for (PLVideoTextureView view : adapter.getPlVideoTextureViews()) {
                view.stopPlayback();
            }
    }

}
