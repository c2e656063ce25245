/*
 * Shows a paged, filterable list of second-hand listings and lets the user search, filter by
 * category or city, publish a listing or share the page. initData wires the search box, the
 * adapter and the XRecyclerView's loading listener. It then starts the first refresh and three
 * independent requests for share data, the category list and the city list. getData reads the
 * shared filter state (search text, categoryId, cityId, pn, ps) when it builds the request, so
 * each filter change only updates that state and calls recyclerView.refresh(). The category and
 * city requests fill parallel lists whose positions line up with the entries of the pickers opened
 * in onClick.
 */
package com.torrarel.activity.second_hand;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.SecondHandAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CityBean2;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHand;
import com.torrarel.bean.SecondHandType;
import com.torrarel.bean.ShareBean;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.dialog.StringPopWindow;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondHandActivity extends BaseActivity {

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private SecondHandAdapter adapter;
    /**
     * The adapter holds this list; getData clears and appends to it in place and then notifies the
     * adapter.
     */
    private List<SecondHand> secondHands = new ArrayList<>();
    /**
     * Current category filter, sent as-is by getData; picking the prepended first category entry
     * sets it back to empty.
     */
    private String categoryId = "";
    /**
     * Current city filter, which picking the city with id "667" also empties; share() sends "0"
     * when it is empty.
     */
    private String cityId = "";
    /**
     * Next page to request, starting at 1; onRefresh resets it, and getData advances it only after
     * a full page.
     */
    private int pn = 1;
    /**
     * Page size; any response shorter than this marks the list as having no more pages.
     */
    private int ps = 10;
    /**
     * Category beans and their picker labels are index-aligned: entry i of typeItemStrings is the
     * name of entry i of secondHandTypes, including the prepended entry at 0.
     */
    private List<SecondHandType> secondHandTypes = new ArrayList<>();
    private List<ItemString> typeItemStrings = new ArrayList<>();
    /**
     * Cities use the same index alignment, so a picker position can index cityBean2s directly.
     */
    private List<CityBean2> cityBean2s = new ArrayList<>();
    private List<ItemString> cityItemStrings = new ArrayList<>();
    private VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.address)
    TextView address;
    /**
     * Stays null until share() gets a response, and the share button does nothing while it is
     * null.
     */
    private ShareBean shareBean;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_home;
    }

    @Override
    public void initData() {
        // The keyboard's search action hides the keyboard and triggers a refresh, which reaches
        // getData through onRefresh and picks up the current search text. Returning true consumes
        // the action.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SecondHandActivity.this);
                    recyclerView.refresh();
                    return true;
                }

                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecondHandAdapter(secondHands, this);
        adapter.setOnItemClickListener(new SecondHandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SecondHand secondHand) {
                // The detail screen receives only the listing id, under the "id" extra.
                Intent intent = new Intent(SecondHandActivity.this, SecondHandDetailActivity.class);
                intent.putExtra("id", secondHand.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Refresh restarts at page 1. Load-more reuses pn, which getData advanced after the last
        // full page, or left unchanged after a short page or a failure.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Starts the first page load through the loading listener; the three calls below run
        // independently, and their results can arrive in any order.
        recyclerView.refresh();
        share();
        getType();
        getCityList();
    }

    @Override
    public void findView() {

    }

    @OnClick({R.id.ll_type, R.id.ll_address, R.id.post, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // The picker opens only after getType has filled the list; before that, or if the
                // server returned no categories, the tap does nothing.
                if (typeItemStrings.size() > 0) {
                    // Marks as selected the entry whose text equals the title text, so the picker
                    // highlights that category.
                    for (ItemString string : typeItemStrings) {
                        if (string.getItem().equals(title.getText().toString())) {
                            string.setSelect(true);
                        } else {
                            string.setSelect(false);
                        }
                    }
                    StringPopWindow window = new StringPopWindow(SecondHandActivity.this, typeItemStrings);
                    window.setOnSureListener(new StringPopWindow.OnSureListener() {
                        @Override
                        public void onSureListener(String s, int position) {
                            // position can index secondHandTypes because both lists were built in
                            // the same order.
                            SecondHandType secondHandType = secondHandTypes.get(position);
                            categoryId = secondHandType.getId();
                            // The colour swap highlights whichever filter was changed last.
                            type.setTextColor(getResources().getColor(R.color.colorPrimary));
                            address.setTextColor(getResources().getColor(R.color.black_111));
                            // Position 0 is the prepended entry with an empty id, so the title
                            // goes back to the default second-hand heading.
                            if (position == 0) {
                                title.setText(getString(R.string.second_hand));
                            } else {
                                title.setText(secondHandType.getName());
                            }

                            // Reloads from page 1 with the new categoryId.
                            recyclerView.refresh();
                        }
                    });
                    window.showSpinWindow(llType,0);
                }
                break;
            case R.id.ll_address:
                // The city picker likewise opens only after getCityList has filled its list.
                if (cityItemStrings.size() > 0) {
                    for (ItemString string : cityItemStrings) {
                        // Highlights the city whose label matches the address text currently
                        // shown.
                        if (string.getItem().equals(address.getText().toString())) {
                            string.setSelect(true);
                        } else {
                            string.setSelect(false);
                        }
                    }
                    StringPopWindow window = new StringPopWindow(SecondHandActivity.this, cityItemStrings);
                    window.setOnSureListener(new StringPopWindow.OnSureListener() {
                        @Override
                        public void onSureListener(String s, int position) {
                            CityBean2 cityBean2 = cityBean2s.get(position);
                            // Picking the city with id "667" clears the city filter and shows the
                            // n44 string instead of a city name.
                            if (cityBean2.getId().equals("667")) {
                                cityId = "";
                                address.setText(getResources().getString(R.string.n44));
                            } else {
                                cityId = cityBean2.getId();
                                address.setText(cityBean2.getName());
                            }
                            address.setTextColor(getResources().getColor(R.color.colorPrimary));
                            type.setTextColor(getResources().getColor(R.color.black_111));
                            recyclerView.refresh();
                        }
                    });
                    window.showSpinWindow(llAddress,0);
                }
                break;
            case R.id.post:
                // A stored user id is required; without one the user is sent to the login screen
                // instead.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(SecondHandActivity.this).getUsetId())) {
                    // Once RentingApplication.isDataDone is true, the profile request is skipped
                    // and the publish screen opens at once.
                    if(RentingApplication.isDataDone){
                        startActivity(new Intent(SecondHandActivity.this, PublishSecondHandActivity.class));
                    }else{
                        if(UserInfoPreUtils.getInstance(this).getUsetId()!=null){
                            // The TypeToken tells CommonRequest to parse the response into
                            // ResponseBaseResult<GetUserDetailBean>.
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            new CommonRequest(SecondHandActivity.this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean success, ResponseBaseResult responseBaseResult) {
                                    if(success){
                                        GetUserDetailBean getUserDetailBean= (GetUserDetailBean) responseBaseResult.getData();
                                        // An empty dataText opens the publish screen and sets
                                        // isDataDone, so later taps skip this request. Any other
                                        // value shows the profile dialog instead.
                                        if(TextUtils.isEmpty(getUserDetailBean.getDataText())){
                                            RentingApplication.isDataDone=true;
                                            startActivity(new Intent(SecondHandActivity.this, PublishSecondHandActivity.class));
                                        }else{
                                            UserInfoDialog userInfoDialog=new UserInfoDialog(SecondHandActivity.this);
                                            userInfoDialog.setLeftText(getResources().getString(R.string.second_hand_user_cancel));
                                            userInfoDialog.setRightText(getResources().getString(R.string.confirm));
                                            userInfoDialog.setContent(getResources().getString(R.string.second_hand_user));
                                            userInfoDialog.show();
                                        }
                                    }
                                }
                            },type);
                        }
                    }

                } else {
                    startActivity(new Intent(SecondHandActivity.this, LoginActivity.class));
                }
                break;
            case R.id.share:
                // Nothing happens until share() has loaded the share texts.
                if (shareBean != null) {
                    shareAction(shareBean.getTitle(), shareBean.getContent(), shareBean.getImg());
                }
                break;
        }
    }

    /**
     * Sends title, categoryId, cityId, pn and ps as strings; pn is concatenated with an empty
     * string, so page 2 is sent as "2".
     */
    private void getData() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SecondHand>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("title", search.getText().toString());
        map.put("categoryId", categoryId);
        map.put("cityId", cityId);
        map.put("pn", pn + "");
        map.put("ps", ps + "");
        new CommonRequest(this).requestByMap("/used/get", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult responseBaseResult) {
                if (success) {
                    ArrayList<SecondHand> result = (ArrayList<SecondHand>) responseBaseResult.getData();
                    // The list is cleared only when the first page arrives, so the old items stay
                    // visible while a refresh is running.
                    if (pn == 1) {
                        secondHands.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // Example with ps 10: a 10-item page moves pn from 1 to 2 and keeps load-more
                    // enabled; a 7-item page leaves pn at 1 and turns load-more off.
                    if (result.size() == ps) {
                        pn++;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    secondHands.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    // The refresh or load-more indicator is stopped on failure too, and pn is left
                    // unchanged, so the next attempt asks for the same page.
                    if (pn == 1) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    showToast(responseBaseResult.getMsg());
                }
            }
        }, type);

    }

    private void getType() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SecondHandType>>>() {
        }.getType();
        new CommonRequest(this).requestByMap("/used/getCategoryList", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult responseBaseResult) {
                if (success) {
                    ArrayList<SecondHandType> result = (ArrayList<SecondHandType>) responseBaseResult.getData();
                    // A null or empty result keeps the previous lists, which are still empty on
                    // the first load.
                    if (result != null && !result.isEmpty()) {
                        secondHandTypes.clear();
                        typeItemStrings.clear();
                        // Prepends an entry with an empty id and the lf_a2 label, so picking it
                        // removes the category filter; the server's categories start at position
                        // 1.
                        SecondHandType secondHandType = new SecondHandType();
                        secondHandType.setName(getString(R.string.lf_a2));
                        secondHandType.setId("");
                        secondHandTypes.add(secondHandType);
                        secondHandTypes.addAll(result);
                        for (SecondHandType type : secondHandTypes) {
                            ItemString itemString = new ItemString();
                            itemString.setItem(type.getName());
                            typeItemStrings.add(itemString);
                        }
                    }
                } else {
                    showToast(responseBaseResult.getMsg());
                }
            }
        }, type);
    }

    private void getCityList() {
        // Cities come from a separate service created on each call, with "all" set to "1".
        SecondHandServices mSservices = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
        HashMap<String, String> map = new HashMap<>();
        map.put("all", "1");
        // The request runs on the IO scheduler and delivers on the main thread. It is disposed at
        // ON_DESTROY, so the callback does not run after the activity is destroyed.
        mSservices.getCityList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<CityBean2>>>(this) {
                    @Override
                    public void success(BaseResponse<List<CityBean2>> response) {
                        if (response.getData() != null) {
                            cityBean2s.clear();
                            cityItemStrings.clear();
                            cityBean2s.addAll(response.getData());
                            for (CityBean2 cityBean2 : cityBean2s) {
                                ItemString string = new ItemString();
                                // The "667" city gets the lf_a2 label but keeps its place in the
                                // list, so picker positions still match cityBean2s.
                                if(cityBean2.getId().equals("667")){
                                    string.setItem(getString(R.string.lf_a2));
                                }else{
                                    string.setItem(cityBean2.getName());
                                }
                                cityItemStrings.add(string);
                            }
                        }
                    }
                });
    }

    /**
     * Called once from initData while cityId is still empty, so this request sends cityId "0".
     */
    private void share() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        if (TextUtils.isEmpty(cityId)) {
            map.put("cityId", "0");
        } else {
            map.put("cityId", cityId);
        }
        map.put("type", "3");
        services.share(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<ShareBean>>(this) {
                    @Override
                    public void success(BaseResponse<ShareBean> response) {
                        shareBean = response.getData();
                    }
                });
    }

    /**
     * Shows a bottom share sheet. The chosen platform gets a web link built with the cityId
     * current when the platform is tapped, not when shareBean was loaded.
     */
    private void shareAction(String title, String content, String img) {
        SharePopWindow shareDialog = new SharePopWindow(this,3,getResources().getString(R.string.share));
        shareDialog.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA type) {
                String url = "https://www.renting.example/second-hand?cityId=" + cityId;
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                // A thumbnail is attached only when img is non-empty.
                if (img.length() > 0) {
                    UMImage image = new UMImage(SecondHandActivity.this, img);
                    web.setThumb(image);  //缩略图
                }
                web.setDescription(content);//描述

                new ShareAction(SecondHandActivity.this)
                        .withMedia(web)
                        .setPlatform(type)
                        .setCallback(shareListener)
                        .share();
            }

            @Override
            public void onPosterClick() {

            }

            @Override
            public void onLinkClick() {
                // Copies a fixed link that carries no city id to the clipboard and confirms with a
                // toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", "https://www.renting.example/index/used");
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.copy_link_success));
            }
        });
        shareDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    /**
     * The share callbacks only log: the platform on success, and the platform plus the error
     * message on failure.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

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
}
