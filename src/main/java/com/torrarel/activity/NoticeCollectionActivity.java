/*
 * Lists the items the user follows, page by page, and opens a detail screen for a tapped item.
 * initData wires the adapter and the refresh and load-more listener, then triggers a refresh that
 * loads page 1. getData fetches page pn of size ps, and its callback either replaces or extends
 * the shared list, advances pn, and switches between the list and the empty placeholder.
 * finishLoading stops whichever indicator matches the current page.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.adapter.NoticeCollectionAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.NoticeCollection;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/*
    我关注的
 */
public class NoticeCollectionActivity extends BaseActivity{

    /**
     * Next page to request, starting at 1; refresh resets it and a full page advances it.
     */
    private int pn = 1;
    /**
     * Page size; a response with any other count is taken as the last page.
     */
    private int ps = 20;
    private List<NoticeCollection> list = new ArrayList<>();
    private NoticeCollectionAdapter adapter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.entity)
    LinearLayout entity;

    @Override
    public int getContentView() {
        return R.layout.activity_notice_collect;
    }

    @Override
    public void findView() {
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeCollectionAdapter(list, this);
        adapter.setOnItemClickListener(new NoticeCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NoticeCollection collection) {
                Intent intent = new Intent();
                // Type "1" opens house detail, "2" lifestyle detail and "3" second-hand detail,
                // each given objId under that screen's own extra key.
                if (collection.getType().equals("1")) {
                    intent.setClass(NoticeCollectionActivity.this, HouseDetailActivity.class);
                    intent.putExtra("houseId", collection.getObjId());
                }else if (collection.getType().equals("2")) {
                    intent.setClass(NoticeCollectionActivity.this, LifestyleDetailActivity.class);
                    intent.putExtra("lifestyle_id", collection.getObjId());
                }else if (collection.getType().equals("3")) {
                    intent.setClass(NoticeCollectionActivity.this, SecondHandDetailActivity.class);
                    intent.putExtra("id", collection.getObjId());
                }
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting pn makes the next success clear the list instead of appending to it.
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Shows the refresh header and runs onRefresh, so page 1 loads when the screen opens.
        recyclerView.refresh();
    }


    /*
        获取我关注的
     */
    public void getData() {
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getLikeRecord(UserInfoPreUtils.getInstance(this).getUsetId(), pn + "", ps + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<NoticeCollection>>>(this) {
                    @Override
                    public void success(BaseResponse<List<NoticeCollection>> data) {
                        // A null data payload leaves the list as it was and only stops the
                        // indicators.
                        if (data.getData() == null) {
                            finishLoading();
                        } else {
                            // pn is still the page just fetched here, so 1 means a refresh: old
                            // items are dropped and the header stops.
                            if (pn == 1) {
                                list.clear();
                                recyclerView.refreshComplete();
                            }else {
                                recyclerView.loadMoreComplete();
                            }
                            // Example: page 1 returns 20 items, so pn becomes 2 and more may load;
                            // page 2 then returns 7, so loading stops with pn still 2.
                            if (data.getData().size() != ps) {
                                recyclerView.setNoMore(true);
                            }else {
                                pn ++;
                                recyclerView.setNoMore(false);
                            }
                            list.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            // The empty placeholder replaces the list when no items remain, as
                            // after a refresh that returns none.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                entity.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                entity.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed call keeps the current list and pn, so the next load asks for
                        // the same page again.
                        finishLoading();
                    }
                });
    }

    private void finishLoading() {
        // A pn of 1 stops the refresh header; any other value stops the load-more footer.
        if (pn == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

}
