/*
 * Shows the signed-in user's own second-hand posts in a two-column, refreshable grid and lets the
 * user open, delete, mark sold or unsold, share, or publish a post. initData loads the user's
 * profile into bean and attaches the adapter over secondHands. onResume triggers a refresh, which
 * resets pn and calls getData; delete and operate each call getData again after success. Every
 * share goes through a SharePopWindow, and a completed share calls shareSuccess with secondHandId,
 * so the share entry points set that field before the board opens.
 */
package com.torrarel.activity.second_hand;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.MySecondHandAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.GetUserInfoBean;
import com.torrarel.bean.MySecondHand;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.dialog.EditeShareDeleteWindow;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
import com.torrarel.utils.rx.DefaultSubscriber;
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

public class MySecondhandActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * getData clears and refills this list in place and then calls adapter.notifyDataSetChanged,
     * so the adapter and this activity must keep working on the same list object.
     */
    private List<MySecondHand> secondHands = new ArrayList<>();
    private MySecondHandAdapter adapter;
    /**
     * pn is the 1-based page number sent to /used/my; it is reset by refresh and advanced by
     * getData. ps is the page size sent with every request.
     */
    private int pn = 1, ps = 100;
    /**
     * Current user's profile; the list-wide share reads its name and avatar.
     */
    private GetUserInfoBean bean;
    @BindView(R.id.entity)
    LinearLayout entity;
    @BindView(R.id.share)
    ImageView share;
    /**
     * Created on first need and then reused; it is shown only when not already showing, so
     * repeated taps do not stack dialogs.
     */
    private UserInfoDialog userInfoDialog;

    @Override
    public void initData() {

        setTitle(getResources().getString(R.string.my_second_hand_list));
        //获取用户信息
        Type userInfoType = new TypeToken<ResponseBaseResult<GetUserInfoBean>>() {
        }.getType();
        new CommonRequest(this).requestByMap("/user/getUserInfo", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    // bean stays null until this request succeeds, and the share button does
                    // nothing until then.
                    bean = (GetUserInfoBean) result.getData();
                }
            }
        }, userInfoType);

        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new MySecondHandAdapter(secondHands, this);
        adapter.setOnItemClickListener(new MySecondHandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MySecondHand bean) {
                Intent intent = new Intent(MySecondhandActivity.this, SecondHandDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }

            @Override
            public void operation(final MySecondHand bean) {
                // Opens a bottom popup for this item; its delete and share callbacks receive a
                // SecondHandDetail rather than the list item.
                EditeShareDeleteWindow private_list_share = new EditeShareDeleteWindow(MySecondhandActivity.this, bean);
                private_list_share.setOnSureListener(new EditeShareDeleteWindow.OnSureListener() {
                    @Override
                    public void onDelete(SecondHandDetail detail) {
                        delete(detail);
                    }
                    @Override
                    public void onShare(SecondHandDetail detail) {
                        // Set before sharing so that shareSuccess reports this post once the share
                        // listener's onResult fires.
                        secondHandId = detail.getId();
                        shareAction(detail.getTitle(), detail.getContent(), detail.getCover());
                    }
                });
                private_list_share.showAtLocation(MySecondhandActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void updateSellStatus(MySecondHand bean) {
                // Flips the item's sell status on the server and reloads on success.
                operate(bean);
            }

            @Override
            public void Top(MySecondHand bean) {
                // Same as for a share: the id is stored first so a completed share reports this
                // post.
                secondHandId=bean.getId();
                shareActionTop(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes getData clear the list before adding
                // results.
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Loads the page in pn, which getData advanced after the previous page came back
                // full.
                getData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the activity resumes, including the first time, so no
        // separate first load is needed.
        recyclerView.refresh();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_personal;
    }



    private void getData() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<MySecondHand>>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("pn", pn + "");
        params.put("ps", ps + "");
        // otherUserId is sent only when a stored user id exists.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            params.put("otherUserId", UserInfoPreUtils.getInstance(this).getUsetId());
        }
        new CommonRequest(this).requestByMap("/used/my", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    ArrayList<MySecondHand> secondHand = (ArrayList<MySecondHand>) result.getData();
                    // Page 1 replaces the list and ends the pull-to-refresh spinner; any later
                    // page is appended and ends the load-more spinner.
                    if (pn == 1) {
                        secondHands.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // Only a result of exactly 10 items advances pn and keeps load-more enabled.
                    // For example, 10 items move pn from 1 to 2, while 7 items call
                    // setNoMore(true) and leave pn unchanged.
                    if (secondHand.size() == 10) {
                        ++pn;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    secondHands.addAll(secondHand);
                    adapter.notifyDataSetChanged();
                    // With no posts, the entity view is shown and both the share button and the
                    // list are hidden.
                    if (secondHands.size() > 0) {
                        entity.setVisibility(View.GONE);
                        share.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        entity.setVisibility(View.VISIBLE);
                        share.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (pn == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        }, type);
    }


    /**
     * Sends the post's id to /used/delete and, on success, reloads through getData with the
     * current pn.
     */
    private void delete(SecondHandDetail detail) {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", detail.getId());
        new CommonRequest(this).requestByMap("/used/delete", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    getData();
                }
            }
        }, type);
    }

    private void operate(MySecondHand bean) {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        // Status 1 is sent as 2, and any other status is sent as 1; for example, 2 becomes 1 and 0
        // becomes 1.
        if (bean.getGoodsStatus() == 1) {
            params.put("goodsStatus", "2");
        } else {
            params.put("goodsStatus", "1");
        }

        new CommonRequest(this).requestByMap("/used/operate", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    getData();
                }
            }
        }, type);
    }


    @OnClick({R.id.post, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The tap does nothing until there is at least one post and the profile request
                // has succeeded.
                if (secondHands.size() > 0 && bean != null) {
                    String title = getString(R.string.second_hand_share_title);
                    String content = getString(R.string.second_hand_share_content);

                    // The first post's city and district stand in for the whole list.
                    shareAction(String.format(title, bean.getName(), secondHands.size() + ""),
                            String.format(content, secondHands.get(0).getCity() + "." + secondHands.get(0).getDistrict()),
                            bean.getAvatar());
                }
                break;
            case R.id.post:
                // Without a stored user id, the user is sent to login instead.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {

                    startActivity(new Intent(this, LoginActivity.class));

                } else {
                    // isDataDone records that the profile check has already passed, so the publish
                    // screen opens at once and this screen finishes.
                    if (RentingApplication.isDataDone) {
                        Intent postIntent = new Intent(getApplicationContext(), PublishSecondHandActivity.class);
                        startActivity(postIntent);
                        finish();
                    } else {
                        if (UserInfoPreUtils.getInstance(this).getUsetId() != null) {
                            // Otherwise the profile detail is fetched. An empty dataText sets
                            // isDataDone and opens the publish screen without finishing this one;
                            // a non-empty dataText shows UserInfoDialog instead.
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            new CommonRequest(this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean success, ResponseBaseResult result) {
                                    if (success) {
                                        GetUserDetailBean bean = (GetUserDetailBean) result.getData();
                                        if (TextUtils.isEmpty(bean.getDataText())) {
                                            RentingApplication.isDataDone = true;
                                            Intent postIntent = new Intent(getApplicationContext(), PublishSecondHandActivity.class);
                                            startActivity(postIntent);
                                        } else {
                                            if (userInfoDialog == null) {
                                                userInfoDialog = new UserInfoDialog(MySecondhandActivity.this);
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
        }
    }



    /**
     * 分享到已知平台
     */
    private void shareAction(String title, String content, String image) {
        final SharePopWindow shareBoard = new SharePopWindow(this, 3, getResources().getString(R.string.share));
        shareBoard.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA paltform) {
                // The shared link always points to the current user's personal page; title,
                // content and image only change how the link looks.
                UMWeb web = new UMWeb(HttpConstants.BaseH5URL + "m/used/personal?userId="+ UserInfoPreUtils.getInstance(MySecondhandActivity.this).getUsetId());
                web.setTitle(title);
                // An empty image string falls back to the launcher icon as the thumbnail.
                if (image.length()>0){
                    web.setThumb(new UMImage(MySecondhandActivity.this, image));
                }else {
                    web.setThumb(new UMImage(MySecondhandActivity.this,  R.mipmap.ic_launcher));
                }
                web.setDescription(content);
                new ShareAction(MySecondhandActivity.this).withMedia(web).setPlatform(paltform).setCallback(shareListener)
                        .share();
            }

            @Override
            public void onLinkClick() {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copy-link copies the same personal-page URL that platform shares use.
                clip.setPrimaryClip(ClipData.newPlainText("copy", HttpConstants.BaseH5URL + "m/used/personal?userId="+ UserInfoPreUtils.getInstance(MySecondhandActivity.this).getUsetId()));
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {

            }
        });
        shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享到已知平台
     */
    private void shareActionTop(MySecondHand bean) {
        final SharePopWindow shareBoard = new SharePopWindow(this, 3, getResources().getString(R.string.a2021_10_19_02));
        shareBoard.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA paltform) {
                // WEIXIN gets a mini-program card for this post's detail page. Every other
                // platform gets the user's personal-page link, titled and illustrated with this
                // post's title, cover and content.
                if (paltform == SHARE_MEDIA.WEIXIN) {//小程序
                    String remark = getString(R.string.share_lifestyle_remark1);
                    UMMin uMin = new UMMin(HttpConstants.BaseURL + "/page/used/detail/index?id="+bean.getId());
                    //兼容低版本的网页链接
                    // 小程序消息封面图片
                    uMin.setThumb(new UMImage(MySecondhandActivity.this, bean.getCover()));
                    // 小程序消息title
                    uMin.setTitle(String.format(remark,bean.getTitle()));
                    // 小程序页面路径
                    uMin.setPath("/page/used/detail/index?id="+bean.getId());
                    // 小程序原始id，在微信平台查询
                    uMin.setUserName("YOUR_MINI_PROGRAM_ID");
                    new ShareAction(MySecondhandActivity.this)
                            .withMedia(uMin)
                            .setPlatform(paltform)//传入平台
                            .setCallback(shareListener)//回调监听器
                            .share();
                }else {
                    UMWeb web = new UMWeb(HttpConstants.BaseH5URL + "m/used/personal?userId="+ UserInfoPreUtils.getInstance(MySecondhandActivity.this).getUsetId());
                    web.setTitle(bean.getTitle());
                    web.setThumb(new UMImage(MySecondhandActivity.this, bean.getCover()));
                    web.setDescription(bean.getContent());
                    new ShareAction(MySecondhandActivity.this).withMedia(web).setPlatform(paltform).setCallback(shareListener)
                            .share();
                }
             }

            @Override
            public void onLinkClick() {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copy", HttpConstants.BaseH5URL + "m/used/personal?userId="+ UserInfoPreUtils.getInstance(MySecondhandActivity.this).getUsetId()));
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {

            }
        });
        shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Written by the item share and Top callbacks and read by shareSuccess when a share completes.
     */
    private String secondHandId;
    /**
     * 分享成功
     */
    private void shareSuccess() {
        // Reports the share for secondHandId on an io thread and handles the reply on the main
        // thread. AutoDispose ends the subscription at ON_DESTROY, and a successful reply is
        // ignored.
        RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL).shareSuccess(secondHandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse baseResponse) {
                    }
                });
    }

    /**
     * Shared by every share in this screen: only onResult calls shareSuccess, errors are only
     * logged, and start and cancel do nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.i(share_media.toString());
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.i(share_media.toString() + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    @Override
    public void findView() {

    }
}
