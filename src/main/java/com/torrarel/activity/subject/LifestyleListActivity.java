/*
 * Shows a paged, two-column feed of lifestyle posts, with a horizontal tag strip, a city filter
 * popup and buttons for search, notices and posting. initData wires the refresh layout and both
 * adapters, then calls autoRefresh so the first page loads the same way as a pull-to-refresh,
 * while getTag and getCity fill the tag strip and the city picker independently. The callbacks
 * share pn, cityId and the lists behind the adapters, and getData moves pn forward only when a
 * full page arrives. Each request runs on the io scheduler, delivers on the main thread and is
 * disposed at ON_DESTROY. onDestroy stops the video views held by the feed adapter.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeListActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.LifestyleAdapter;
import com.torrarel.adapter.LifestyleTagAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.LifestyleAddress;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.LifestyleTag;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.dialog.StringPopWindow;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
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

public class LifestyleListActivity extends BaseActivity {

    @BindView(R.id.tag)
    RecyclerView tag;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Replaced by getCity; its order lines up with cityItemStrings shifted by one, because picker
     * index 0 is the extra leading entry.
     */
    private List<LifestyleAddress> addressList = new ArrayList<>();
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.msg_total)
    TextView msgTotal;
    private List<LifestyleTag> tags = new ArrayList<>();
    private LifestyleTagAdapter tagAdapter;

    private List<LifestyleEntity> list = new ArrayList<>();
    private LifestyleAdapter adapter;
    /**
     * pn is the page the next getData call asks for, starting at 1; ps is the page size and also
     * the threshold for spotting the last page.
     */
    private int pn = 1, ps = 20;
    /**
     * Both are put into every getData request map; an empty cityId is what picker index 0 sets to
     * drop the city filter.
     */
    private String cityId = "", tagId = "";
    private LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
    /**
     * Picker entries: index 0 is the leading item added in getCity, and index i > 0 maps to
     * addressList.get(i - 1).
     */
    private List<ItemString> cityItemStrings = new ArrayList<>();
    @BindView(R.id.message)
    RelativeLayout message;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private StaggeredGridLayoutManager layoutManager;
    private UserInfoDialog userInfoDialog;

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 so the success handler clears the list before
                // adding.
                pn = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current pn, which the last full page already advanced;
                // resetting it here would reload page 1.
                getData();
            }
        });
        if (MainActivity.intance != null && MainActivity.intance.getMessageCount() > 0) {//显示未读消息数量
            message.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.GONE);
            // The count is turned into a String first; passing the bare int to setText would be
            // read as a string resource id.
            msgTotal.setText(MainActivity.intance.getMessageCount() + "");
        } else {
            message.setVisibility(View.GONE);
            ivMessage.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tag.setLayoutManager(manager);

        tagAdapter = new LifestyleTagAdapter(tags, this);
        tagAdapter.setOnItemClickListener(new LifestyleTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleTag tag) {

                // Keeps a single selection: all flags are cleared, the tapped tag is set, and the
                // whole strip is redrawn.
                for (LifestyleTag tag1 : tags) {
                    tag1.setSelect(false);
                }
                tag.setSelect(true);
                tagAdapter.notifyDataSetChanged();
                // The first (default) tag stays on this list; any other tag opens its own list
                if (!tag.getName().equals(getString(R.string.lf_a1))) {
                    Intent intent = new Intent(LifestyleListActivity.this, LifestyleTagListActivity.class);
                    intent.putExtra("tag", tag.getName());
                    startActivity(intent);
                }
            }
        });
        tag.setAdapter(tagAdapter);


        // Two vertical columns; GAP_HANDLING_NONE stops items from being moved between spans to
        // close gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LifestyleAdapter(list, this);
        adapter.setOnItemClickListener(new LifestyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LifestyleEntity addressEntity) {
                Intent intent = new Intent(LifestyleListActivity.this, LifestyleDetailActivity.class);
                // Only the id is passed to the detail screen.
                intent.putExtra("lifestyle_id", addressEntity.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // autoRefresh fires the refresh listener, so the first load goes through the pn = 1 path.
        refreshLayout.autoRefresh();
        getTag();
        getCity();
    }

    @OnClick({R.id.search, R.id.ll_city, R.id.post, R.id.iv_message, R.id.message})
    public void onClick(View view) {
        // One Intent is shared by all branches; the post branch may set its class later inside the
        // network callback.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_message:
            case R.id.message:
                intent.setClass(this, NoticeListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_city:
                // The picker shows whatever cityItemStrings holds at tap time, so before getCity
                // returns it can be empty.
                StringPopWindow window = new StringPopWindow(this, cityItemStrings);
                window.setOnSureListener(new StringPopWindow.OnSureListener() {
                    @Override
                    public void onSureListener(String s, int index) {
                        // With addresses [A, B], picking index 2 sets cityId from
                        // addressList.get(1), B; index 0 clears the filter and shows the default
                        // label.
                        if (index == 0) {
                            cityId = "";
                            city.setText(R.string.n44);
                        } else {
                            cityId = addressList.get(index - 1).getId();
                            city.setText(s);
                        }
                        for (ItemString itemString : cityItemStrings) itemString.setSelect(false);
                        cityItemStrings.get(index).setSelect(true);
                        // autoRefresh triggers onRefresh, which resets pn to 1, so the new filter
                        // starts from the first page.
                        refreshLayout.autoRefresh();

                    }
                });
                window.showSpinWindow(llCity, 0);

                break;
            case R.id.search:
                intent.setClass(this, LifestyleSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.post:
                // Posting needs a stored user id; without one the login screen opens instead.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
                    // isDataDone records that the profile check has already passed, so the request
                    // below is skipped on later taps.
                    if (RentingApplication.isDataDone) {
                        intent.setClass(this, PublishLifestyleActivity.class);
                        startActivity(intent);
                        // This list is closed after the publish screen is started.
                        finish();
                    } else {
                        if (UserInfoPreUtils.getInstance(this).getUsetId() != null) {
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            // Fetches the user detail: an empty data text counts as a complete
                            // profile, which sets the flag and opens the publish screen, while any
                            // other text shows UserInfoDialog, created once and not shown again
                            // while already visible. A failed request does nothing.
                            new CommonRequest(this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean success, ResponseBaseResult result) {
                                    if (success) {
                                        GetUserDetailBean detailBean = (GetUserDetailBean) result.getData();
                                        if (TextUtils.isEmpty(detailBean.getDataText())) {
                                            RentingApplication.isDataDone = true;
                                            intent.setClass(LifestyleListActivity.this, PublishLifestyleActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            if (userInfoDialog == null) {
                                                userInfoDialog = new UserInfoDialog(LifestyleListActivity.this);
                                            }
                                            if(!userInfoDialog.isShowing()) userInfoDialog.show();
                                        }
                                    }
                                }
                            }, type);
                        }

                    }
                } else {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                }

                break;

        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lifestyle_list;
    }

    public void getTag() {
        // Observed on the main thread because the callback touches the adapter; the subscription
        // is disposed at ON_DESTROY so the callback cannot run on a destroyed screen.
        services.getTagList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<List<LifestyleTag>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleTag>> response) {
                        if (response.getData() != null) {
                            tags.clear();
                            // Prepends a local, preselected tag named lf_a1; the tag click handler
                            // compares against this name to stay on this screen. With null data
                            // the old tags are kept.
                            LifestyleTag tag = new LifestyleTag();
                            tag.setName(getString(R.string.lf_a1));
                            tag.setSelect(true);
                            tags.add(tag);
                            tags.addAll(response.getData());
                            tagAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void getCity() {

        services.getCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleAddress>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleAddress>> response) {
                        if (response.getData() != null) {
                            // Holds the response list itself; the picker index mapping depends on
                            // addressList and cityItemStrings coming from the same data.
                            addressList = response.getData();
                            ItemString itemString = new ItemString();
                            itemString.setItem(getString(R.string.lf_a2));
                            // This leading item becomes picker index 0, which the click handler
                            // treats as no city filter.
                            cityItemStrings.add(itemString);
                            for (LifestyleAddress address : addressList) {
                                itemString = new ItemString();
                                itemString.setItem(address.getName());
                                cityItemStrings.add(itemString);
                            }
                        }
                    }
                });
    }

    public void getData() {
        // Starts from the shared base map, then adds paging and the two filters; page and count go
        // as strings.
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("is_recommend", "0");
        map.put("page", pn + "");
        map.put("count", ps + "");
        map.put("city_id", cityId);
        map.put("tag_id", tagId);
        services.lifestyleList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleEntity>>>(this) {
                    @Override
                    public void success(BaseResponse<List<LifestyleEntity>> response) {

                        // On a null payload the spinner is still ended, and page 1 clears the list.
                        if (response.getData() != null) {
                            // Page 1 replaces the list; later pages append to it.
                            if (pn == 1) {
                                list.clear();
                                refreshLayout.finishRefresh();
                            } else refreshLayout.finishLoadMore();
                            // A short page marks the end: with ps = 20, 13 items stop load-more
                            // and leave pn alone, while 20 items move pn from, say, 2 to 3.
                            if (response.getData().size() < ps) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pn += 1;
                                // Re-enables load-more, which an earlier short page may have
                                // switched off before this refresh.
                                refreshLayout.setNoMoreData(false);
                            }
                            list.addAll(response.getData());
                            adapter.notifyDataSetChanged();

                        } else {
                            if (pn == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                            } else refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Both finishers are called because nothing tracks which gesture started
                        // the request; pn is unchanged, so a retry asks for the same page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Stops every video view the adapter reports, so playback does not go on after the
            // screen is destroyed.
            for (PLVideoTextureView view : adapter.getPlVideoTextureViews()) {
                view.stopPlayback();
            }
        }
    }
}
