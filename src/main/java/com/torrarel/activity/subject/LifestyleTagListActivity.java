/*
 * Shows a two-column staggered feed of lifestyle posts for the tag passed in the launching intent.
 * The feed pages in from a lifestyle service, and the user can sort by weight or time, open a
 * post, publish under the tag, or share it. Pull-to-refresh and load-more both call getData, which
 * reads the shared page counter pn and the sort key order. Refresh resets pn to 1 so the reply
 * replaces the list, and each full page advances pn for the next load. The latest reply supplies
 * the tag's view total and first cover image for sharing, so share does nothing until a page with
 * posts has arrived.
 */
package com.torrarel.activity.subject;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.LifestyleAdapter;
import com.torrarel.adapter.LifestyleTagAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.LifestyleAddress;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.LifestyleTag;
import com.torrarel.bean.LifestyleTagList;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifestyleTagListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.see_total)
    TextView seeTotal;
    @BindView(R.id.hot)
    TextView hot;
    @BindView(R.id.new_tag)
    TextView newTag;
    @BindView(R.id.tag)
    TextView tvTag;
    @BindView(R.id.post)
    LinearLayout post;
    /**
     * View total from the latest reply's tag, shown in seeTotal and inserted into the share title.
     */
    private String total_views;
    /**
     * Cover of the first post in the most recent non-empty page; while it is null or empty the
     * share button does nothing.
     */
    private String shareImg;
    private List<LifestyleAddress> addressList = new ArrayList<>();
    private List<LifestyleTag> tags = new ArrayList<>();
    /**
     * Backing list handed to the adapter; getData clears it on page 1, appends later pages, then
     * notifies the adapter.
     */
    private List<LifestyleEntity> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Refresh resets it to 1, and each reply with a full page
     * of ps items advances it, so two full replies leave it at 3.
     */
    private int pn = 1;
    /**
     * Page size sent as count; a reply shorter than this marks the end of the feed.
     */
    private int ps = 20;
    private String cityId = "";

    private String tagId = "";
    private List<ItemString> cityItemStrings = new ArrayList<>();

    private LifestyleServices services = RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL);
    private LifestyleAdapter adapter;
    private LifestyleTagAdapter tagAdapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Sort key sent to the service: weight for the hot tab (the default) and time for the new tab.
     */
    private String order = "weight";
    /**
     * Tag name from the launching intent; it filters the feed and is used for the publish extra
     * and the share paths.
     */
    private String tag;

    @Override
    public int getContentView() {
        return R.layout.activity_lifestyle_tag_list;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        // Reads the tag, wires refresh and load-more to getData, sets up a vertical grid with two
        // spans and starts the first load.
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        tvTag.setText("#" + tag);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes getData clear the list instead of appending.
                pn = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pn where the last full reply left it.
                getData();
            }
        });
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // GAP_HANDLING_NONE stops the grid from moving items between spans to fill gaps while
        // scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        adapter  = new LifestyleAdapter(list,this);
        adapter.setOnItemClickListener(new LifestyleAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(LifestyleEntity lifestylelistEntity) {
                Intent intent = new Intent(LifestyleTagListActivity.this, LifestyleDetailActivity.class);
                intent.putExtra("lifestyle_id",  lifestylelistEntity.getId());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        // autoRefresh shows the spinner and fires the refresh listener, so the first page loads
        // through the same path as a pull.
        refreshLayout.autoRefresh();

    }


    @OnClick({R.id.post, R.id.share, R.id.hot, R.id.new_tag})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Handles the four bound views: publish, share and the two sort tabs.
        switch (view.getId()) {
            case R.id.post:
                // With no stored user id, the publish button only opens login.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // isDataDone caches that the profile was found complete, so later publishes in
                    // this process skip the server check.
                    if (RentingApplication.isDataDone){
                        intent.setClass(this, PublishLifestyleActivity.class);
                        intent.putExtra("tag", tag);
                        startActivity(intent);
                        finish();
                    }else{
                        if (UserInfoPreUtils.getInstance(this).getUsetId() != null) {
                            // The type token lets the request parse the reply's data as a
                            // GetUserDetailBean.
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            new CommonRequest(this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean flag, ResponseBaseResult data) {
                                    // A failed request (flag false) does nothing further.
                                    if (flag) {
                                        GetUserDetailBean user = (GetUserDetailBean) data.getData();
                                        // An empty data text is taken as a complete profile: the
                                        // flag is cached and the publish screen opens with the
                                        // tag, replacing this screen.
                                        if (TextUtils.isEmpty(user.getDataText())){
                                            RentingApplication.isDataDone = true;
                                            intent.setClass(LifestyleTagListActivity.this, PublishLifestyleActivity.class);
                                            intent.putExtra("tag", tag);
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            // Otherwise the profile dialog is shown, reusing one
                                            // instance and never opening it again while it is
                                            // visible.
                                            if (userInfoDialog == null) {
                                                userInfoDialog = new UserInfoDialog(LifestyleTagListActivity.this);
                                            }
                                            if (!userInfoDialog.isShowing()) {
                                                userInfoDialog.show();
                                            }
                                        }
                                    }
                                }
                            }, type);

                        }
                    }

                }

                break;
            case R.id.share:
                // shareImg is set only after a page with posts loads, so share is ignored before
                // that.
                if (!TextUtils.isEmpty(shareImg)) {
                    // The title formats the tag and view total into lf_a49; the description is
                    // empty.
                    shareAction(String.format(getString(R.string.lf_a49), tag, total_views), "", shareImg);
                }
                break;


            case R.id.new_tag:
                // The sort key is set before autoRefresh, whose refresh listener resets pn to 1
                // and reloads; the tab colors then mark the active sort.
                order = "time";
                refreshLayout.autoRefresh();
                hot.setTextColor(getResources().getColor(R.color.black_111));
                newTag.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.hot:
                order = "weight";
                refreshLayout.autoRefresh();
                hot.setTextColor(getResources().getColor(R.color.colorPrimary));
                newTag.setTextColor(getResources().getColor(R.color.black_111));
                break;
        }
    }

    private UserInfoDialog userInfoDialog;


    public void getData() {
        // Requests page pn of the tag's posts in the current order on an IO thread, delivers the
        // result on the main thread and disposes the request when the activity is destroyed.
        // Starts from the shared base parameters and adds paging, sort and tag.
        HashMap<String, String> params = HttpConstants.BaseHashMap(this);
        params.put("page", pn + "");
        params.put("count", ps + "");
        params.put("order", order);
        params.put("tag_name", tag);
        services.lifestyleListGet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<LifestyleTagList>>(this) {
                    @Override
                    public void success(BaseResponse<LifestyleTagList> listBaseResponse) {
                        // A reply with no data only stops the refresh or load-more spinner.
                        if (listBaseResponse.getData() == null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        List<LifestyleEntity> data = listBaseResponse.getData().getList();
                        // A missing list counts as an empty page, which still stops the spinner
                        // and marks no more data.
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        // pn 1 means a refresh, so the old posts are cleared before appending.
                        if (pn == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        // a short page means there is nothing more to load
                        if (data.size() < ps) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // A full page, for example 20 of 20, advances pn and re-enables
                            // load-more in case an earlier short page had disabled it.
                            pn++;
                            refreshLayout.setNoMoreData(false);
                        }
                        // The view total is refreshed by every successful reply; shareImg keeps
                        // its old value when the page is empty.
                        total_views = listBaseResponse.getData().getTag().getTotal_views();
                        if (listBaseResponse.getData().getList() != null && listBaseResponse.getData().getList().size() > 0) {
                            shareImg = listBaseResponse.getData().getList().get(0).getCover().cover;
                        }

                        list.addAll(data);
                        adapter.notifyDataSetChanged();


                        // Shows the view total followed by the lf_a48 label.
                        seeTotal.setText(listBaseResponse.getData().getTag().getTotal_views() + "  " + getResources().getString(R.string.lf_a48));

                    }

                    @Override
                    public void onFailed() {
                        // On failure only the spinners stop; pn and the list stay as they were, so
                        // the next load asks for the same page again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops playback on each video view the adapter reports, so players do not keep running
        // after the screen is gone.
        super.onDestroy();
        if(adapter != null){
            for(PLVideoTextureView v : adapter.getPlVideoTextureViews()){
                v.stopPlayback();
            }
        }
    }

    /**
     * Share callbacks only log: the platform on success, and the platform with the error message
     * on failure.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.i(platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.i(platform.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * 分享
     */
    private void shareAction(String title, String description, String imageStr) {
        // Opens a bottom share sheet. WeChat gets a mini program card, other platforms get a web
        // link, and the link option copies the web URL.
        SharePopWindow sharePopWindow = new SharePopWindow(LifestyleTagListActivity.this, 3, getResources().getString(R.string.share));

        sharePopWindow.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA media) {
                // WeChat shares a mini program page for the tag, with a web page URL and the first
                // post's cover as thumbnail.
                if (media == SHARE_MEDIA.WEIXIN) {
                    // The tag is URL-encoded so spaces or symbols do not break the query string.
                    UMMin umMin = new UMMin(HttpConstants.BaseURL + "/page/lifestyle/tag/index?tag=" + Uri.encode(tag));
                    umMin.setThumb(new UMImage(LifestyleTagListActivity.this, imageStr));
                    umMin.setTitle(title);  //标题
                    umMin.setPath("/page/lifestyle/tag/index?tag=" + Uri.encode(tag));//路径
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");//原始id
                    //分享
                    new ShareAction(LifestyleTagListActivity.this)
                            .withMedia(umMin)
                            .setPlatform(media)
                            .setCallback(shareListener)
                            .share();
                } else {
                    UMWeb umWeb = new UMWeb("https://m.rentalapp.example/lifestyle/tag?tag=" + Uri.encode(tag));
                    umWeb.setTitle(title);
                    // An empty image falls back to the launcher icon as thumbnail.
                    if (imageStr.length() > 0) {
                        umWeb.setThumb(new UMImage(LifestyleTagListActivity.this, imageStr));
                    } else {
                        umWeb.setThumb(new UMImage(LifestyleTagListActivity.this, R.mipmap.ic_launcher));
                    }
                    umWeb.setDescription(description);
                    //分享
                    new ShareAction(LifestyleTagListActivity.this)
                            .withMedia(umWeb)
                            .setPlatform(media)
                            .setCallback(shareListener)
                            .share();
                }
            }

            @Override
            public void onLinkClick() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("copy", "https://m.rentalapp.example/lifestyle/tag?tag=" + Uri.encode(tag)));
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {

            }
        });
        // Shown anchored to the bottom of the window's decor view.
        sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
