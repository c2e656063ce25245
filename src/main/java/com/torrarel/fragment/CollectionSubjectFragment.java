/*
 * Shows the current user's collected lifestyle entries in a two-column staggered grid with
 * pull-to-refresh and load-more; a tap opens the entry's detail screen. Both gestures call
 * getData, which asks the lifestyle service for one page of 20 on an io thread and merges the
 * result on the main thread. The page counter pn is the state they share: refresh resets it to 1,
 * each full page increments it, and finishLoading reads it to choose the indicator to stop. With
 * no stored user id, the request is skipped and the empty view is shown.
 */
package com.torrarel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.adapter.CollectionLifestyleAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionSubjectFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.entity)
    LinearLayout entity;
    /**
     * The adapter holds this same list, so rows are always changed in place and the list object is
     * never reassigned.
     */
    private List<SubjectDesBean> list = new ArrayList<>();
    private CollectionLifestyleAdapter adapter;
    /**
     * pn is the next page to fetch, starting at 1. ps is the page size, and a page shorter than it
     * is treated as the last.
     */
    private int pn = 1;
    private int ps = 20;
    /**
     * Static pointer to the latest fragment that ran initData. Each new instance replaces it, and
     * nothing here clears it.
     */
    public static CollectionSubjectFragment instance;

    @Override
    protected void initData() {
        instance = this;
        getData();
    }

    @Override
    protected void initView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the layout manager does not move items around to close gaps that
        // form between the two columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionLifestyleAdapter(list, getActivity());
        adapter.setOnItemClickListener(new CollectionLifestyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SubjectDesBean bean) {
                Intent intent = new Intent(getActivity(), LifestyleDetailActivity.class);
                // The detail screen gets the entry's id field under the "lifestyle_id" extra.
                intent.putExtra("lifestyle_id", bean.id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting pn to 1 makes success clear the list before adding, so a refresh shows
                // only the new first page.
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more uses pn as it stands, which is already the page after the last full
                // one.
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        // Without a user id there is no request: the list is cleared and the empty view is shown
        // in place of the grid.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(getActivity()).getUsetId())) {
            list.clear();
            recyclerView.setVisibility(View.GONE);
            entity.setVisibility(View.VISIBLE);
            return;
        }
        LifestyleServices services = RetrofitUtils
                .createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
        // The shared parameter map is extended with the paging values and the platform tag.
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(getActivity());
        hashMap.put("pn", pn + "");
        hashMap.put("ps", ps + "");
        hashMap.put("platform", "android");
        // The network call runs on an io thread, and results are handled on the main thread. The
        // subscription ends at ON_DESTROY, so no callback touches the fragment's views afterwards.
        services.getMyCollect(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                )
                .subscribe(new DefaultSubscriber<BaseResponse<List<SubjectDesBean>>>(getActivity()) {

                    @Override
                    public void success(BaseResponse<List<SubjectDesBean>> listBaseResponse) {
                        // A null data field leaves the list as it was and only stops the indicators.
                        if (listBaseResponse.getData() == null) {
                            finishLoading();
                        } else {
                            // pn 1 means this was a refresh or the first load, so old rows are
                            // dropped and the refresh indicator stops. Otherwise the load-more
                            // indicator stops.
                            if (pn == 1) {
                                list.clear();
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            // A page shorter than ps ends paging. With ps 20, a first page of 20
                            // advances pn to 2; a second page of 12 keeps pn at 2 and turns off
                            // load-more.
                            if (listBaseResponse.getData().size() != ps) {
                                recyclerView.setNoMore(true);
                            } else {
                                pn++;
                                recyclerView.setNoMore(false);
                            }
                            list.addAll(listBaseResponse.getData());
                            // The grid is shown only when the merged list has rows. An empty first
                            // page leaves the empty view visible.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                entity.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                entity.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed call keeps pn as it was, so the following attempt asks for the
                        // same page again.
                        finishLoading();
                    }
                });
    }

    /**
     * Ends the indicator of the request that just ended, judged by pn: 1 stops the refresh, and
     * any higher value stops the load-more.
     */
    private void finishLoading() {
        if (pn == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }


    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_collection2;
    }
}
