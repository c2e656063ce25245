/*
 * Lists the landlord's published houses page by page through a BaseRecyclerAdapter whose delegate
 * reads beans and hands each row to MyFabuControl.bindView. initData resets pn and fires two
 * independent requests: one for the brand state, stored in the shared Constants.brandStatus, and
 * one for the first page of houses. Either may finish first, and each redraws the list. Scrolling
 * down fetches page pn, and only the success callback clears or appends beans and advances pn.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.UserInfoEditeReleaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.BrandStatus;
import com.torrarel.bean.GetMyHouseList;
import com.torrarel.bean.GetMyHouseReleaseBean;
import com.torrarel.control.MyFabuControl;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.BrandServices;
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
 * The landlord's published houses, page by page. Rows are bound by MyFabuControl, whose row
 * buttons call initData() again to reload the list from page 1. The title-bar button publishes
 * another house.
 */
public class MyFaBuHouseActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private TextView empty;
    /**
     * The backing list for the adapter; it is final so that the delegate's getData keeps returning
     * the same object.
     */
    private final ArrayList<GetMyHouseReleaseBean> beans = new ArrayList<>();
    private BaseRecyclerAdapter<GetMyHouseReleaseBean> adapter;
    private final HouseServices services = RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL);
    /**
     * The next page to request; it advances only after a non-empty page.
     */
    private int pn = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_my_fabu_house;
    }

    @Override
    public void findView() {
        setTitle(getString(R.string.act_b_my_houses));
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        empty.setText(getString(R.string.act_b_no_house));
        TextView publish = findViewById(R.id.switch_language);
        publish.setVisibility(View.VISIBLE);
        publish.setText(getString(R.string.publish));
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFaBuHouseActivity.this, UserInfoEditeReleaseActivity.class));
            }
        });
        adapter = new BaseRecyclerAdapter<>(this, new BaseRecyclerAdapter.Delegate<GetMyHouseReleaseBean>() {
            @Override
            public List<GetMyHouseReleaseBean> getData() {
                return beans;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, GetMyHouseReleaseBean item) {
                // The activity is passed along so the binder can call back into it, for example to
                // reload via initData.
                MyFabuControl.bindView(MyFaBuHouseActivity.this, holder, position, item);
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                // Every row uses this one layout, whatever the viewType.
                return R.layout.item_my_fabu_house;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    /**
     * Reloads from the first page; also called by MyFabuControl after every row operation.
     */
    @Override
    public void initData() {
        pn = 1;
        getBrandStatus();
        getData();
    }

    /** The landlord's brand state, which MyFabuControl reads from Constants.brandStatus as it binds the rows. */
    private void getBrandStatus() {
        // Fetched on every reload because the row binding reads it. The adapter is redrawn when it
        // arrives, so rows bound earlier pick it up; on failure the previous value stays.
        RetrofitUtils.createApi(BrandServices.class, BrandServices.REQUEST_URL).getStatus(HttpConstants.BaseHashMap(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<BrandStatus>>(this) {
                    @Override
                    public void success(BaseResponse<BrandStatus> response) {
                        Constants.brandStatus = response.getData();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getData() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        // The page is sent as "pn" here, unlike the search screen's "page" and "count".
        map.put("pn", pn + "");
        services.getMyHouseRelease(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<GetMyHouseList>>(this) {
                    @Override
                    public void success(BaseResponse<GetMyHouseList> response) {
                        List<GetMyHouseReleaseBean> list = response.getData() == null ? null : response.getData().getList();
                        // The first page replaces the list, and later pages append to it.
                        if (pn == 1) {
                            beans.clear();
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        // Paging ends only on an empty page, so after a short last page one more
                        // request is made, and it returns nothing. pn stays put in that case.
                        if (list == null || list.size() == 0) {
                            recyclerView.setNoMore(true);
                        } else {
                            beans.addAll(list);
                            pn++;
                        }
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(beans.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onErr(BaseResponse<GetMyHouseList> response) {
                        // A server error shows its message and leaves the list as it was.
                        if (response != null) {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailed() {
                        // The pending page is unknown here, so both loading states are stopped.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                });
    }
}
