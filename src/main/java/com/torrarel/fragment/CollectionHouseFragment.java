/*
 * Lists the current user's collected houses in a list with pull-to-refresh and load-more, and
 * opens a house's detail screen on tap. initView wires the adapter to the shared list and sends
 * both refresh and load-more into getData. getData fetches one page of 20 from the house service
 * off the main thread and merges it on the main thread. The page counter pn is shared state:
 * refresh resets it to 1, each full page advances it, and finishLoading reads it to decide which
 * indicator to stop. With no stored user id, no request is sent and the empty view is shown.
 */
package com.torrarel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.CollectionHouseAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CollectionHouseBean;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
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

public class CollectionHouseFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.entity)
    LinearLayout entity;
    /**
     * The backing list is shared with the adapter. It is changed in place and never replaced, so
     * the adapter always sees the current rows.
     */
    private List<CollectionHouseBean> list = new ArrayList<>();
    private CollectionHouseAdapter adapter;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private ArrayList<CollectionHouseBean> beans;
    /**
     * pn is the next page to request, starting at 1. ps is the page size and also the threshold
     * for spotting the last page.
     */
    private int pn = 1;
    private int ps = 20;
    /**
     * Static reference to the latest fragment whose initData ran. Each new instance overwrites it,
     * and nothing here clears it.
     */
    public static CollectionHouseFragment instance;

    @Override
    protected void initData() {
        instance = this;
        getData();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectionHouseAdapter(list, getActivity());
        adapter.setOnItemClickListener(new CollectionHouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollectionHouseBean bean) {
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                // The detail screen receives the house id under the "houseId" extra.
                intent.putExtra("houseId", bean.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting pn to 1 makes success clear the list before adding, so a refresh
                // replaces the content instead of appending to it.
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the current pn, which already points at the page after the last
                // full one.
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        // With an empty user id nothing is requested: the list is emptied and the empty view
        // replaces the list.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(getActivity()).getUsetId())) {
            list.clear();
            recyclerView.setVisibility(View.GONE);
            entity.setVisibility(View.VISIBLE);
            return;
        }
        HouseServices services = RetrofitUtils
                .createApi(HouseServices.class, HouseServices.REQUEST_URL);
        // The request starts from the common parameter map and adds the paging values and the
        // platform tag.
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(getActivity());
        hashMap.put("pn", pn + "");
        hashMap.put("ps", ps + "");
        hashMap.put("platform", "android");
        // The call runs on an io thread and results arrive on the main thread. The subscription is
        // disposed at ON_DESTROY, so no callback touches views after the fragment is destroyed.
        services.getMyCollect(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                )
                .subscribe(new DefaultSubscriber<BaseResponse<List<CollectionHouseBean>>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<List<CollectionHouseBean>> listBaseResponse) {
                        // A null data field leaves the list as it was and only stops the indicators.
                        if (listBaseResponse.getData() == null) {
                            finishLoading();
                        } else {
                            // pn 1 means a refresh or the first load, so the old rows are dropped
                            // and the refresh indicator stops. Any higher pn means a load-more.
                            if (pn == 1) {
                                list.clear();
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            // A page shorter than ps marks the end. With ps 20, a first page of 20
                            // moves pn to 2; a second page of 7 leaves pn at 2 and turns off
                            // load-more.
                            if (listBaseResponse.getData().size() != ps) {
                                recyclerView.setNoMore(true);
                            } else {
                                pn++;
                                recyclerView.setNoMore(false);
                            }
                            list.addAll(listBaseResponse.getData());
                            // The empty view shows only when the merged list has no rows, for
                            // example when the first page comes back empty.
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
                        // A failure leaves pn unchanged, so the next load-more asks for the same
                        // page again.
                        finishLoading();
                    }
                });
    }

    /**
     * Stops the indicator of the request that just ended, judged by pn: 1 means a refresh was
     * running, and any higher value means a load-more.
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
        return R.layout.fragment_collection;
    }
}
