/*
 * Shows the user's own lifestyle posts in two alternating columns, with pull-to-refresh and paged
 * loading, and guards the way into publishing a new post. initData connects the refresh layout's
 * refresh and load-more listeners to getData, and it builds two RecyclerViews backed by list1 and
 * list2. onResume calls autoRefresh, so the list reloads each time the screen comes back. getData
 * asks the lifestyle service for page pn of size ps on an IO thread. It then splits the items
 * between the two lists on the main thread, advances pn only after a full page, and switches
 * between the list and an empty-state image. The post button checks login and profile completeness
 * before it opens the publish screen.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.MyLifestyle1Adapter;
import com.torrarel.adapter.MyLifestyle2Adapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLifestyleActivity extends BaseActivity {

    @BindView(R.id.entity)
    LinearLayout entity;
    @BindView(R.id.iv_entity)
    ImageView ivEntity;
    @BindView(R.id.lifestyle1)
    RecyclerView lifestyle1;
    @BindView(R.id.lifestyle2)
    RecyclerView lifestyle2;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * list1 gets the items at even positions of each page (0, 2, 4…) and list2 gets those at odd
     * positions. Both lists are changed in place with clear and add, followed by
     * notifyDataSetChanged on both adapters.
     */
    private List<LifestyleEntity> list1 = new ArrayList<>();
    private List<LifestyleEntity> list2 = new ArrayList<>();

    private MyLifestyle1Adapter adapter1;
    private MyLifestyle2Adapter adapter2;
    /**
     * The service is created once per activity instance, when the field is initialised, against
     * LifestyleServices.REQUEST_URL.
     */
    private LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
    /**
     * pn is the 1-based page to request next. Refresh resets it to 1, and success() increments it
     * only after a full page has arrived.
     */
    private int pn = 1;
    /**
     * ps is sent as the count parameter. It is also the threshold for the last page: any response
     * shorter than ps ends paging.
     */
    private int ps = 20;

    @Override
    public void findView() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_lifestyle;
    }

    @Override
    public void initData() {
        // Refresh sets pn to 1, so success() clears both columns before adding items. Load more
        // keeps pn, which success() has already moved past the last full page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pn = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });

        lifestyle1.setLayoutManager(new LinearLayoutManager(this));
        adapter1 = new MyLifestyle1Adapter(list1, this);
        // Both columns open the same detail screen with the id, the entity itself and isSelf=true.
        // Passing the entity through putExtra requires it to be Serializable or Parcelable.
        adapter1.setOnItemClickListener(new MyLifestyle1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleEntity data) {
                Intent intent = new Intent(MyLifestyleActivity.this, LifestyleDetailActivity.class);
                intent.putExtra("lifestyle_id", data.getId());
                intent.putExtra("LifestyleEntity", data);
                intent.putExtra("isSelf",true);
                startActivity(intent);
            }
        });
        lifestyle1.setAdapter(adapter1);

        lifestyle2.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new MyLifestyle2Adapter(list2, this);
        adapter2.setOnItemClickListener(new MyLifestyle2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleEntity data) {
                Intent intent = new Intent(MyLifestyleActivity.this, LifestyleDetailActivity.class);
                intent.putExtra("lifestyle_id", data.getId());
                intent.putExtra("LifestyleEntity", data);
                intent.putExtra("isSelf",true);
                startActivity(intent);
            }
        });
        lifestyle2.setAdapter(adapter2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs here rather than in initData, so the list reloads after returning from
        // the detail or publish screens. autoRefresh triggers the onRefresh listener, which resets
        // pn.
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.post)
    public void onClick() {
        // A user with an empty user id is sent to login, and nothing else runs.
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // isDataDone is an application-wide flag that is set once the profile check has passed.
        // Later taps then skip the network request and go straight to publishing.
        if (RentingApplication.isDataDone) {
            startActivity(new Intent(getApplicationContext(), PublishLifestyleActivity.class));
            finish();
        } else {
            if (UserInfoPreUtils.getInstance(this).getUsetId() != null) {
                Type jsonType = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                }.getType();
                CommonRequest request = new CommonRequest(this);
                // The user-detail call decides the next step. An empty dataText marks the profile
                // as done and opens the publish screen, finishing this one. Any other dataText
                // shows the user info dialog. A failed response does nothing.
                request.requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean success, ResponseBaseResult baseResult) {
                        if (success) {
                            GetUserDetailBean getUserDetailBean = (GetUserDetailBean) baseResult.getData();
                            if (TextUtils.isEmpty(getUserDetailBean.getDataText())) {
                                RentingApplication.isDataDone = true;
                                Intent intent = new Intent(getApplicationContext(), PublishLifestyleActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // The dialog is created on first need and then reused. The
                                // isShowing check prevents a second show on repeated taps.
                                if (userInfoDialog == null) {
                                    userInfoDialog = new UserInfoDialog(MyLifestyleActivity.this);
                                }
                                if (!userInfoDialog.isShowing()) userInfoDialog.show();
                            }
                        }
                    }
                }, jsonType);
            }
        }
    }

    /**
     * userInfoDialog stays null until the user-detail check first needs it.
     */
    private UserInfoDialog userInfoDialog;

    public void getData() {
        // The base parameters are extended with paging values and empty status and audit_status
        // filters.
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("page", pn + "");
        map.put("count", ps + "");
        map.put("status", "");
        map.put("audit_status", "");
        // The request runs on Schedulers.io and delivers on the main thread. AutoDispose disposes
        // it at ON_DESTROY, so late results do not touch views of a destroyed activity.
        services.myLifestyle(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleEntity>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleEntity>> listBaseResponse) {
                        if (listBaseResponse.getData() != null) {
                            // pn is read here, before the increment below, so a first-page
                            // response clears the old rows. Moving pn++ above this check would
                            // make a refresh append instead of replace.
                            if (pn == 1) {
                                list1.clear();
                                list2.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // With ps=20, a response of 20 items moves pn from 1 to 2 and
                            // re-enables load more. A response of 7 items marks no more data and
                            // leaves pn unchanged.
                            if (listBaseResponse.getData().size() != ps) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pn++;
                                refreshLayout.setNoMoreData(false);
                            }
                            // Items alternate between the two columns
                            for (int i = 0; i < listBaseResponse.getData().size(); i++) {
                                if (i % 2 == 0) {
                                    list1.add(listBaseResponse.getData().get(i));
                                } else {
                                    list2.add(listBaseResponse.getData().get(i));
                                }
                            }
                            adapter1.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                        } else if (pn == 1) {
                            list1.clear();
                            list2.clear();
                            adapter1.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Checking list1 alone is enough. Every non-empty page puts its first item
                        // in list1, so list2 can never hold items while list1 is empty.
                        if (list1.size() > 0) {
                            scrollView.setVisibility(View.VISIBLE);
                            entity.setVisibility(View.GONE);
                        } else {
                            scrollView.setVisibility(View.GONE);
                            entity.setVisibility(View.VISIBLE);
                            String language = UserInfoPreUtils.getInstance(getBaseContext()).getLanguage();
                            // The language string is matched by case-sensitive substring in a
                            // fixed order: "en", then "CN", then "TW". Anything else falls back to
                            // the English image.
                            if (language.contains("en")) {
                                ivEntity.setImageResource(R.mipmap.icon_lifestyle_entity2_en);
                            } else if (language.contains("CN")) {
                                ivEntity.setImageResource(R.mipmap.icon_lifestyle_entity2);
                            } else if (language.contains("TW")) {
                                ivEntity.setImageResource(R.mipmap.icon_lifestyle_entity2_tw);
                            } else {
                                ivEntity.setImageResource(R.mipmap.icon_lifestyle_entity2_en);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failure may come from either a refresh or a load more, so both
                        // animations are stopped. pn is unchanged, so the next attempt requests
                        // the same page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
