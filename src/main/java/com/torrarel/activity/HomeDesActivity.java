/*
 * Shows a paged, pull-to-refresh list of items fetched from the server for the "type" passed in
 * the launching intent, and opens a web detail screen when an item is tapped. initData wires the
 * XRecyclerView listeners and adapter, then calls refresh(), which starts the first load. getList
 * requests page pn of size ps. Its success handler either replaces or appends to moreBeans,
 * advances pn, and ends the matching loading indicator. The fields pn and moreBeans are shared
 * between the listeners and the response handlers, and finishLoading ends the indicator when a
 * load yields nothing.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.adapter.HomeMoreAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.HomeMoreBean;
import com.torrarel.bean.HomeMoreList;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDesActivity extends BaseActivity {


    /**
     * Assigned by HomeDesActivity_ViewBinding from the view with id recyclerView5, and nulled
     * again when that binding is unbound.
     */
    @BindView(R.id.recyclerView5)
    XRecyclerView recyclerView;

    /**
     * The same list handed to the adapter below; responses clear and append to it in place and
     * then call notifyDataSetChanged.
     */
    private List<HomeMoreBean> moreBeans = new ArrayList<>();

    /**
     * pn is the next page to request and starts at 1. ps is the page size sent to the server, and
     * it is also compared with the returned count to detect the last page.
     */
    private int pn = 1, ps = 15;

    private HomeMoreAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_home_des;
    }

    /**
     * Kept from the launching intent so it can be passed on as the "title" extra of each detail
     * screen.
     */
    private String title;

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        setTitle(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A refresh rewinds to page 1 before loading. A load-more reuses pn, which the last full
        // page already advanced.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                getList();
            }
        });

        recyclerView.setRefreshProgressStyle(3);
        recyclerView.setLoadingMoreProgressStyle(4);

        adapter = new HomeMoreAdapter(this, moreBeans);

        // Every tap opens HouseWebActivity with the item's id, subject, image and this screen's
        // title.
        adapter.setOnItemClickListener(new HomeMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, HomeMoreBean bean) {

                Intent intent = new Intent(getApplicationContext(), HouseWebActivity.class);
                intent.putExtra("articleId", bean.getId());
                // TextUtils.isEmpty covers both null and "", so an item without its own detailUrl
                // falls back to the "url" extra this screen was started with.
                if (TextUtils.isEmpty(bean.getDetailUrl())) {
                    intent.putExtra("url", getIntent().getStringExtra("url"));
                } else {
                    intent.putExtra("url", bean.getDetailUrl());
                }
                intent.putExtra("title", title);
                intent.putExtra("articleTitle", bean.getSubject());
                intent.putExtra("image", bean.getImg());
                startActivity(intent);

            }
        });


        recyclerView.setAdapter(adapter);
        // The list is empty until this call starts the first page load.
        recyclerView.refresh();
    }


    private void getData() {

        Type type = new TypeToken<ResponseBaseResult<ArrayList<HomeMoreBean>>>() {
        }.getType();

        HashMap<String, String> map = new HashMap<>();
        map.put("exploreId", getIntent().getStringExtra("exploreId"));
        map.put("pn", pn + "");
        map.put("ps", ps + "");

        new CommonRequest(this).requestByMap("/home/more", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    ArrayList<HomeMoreBean> list = (ArrayList<HomeMoreBean>) result.getData();

                    if (pn == 1) {
                        moreBeans.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    if (list.size() == ps) {
                        pn++;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }

                    moreBeans.addAll(list);

                    adapter.notifyDataSetChanged();

                } else {
                    finishLoading();
                }
            }
        }, type);
    }


    @Override
    public void findView() {

    }


    /**
     * Sends the base parameters from HttpConstants plus type, pn and ps, then updates the list on
     * the main thread.
     */
    public void getList() {

        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

        HashMap<String, String> map = HttpConstants.BaseHashMap(this);

        map.put("type", getIntent().getStringExtra("type"));
        map.put("pn", pn + "");
        map.put("ps", ps + "");

        // The request runs on the io scheduler and its result is observed on the main thread.
        // AutoDispose drops the subscription at ON_DESTROY, so no callback touches views after the
        // activity is destroyed.
        services.getList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<HomeMoreList>>(this) {
                    @Override
                    public void success(BaseResponse<HomeMoreList> response) {
                        // A response without data only stops the indicator; the list and pn stay
                        // as they were.
                        if (response.getData() == null) {
                            finishLoading();
                        } else {

                            List<HomeMoreBean> list = response.getData().getList();
                            // On page 1 the list is cleared first, so a refresh replaces the
                            // contents instead of appending to them.
                            if (pn == 1) {
                                moreBeans.clear();
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            // With ps = 15, a first page of 15 items moves pn to 2 and keeps
                            // load-more on. A second page of 7 leaves pn at 2 and turns load-more
                            // off.
                            if (list.size() == ps) {
                                pn++;
                                recyclerView.setNoMore(false);
                            } else {
                                recyclerView.setNoMore(true);
                            }

                            moreBeans.addAll(list);
                            adapter.notifyDataSetChanged();


                        }
                    }

                    // A failure leaves pn untouched, so the next load-more asks for the same page
                    // again.
                    @Override
                    public void onFailed() {
                        finishLoading();
                    }
                });
    }

    /**
     * Picks the indicator from pn: page 1 means a refresh was running, and any other page means a
     * load-more was running.
     */
    private void finishLoading() {
        if (pn == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

}
