/*
 * Shows a brand account's balance and two paged record lists, all fetched from BrandServices with
 * the stored user id. findView gives each RecyclerView its own list and adapter, and hooks each
 * SmartRefreshLayout's refresh and load-more to getRecord1 or getRecord2. onResume then fetches
 * the balance and auto-refreshes both lists, so each return to this screen reloads both from page
 * one. Each list keeps its own page number, pn or pn2, which a refresh resets to 1 and a page with
 * more rows to come advances; both lists share the page size ps. The two record labels only switch
 * which list container is visible and do not reload anything.
 */
package com.torrarel.activity.brand;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BrandConsumptionRecordAdapter;
import com.torrarel.adapter.BrandPriceRecordAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.BrandAccountInfo;
import com.torrarel.bean.BrandRecord;
import com.torrarel.bean.BrandRecordList;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.BrandServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.ProgressSubscriber;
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

/**
 * records backs the type 1 list and records2 the type 3 list; each adapter is handed its list once
 * in findView, so the lists are changed in place and never replaced.
 */
public class BrandAccountDetailActivity extends BaseActivity {
    private List<BrandRecord> records = new ArrayList<>();
    private List<BrandRecord> records2 = new ArrayList<>();
    private BrandPriceRecordAdapter adapter;
    private BrandConsumptionRecordAdapter adapter2;

    /**
     * Next 1-based page to request: pn belongs to refreshLayout1 and pn2 to refreshLayout2.
     */
    private int pn = 1;
    private int pn2 = 1;
    /**
     * Page size sent as ps for both lists.
     */
    private int ps = 15;

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.refreshLayout1)
    SmartRefreshLayout refreshLayout1;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.ll_record1)
    LinearLayout llRecord1;
    @BindView(R.id.no_record)
    TextView noRecord;
    @BindView(R.id.refreshLayout2)
    SmartRefreshLayout refreshLayout2;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.ll_record2)
    LinearLayout llRecord2;
    @BindView(R.id.record2)
    TextView record2;
    @BindView(R.id.record1)
    TextView record1;

    /**
     * Built when the activity object is constructed and shared by getInfo, getRecord1 and
     * getRecord2.
     */
    private BrandServices services = RetrofitUtils.createApi(BrandServices.class, BrandServices.REQUEST_URL);

    @Override
    public int getContentView() {
        return R.layout.activity_brand_account_detail;
    }

    @Override
    public void findView() {
        // From Lollipop on, the translucent flag is cleared, the layout is drawn behind a
        // transparent status bar and light-status-bar mode is requested; on KitKat only the
        // translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrandPriceRecordAdapter(records, this);
        recyclerView1.setAdapter(adapter);
        // Nested scrolling is turned off, so this list does not dispatch nested scroll events to
        // its parents.
        recyclerView1.setNestedScrollingEnabled(false);

        refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1, so when the response arrives getRecord1
                // clears the rows before adding the new ones.
                pn = 1;
                getRecord1();
            }
        });
        refreshLayout1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pn is not changed here: it still holds the value the last successful page left,
                // so the next page is requested.
                getRecord1();
            }
        });

        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new BrandConsumptionRecordAdapter(records2, this);
        recyclerView2.setAdapter(adapter2);
        recyclerView2.setNestedScrollingEnabled(false);

        refreshLayout2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as for the first list, so getRecord2 clears records2 on the response.
                pn2 = 1;
                getRecord2();
            }
        });
        refreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pn2 is left as the last successful page set it.
                getRecord2();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back from BrandPriceActivity
        // shows a fresh balance and both lists reloaded from page 1.
        getInfo();
        refreshLayout1.autoRefresh();
        refreshLayout2.autoRefresh();
    }

    @OnClick({R.id.chongzhi, R.id.record1, R.id.record2})
    public void onClick(View v) {
        // Tapping a record label colors it with colorPrimary, sets the other to black_111 and
        // shows only its container; both lists keep their rows.
        switch (v.getId()) {
            case R.id.chongzhi:
                // The screen that opens here does not report back, but onResume reloads everything
                // when this screen returns.
                Intent intent = new Intent(this, BrandPriceActivity.class);
                startActivity(intent);
                break;
            case R.id.record1:
                record1.setTextColor(getResources().getColor(R.color.colorPrimary));
                record2.setTextColor(getResources().getColor(R.color.black_111));
                llRecord1.setVisibility(View.VISIBLE);
                llRecord2.setVisibility(View.GONE);
                break;
            case R.id.record2:
                record1.setTextColor(getResources().getColor(R.color.black_111));
                record2.setTextColor(getResources().getColor(R.color.colorPrimary));
                llRecord1.setVisibility(View.GONE);
                llRecord2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches the account info for the stored user id and shows its balance. The request runs on
     * the io scheduler and its result comes back on the main thread; AutoDispose ends the
     * subscription at ON_DESTROY, so no callback touches views after that.
     */
    private void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
        services.getInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<BrandAccountInfo>>(this) {
                    @Override
                    public void success(BaseResponse<BrandAccountInfo> response) {
                        // Concatenating with an empty string turns the balance into text in its
                        // default string form, with no formatting.
                        price.setText("" + response.getData().getBalance());
                    }
                });
    }

    /**
     * Requests one page of type 1 records with the current pn and ps. The value of pn when the
     * response arrives decides the branch: page 1 clears the list and ends the refresh, while
     * later pages end the load-more and append.
     */
    private void getRecord1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
        map.put("type", "1");
        map.put("ps", ps + "");
        map.put("pn", pn + "");
        services.getRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<BrandRecordList>>(this) {
                    @Override
                    public void success(BaseResponse<BrandRecordList> response) {
                        // A response with null data or a null list adds no rows. The refresh or
                        // load-more is still finished in the else branch below.
                        if (response.getData() != null && response.getData().getList() != null) {
                            if (pn == 1) {
                                records.clear();
                                refreshLayout1.finishRefresh();
                            } else {
                                refreshLayout1.finishLoadMore();
                            }
                            // The comparison runs before addAll, so this page's rows are added to
                            // those held: with count 40, 30 held and 10 more, the list is complete.
                            if (response.getData().getCount() <= records.size() + response.getData().getList().size()) {
                                refreshLayout1.finishLoadMoreWithNoMoreData();
                            } else {
                                // pn advances only while rows remain. For example, with count 20
                                // and ps 15, page 1 brings 15 rows, 20 > 0 + 15, so pn becomes 2;
                                // page 2 brings 5 rows, 20 <= 15 + 5, so no more data is marked.
                                pn++;
                                // setNoMoreData(false) turns load-more back on after an earlier
                                // page marked the end, as when a refresh follows a complete list.
                                refreshLayout1.setNoMoreData(false);
                            }
                            records.addAll(response.getData().getList());
                            // The whole list is redrawn because rows may have been both cleared
                            // and added.
                            adapter.notifyDataSetChanged();
                        } else if (pn == 1) {
                            // On page 1 a response with no list empties the rows that were shown.
                            records.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout1.finishRefresh();
                        } else {
                            refreshLayout1.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // The callback cannot tell a refresh from a load-more, so it ends both; pn
                        // is left unchanged, so the next try asks for the same page.
                        refreshLayout1.finishRefresh();
                        refreshLayout1.finishLoadMore();
                    }
                });
    }

    /**
     * Pages type 3 records into records2 with pn2, the same way getRecord1 pages records, and also
     * switches the empty state: once the page is added, noRecord takes the place of refreshLayout2
     * while records2 is empty.
     */
    private void getRecord2() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
        map.put("type", "3");
        map.put("ps", ps + "");
        map.put("pn", pn2 + "");
        services.getRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<BrandRecordList>>(this) {
                    @Override
                    public void success(BaseResponse<BrandRecordList> response) {
                        if (response.getData() != null && response.getData().getList() != null) {
                            if (pn2 == 1) {
                                records2.clear();
                                refreshLayout2.finishRefresh();
                            } else {
                                refreshLayout2.finishLoadMore();
                            }
                            if (response.getData().getCount() <= records2.size() + response.getData().getList().size()) {
                                refreshLayout2.finishLoadMoreWithNoMoreData();
                            } else {
                                pn2++;
                                refreshLayout2.setNoMoreData(false);
                            }
                            records2.addAll(response.getData().getList());
                            // While records2 has rows, noRecord is hidden, refreshLayout2 is shown
                            // again and the list is redrawn.
                            if (records2.size() > 0) {
                                noRecord.setVisibility(View.GONE);
                                refreshLayout2.setVisibility(View.VISIBLE);
                                adapter2.notifyDataSetChanged();
                            } else {
                                noRecord.setVisibility(View.VISIBLE);
                                refreshLayout2.setVisibility(View.GONE);
                            }
                        } else if (pn2 == 1) {
                            // A page 1 response with no list only ends the refresh, so rows and
                            // visibility already shown stay as they were.
                            refreshLayout2.finishRefresh();
                        } else {
                            refreshLayout2.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Same as the first list: both finishes run and pn2 is kept for a retry.
                        refreshLayout2.finishRefresh();
                        refreshLayout2.finishLoadMore();
                    }
                });
    }
}
