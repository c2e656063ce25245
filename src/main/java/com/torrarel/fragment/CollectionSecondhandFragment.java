/*
 * Shows the current user's collected second-hand items in a two-column grid with pull-to-refresh
 * and load-more; tapping an item opens its detail screen. Refresh and load-more both go through
 * getData, which requests one page of 20 from the second-hand service on an io thread and merges
 * it on the main thread. The counter pn ties the steps together: refresh sets it to 1, a full page
 * moves it forward, and finishLoading uses it to stop the right indicator. Without a stored user
 * id, no request is made and the empty view is shown.
 */
package com.torrarel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.adapter.SecondHandCollectionAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.SecondHandCollectionBean;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionSecondhandFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public XRecyclerView recyclerView;
    @BindView(R.id.entity)
    LinearLayout entity;
    /**
     * Shared with the adapter and changed in place. Replacing it would leave the adapter showing a
     * stale list.
     */
    private List<SecondHandCollectionBean> list = new ArrayList<>();
    private SecondHandCollectionAdapter adapter;
    /**
     * pn is the page the next request asks for. ps is both the requested size and the length below
     * which a page counts as the last.
     */
    private int pn = 1;
    private int ps = 20;
    /**
     * Static handle on the latest fragment whose initData ran. A new instance overwrites it, and
     * nothing here resets it.
     */
    public static CollectionSecondhandFragment instance;

    @Override
    protected void initData() {
        instance = this;
        getData();
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SecondHandCollectionAdapter(list, getActivity());
        adapter.setOnItemClickListener(new SecondHandCollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SecondHandCollectionBean secondHandBean) {
                Intent intent = new Intent(getActivity(), SecondHandDetailActivity.class);
                // The detail screen reads the item id from the "id" extra.
                intent.putExtra("id", secondHandBean.getId());
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With pn back at 1, success clears the list first, so a refresh shows only fresh
                // rows.
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps the current pn, which points past the last full page that
                // arrived.
                getData();
            }
        });
    }

    public void getData() {
        // An empty user id skips the request: the list is cleared and the empty view takes the
        // list's place.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(getActivity()).getUsetId())) {
            list.clear();
            recyclerView.setVisibility(View.GONE);
            entity.setVisibility(View.VISIBLE);
            return;
        }
        SecondHandServices services = RetrofitUtils.
                createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
        // Common parameters come first, then the paging values and the platform tag are added on
        // top.
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(getActivity());
        hashMap.put("pn", pn + "");
        hashMap.put("ps", ps + "");
        hashMap.put("platform", "android");
        // The request runs on an io thread and results are handled on the main thread. AutoDispose
        // drops the subscription at ON_DESTROY, so callbacks never reach destroyed views.
        services.getMyCollect(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                )
                .subscribe(new DefaultSubscriber<BaseResponse<List<SecondHandCollectionBean>>>(getActivity()) {

                    @Override
                    public void success(BaseResponse<List<SecondHandCollectionBean>> listBaseResponse) {
                        // A null data field leaves the list as it was and only stops the indicators.
                        if (listBaseResponse.getData() == null) {
                            finishLoading();
                        } else {
                            // On page 1, the old rows are removed and the refresh indicator stops;
                            // on any later page, only the load-more indicator stops.
                            if (pn == 1) {
                                list.clear();
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            // Paging stops at a short page. With ps 20, pages of 20, 20 and 3 move
                            // pn from 1 to 2 to 3; the page of 3 leaves pn at 3 and disables
                            // load-more.
                            if (listBaseResponse.getData().size() != ps) {
                                recyclerView.setNoMore(true);
                            } else {
                                pn++;
                                recyclerView.setNoMore(false);
                            }
                            list.addAll(listBaseResponse.getData());
                            // Visibility follows the merged list. A first page of zero items hides
                            // the grid and shows the empty view.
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
                        // pn is untouched on failure, so the same page is requested again on the
                        // next attempt.
                        finishLoading();
                    }
                });
    }

    /**
     * Decides which indicator to end from pn alone: 1 ends the refresh, and a higher value ends
     * the load-more.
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
