/*
 * Shows a paged, filterable list of rental houses for one city and lets the user share the current
 * filter as a link. Startup reads the city and optional preset filters from the launching intent,
 * wires the list, then asks the server for the filter options. When those arrive, a list refresh
 * runs getData, which sends the page number and every selected filter list. The filter dialogs
 * write into the shared selection lists and trigger a refresh that starts again at page 1. Sharing
 * first fetches a title, text and image from the server, then builds a link from the same
 * selection lists and hands it to a popup that copies it or posts it to a chosen platform, whose
 * success is logged to the server.
 */
package com.torrarel.activity.house;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeListActivity;
import com.torrarel.adapter.HouseListAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.HouseBean;
import com.torrarel.bean.HouseFilter;
import com.torrarel.bean.HouseList;
import com.torrarel.bean.HouseListRequest;
import com.torrarel.bean.OpenStatus;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.ShareBean;
import com.torrarel.dialog.HouseLocationDialog;
import com.torrarel.dialog.HousePriceDialog;
import com.torrarel.dialog.HouseTypeDialog;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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

/**
 * The selection lists (districtIds, subways, rentTypeIds, timeTypeIds, tagIds, priceBeans) feed
 * both the list request and the share link. They are only ever cleared and refilled, never
 * reassigned, so every later request reads the current selection.
 */
public class HouseListActivity extends BaseActivity {

    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.tv_price)
    TextView price;
    @BindView(R.id.tv_type)
    TextView type;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.pop)
    LinearLayout pop;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.msg_total)
    TextView msgTotal;
    @BindView(R.id.message)
    RelativeLayout message;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.title)
    TextView title;

    /**
     * Backing list shared with the adapter; it is cleared on page 1 and appended to on later
     * pages, then the adapter is notified.
     */
    private List<HouseBean> beanList = new ArrayList<>();
    private HouseListAdapter adapter;
    /**
     * Next page to request, starting at 1. Pull to refresh and filter changes reset it to 1. It
     * grows only after a successful page while the server's count is not yet reached, so a failed
     * load asks for the same page again.
     */
    private int pn = 1;
    private String cityId;
    private List<String> districtIds = new ArrayList<>();//街区id
    private List<String> subways = new ArrayList<>();//地铁
    private List<String> rentTypeIds = new ArrayList<>();//租型
    private List<String> timeTypeIds = new ArrayList<>();//出租时间
    private List<String> tagIds = new ArrayList<>();//租住偏好
    /**
     * Selected price ranges. They are preset from the intent bounds once the filter options
     * arrive, or replaced by the price dialog. Their ids go into the share link.
     */
    private List<HouseFilter.PriceBean> priceBeans = new ArrayList<>();
    /**
     * Filter options from the server. This stays null until filterType succeeds, and until then
     * the three filter buttons do nothing.
     */
    private HouseFilter houseFilter;
    /**
     * Service for the list, filter-option and feature-status calls, created once per activity
     * instance.
     */
    private HouseServices services = RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL);
    /**
     * Link built by shareHouseList and read later by the copy and platform callbacks.
     */
    private String housListShareUrl;
    private String citySpell;
    /**
     * Price bounds from the intent; both must be non-empty before any preset price range is
     * chosen.
     */
    private String minPrice;
    private String maxPrice;

    @Override
    public void findView() {

    }

    /**
     * Reads the launch extras, builds preset filters, sets up the list and the message badge, then
     * starts the filter-option and status requests. The first list load comes from the refresh
     * issued when filterType succeeds, not from here.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        String webCityId = intent.getStringExtra("webCityId");
        String webDistrictIds = intent.getStringExtra("districtIds");
        String webSubwayIds = intent.getStringExtra("subways");
        String webRentTypeIds = intent.getStringExtra("webRentTypeIds");
        minPrice = getIntent().getStringExtra("minPrice");
        maxPrice = getIntent().getStringExtra("maxPrice");
        citySpell = intent.getStringExtra("citySpell");
        LogUtils.e(webDistrictIds);


        // A non-empty webCityId extra overrides cityId.
        if (!TextUtils.isEmpty(webCityId)){
            cityId = webCityId;
        }
        // District ids may arrive joined by underscores: "3_7_12" becomes three entries, 3, 7 and
        // 12. Text without an underscore is kept as one entry. The subway and rent type extras
        // always add one entry each.
        if (!TextUtils.isEmpty(webDistrictIds)){
            if (webDistrictIds.contains("_")){
                String[] strings = webDistrictIds.split("_");
                for (String id : strings) {
                    districtIds.add(id);
                }
            }else{
                districtIds.add(webDistrictIds);
            }
        }
        if (!TextUtils.isEmpty(webSubwayIds)){
            subways.add(webSubwayIds);
        }
        if (!TextUtils.isEmpty(webRentTypeIds)){
            rentTypeIds.add(webRentTypeIds);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HouseListAdapter(beanList, this);
        // Tapping a row opens the detail screen with that house's id.
        adapter.setOnItemClickListener(new HouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HouseBean bean) {
                Intent intent = new Intent(HouseListActivity.this, HouseDetailActivity.class);
                intent.putExtra("houseId", bean.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Refresh starts again at page 1. Load more keeps pn, which getData already advanced after
        // the previous page.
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

        // Shows the numeric badge instead of the plain icon when the main activity instance exists
        // and reports unread messages; otherwise only the icon is shown.
        if (MainActivity.intance != null && MainActivity.intance.getMessageCount() > 0) {
            message.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.GONE);
            msgTotal.setText(MainActivity.intance.getMessageCount() + "");
        } else {
            message.setVisibility(View.GONE);
            ivMessage.setVisibility(View.VISIBLE);
        }
        // Both requests run in parallel; the success of filterType triggers the first list load.
        filterType();
        status();
    }


    @Override
    public int getContentView() {
        return R.layout.activity_house_list;
    }


    /**
     * Handles clicks on the filter bar, map, share, message and search views. Each filter case
     * opens its dialog under pop and passes the current selection as list text, for example "[3,
     * 7]". On confirm it colors the button when anything is selected, replaces the matching lists
     * and refreshes from page 1.
     */
    @OnClick({R.id.address, R.id.price, R.id.type, R.id.map, R.id.share, R.id.iv_message, R.id.message, R.id.search})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.address:
                if (houseFilter != null) {
                    HouseLocationDialog dialog = new HouseLocationDialog(this, houseFilter, districtIds.toString(), subways.toString());
                    dialog.setOnSureListener(new HouseLocationDialog.OnSureListener() {
                        @Override
                        public void onSureListener(List<String> district, List<String> subWay) {
                            // The lists are refilled with clear plus addAll, so the same list
                            // objects keep feeding later requests and the share link.
                            if (district.size() > 0 || subWay.size() > 0) {
                                address.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else {
                                address.setTextColor(getResources().getColor(R.color.black_111));
                            }
                            districtIds.clear();
                            subways.clear();
                            districtIds.addAll(district);
                            subways.addAll(subWay);
                            recyclerView.refresh();
                        }
                    });
                    dialog.showSpinWindow(pop, 0);
                }
                break;

            case R.id.price:
                if (houseFilter != null) {
                    HousePriceDialog dialog = new HousePriceDialog(this, houseFilter, priceBeans.toString());
                    dialog.setOnSureListener(new HousePriceDialog.OnSureListener() {
                        @Override
                        public void onSureListener(List<HouseFilter.PriceBean> priceBeans) {
                            if (priceBeans.size() > 0) {
                                price.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else {
                                price.setTextColor(getResources().getColor(R.color.black_111));
                            }
                            // The field is named through the outer instance because the callback
                            // parameter of the same name shadows it.
                            HouseListActivity.this.priceBeans.clear();
                            HouseListActivity.this.priceBeans.addAll(priceBeans);
                            recyclerView.refresh();
                        }
                    });
                    dialog.showSpinWindow(pop, 0);
                }

                break;

            case R.id.type:
                if (houseFilter != null) {
                    HouseTypeDialog dialog = new HouseTypeDialog(this, houseFilter, timeTypeIds.toString(), rentTypeIds.toString(), tagIds.toString());
                    dialog.setOnSureListener(new HouseTypeDialog.OnSureListener() {
                        @Override
                        public void onSureListener(List<String> timeTypes, List<String> rentTypes, List<String> tagTypes) {
                            // The type button is marked active when any of the three groups has a
                            // selection.
                            if (timeTypes.size() > 0 || rentTypes.size() > 0 || tagTypes.size() > 0) {
                                type.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else {
                                type.setTextColor(getResources().getColor(R.color.black_111));
                            }
                            timeTypeIds.clear();
                            rentTypeIds.clear();
                            tagIds.clear();
                            timeTypeIds.addAll(timeTypes);
                            rentTypeIds.addAll(rentTypes);
                            tagIds.addAll(tagTypes);
                            recyclerView.refresh();
                        }
                    });
                    dialog.showSpinWindow(pop, 0);
                }
                break;

            case R.id.map:
                // The map screen receives the city under the key "city", while the search screen
                // uses "cityId".
                intent.setClass(HouseListActivity.this, HouseMapActivity.class);
                intent.putExtra("city", cityId);
                startActivity(intent);
                break;
            case R.id.share:
                share();
                break;
            case R.id.iv_message:
            // The plain icon and the badge both open the notice list.
            case R.id.message:
                intent.setClass(HouseListActivity.this, NoticeListActivity.class);
                startActivity(intent);
                break;

            case R.id.search:
                intent.setClass(HouseListActivity.this, HouseSearchActivity.class);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends one page request with the current pn, city, language, user id and every selection
     * list, then updates the list on the main thread. The subscription is disposed when the
     * activity is destroyed.
     */
    public void getData() {
        HouseListRequest houseListRequest = new HouseListRequest();
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);

        houseListRequest.setPn(pn);
        houseListRequest.setCityId(cityId);
        // The language comes as text from the base parameter map and is parsed with
        // Integer.valueOf, which throws NumberFormatException when the entry is missing or not
        // numeric.
        houseListRequest.setLang(Integer.valueOf(hashMap.get("lang")));
        houseListRequest.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
        houseListRequest.setDistrictIds(districtIds);
        houseListRequest.setTimeTypeIds(timeTypeIds);
        houseListRequest.setRentTypeIds(rentTypeIds);
        houseListRequest.setTagTypeIds(tagIds);
        houseListRequest.setSubways(subways);
        houseListRequest.setPrice(priceBeans);
        LogUtils.e(new Gson().toJson(houseListRequest));
        services.houseFilter(houseListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<HouseList>>(this) {
                    @Override
                    public void success(BaseResponse<HouseList> houseListBaseResponse) {
                        //请求成功
                        if (houseListBaseResponse.getData() == null) {
                            // With null data the spinner only stops; pn and the rows stay as they
                            // were.
                            finishLoading();
                        } else {
                            // Page 1 drops the old rows before the new ones are added.
                            if (pn == 1) {
                                beanList.clear();
                                recyclerView.refreshComplete();
                            } else {
                                recyclerView.loadMoreComplete();
                            }
                            // The check uses the rows held before this page is appended. For
                            // example, with count 25 and 20 rows held, pn advances and loading
                            // more stays enabled. Only when the held rows equal count is no-more
                            // set and pn left unchanged.
                            if (beanList.size() == houseListBaseResponse.getData().getCount()) {
                                recyclerView.setNoMore(true);
                            } else {
                                pn++;
                                recyclerView.setNoMore(false);
                            }
                            beanList.addAll(houseListBaseResponse.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // On failure the spinner stops and pn is unchanged, so the next attempt
                        // asks for the same page.
                        finishLoading();
                    }
                });
    }

    /**
     * Stops whichever indicator is running, chosen by pn: page 1 means a refresh, any later page
     * means load more.
     */
    private void finishLoading() {
        if (pn == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * 获取租型
     */
    public void filterType() {
        // Fetches the filter options for cityId. On success it stores them, preselects the price
        // ranges that match the intent bounds and triggers the first refresh. On failure only the
        // default subscriber reacts: houseFilter stays null and no refresh is issued here.
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);
        hashMap.put("cityId", cityId);
        services.filterType(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<HouseFilter>>(this) {
                    @Override
                    public void success(BaseResponse<HouseFilter> houseFilterBaseResponse) {
                        if (houseFilterBaseResponse.getData() != null) {
                            houseFilter = houseFilterBaseResponse.getData();
                            // A price range is kept when its text form contains both bounds as
                            // substrings. Without both bounds, priceBeans is left empty.
                            if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)){
                                for (HouseFilter.PriceBean bean : houseFilter.getPrice()) {
                                    String str = bean.toString();
                                    if (str.contains(minPrice) && str.contains(maxPrice)){
                                        priceBeans.add(bean);
                                    }
                                }
                            }
                            // This runs after priceBeans is filled, so the first page already
                            // carries the preset price.
                            recyclerView.refresh();
                        }
                    }
                });
    }

    /**
     * 开启关闭功能
     */
    public void status() {
        // Asks the server whether the feature named "house_search" is on. Status 1 shows the
        // search box instead of the title; any other value shows the title. With no data, both
        // views keep their layout visibility.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "house_search");
        services.status(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<OpenStatus>>(this) {
                    @Override
                    public void success(BaseResponse<OpenStatus> data) {
                        if (data != null && data.getData() != null) {
                            if (data.getData().getStatus() == 1) {
                                search.setVisibility(View.VISIBLE);
                                title.setVisibility(View.GONE);
                            } else {
                                search.setVisibility(View.GONE);
                                title.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 分享房源
     */
    private void share() {
        // Share content comes from a separate service. A missing cityId is sent as "0", and type
        // is always "2".
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        if (TextUtils.isEmpty(cityId)) {
            map.put("cityId", "0");
        } else {
            map.put("cityId", cityId);
        }
        map.put("type", "2");
        services.share(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<ShareBean>>(this) {
                    @Override
                    public void success(BaseResponse<ShareBean> shareBeanBaseResponse) {
                        ShareBean data = shareBeanBaseResponse.getData();
                        // Without data nothing is shared and no popup opens.
                        if (data != null) {
                            shareHouseList(data.getTitle(), data.getContent(), data.getImg());
                        }
                    }
                });
    }

    /**
     * Builds the share link from the selection lists, then opens the share popup with copy-link
     * and platform actions.
     */
    private void shareHouseList(String title, String con, String img) {
        String district = "";
        String subway = "";
        String apartmentType = "";
        String rentTime = "";
        String price = "";
        // Each list is joined with a trailing underscore and then cut at the last underscore:
        // districts 3 and 7 give "3_7_", then "3_7". An empty list leaves the parameter empty.
        // Price ranges contribute their ids.
        for (String line : districtIds) {
            district = district + line + "_";
        }
        for (String i : subways) {
            subway = subway + i + "_";
        }
        for (String j : rentTypeIds) {
            apartmentType = apartmentType + j + "_";
        }
        for (String k : timeTypeIds) {
            rentTime = rentTime + k + "_";
        }
        for (HouseFilter.PriceBean bean : priceBeans) {
            price = price + bean.getId() + "_";
        }

        // The city spelling forms the path. cityId appears in the query and again after the
        // fragment marker, followed by page 1 and the filters.
        housListShareUrl = "https://m.homefinder.example/rent-apartment/" + citySpell + "/" + "list?cityId=" + cityId;
        housListShareUrl = housListShareUrl + "#pn=" + 1 + "&cityId=" + cityId;
        housListShareUrl = housListShareUrl + "&districtIds=" + (TextUtils.isEmpty(district) ? "" : district.substring(0, district.lastIndexOf("_")));
        housListShareUrl = housListShareUrl + "&subways=" + (TextUtils.isEmpty(subway) ? "" : subway.substring(0, subway.lastIndexOf("_")));
        housListShareUrl = housListShareUrl + "&rentTypeIds=" + (TextUtils.isEmpty(apartmentType) ? "" : apartmentType.substring(0, apartmentType.lastIndexOf("_")));
        housListShareUrl = housListShareUrl + "&timeTypeIds=" + (TextUtils.isEmpty(rentTime) ? "" : rentTime.substring(0, rentTime.lastIndexOf("_")));
        housListShareUrl = housListShareUrl + "&price=" + (TextUtils.isEmpty(price) ? "" : price.substring(0, price.lastIndexOf("_")));
        LogUtils.e(housListShareUrl);

        // The user id is appended only when it is non-empty.
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId()))
            housListShareUrl = housListShareUrl + "&userId=" + UserInfoPreUtils.getInstance(this).getUsetId();

        // The language code depends on substrings of the saved language: text containing "en"
        // gives 2, "CN" gives 1 and "TW" gives 3; null or any other text gives 2. The checks run
        // in this order, so text containing both "en" and "CN" gets 2.
        String selfLanguage = UserInfoPreUtils.getInstance(this).getLanguage();
        if (selfLanguage == null) {
            housListShareUrl = housListShareUrl + "&lang = 2";
        } else {
            if (selfLanguage.contains("en")) {//英文
                housListShareUrl = housListShareUrl + "&lang = 2";
            } else if (selfLanguage.contains("CN")) {//简体中文
                housListShareUrl = housListShareUrl + "&lang = 1";
            } else if (selfLanguage.contains("TW")) {//繁体中文（台湾）
                housListShareUrl = housListShareUrl + "&lang = 3";
            } else {
                housListShareUrl = housListShareUrl + "&lang = 2";
            }
        }

        SharePopWindow sharePopWindow = new SharePopWindow(HouseListActivity.this, 3, getResources().getString(R.string.share));
        sharePopWindow.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onPosterClick() {

            }

            @Override
            public void onLinkClick() {
                // Copies the link built above as plain text labelled "copy", then confirms with a
                // toast.
                ClipboardManager clipboard = (ClipboardManager) HouseListActivity.this.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", HouseListActivity.this.housListShareUrl);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onItemClick(SHARE_MEDIA media) {
                // Shares a web card with the title, the description and the server image as
                // thumbnail. When the image text is empty, the launcher icon is used instead.
                // Results go to shareListener.
                UMWeb web = new UMWeb(housListShareUrl);
                web.setTitle(title);//标题
                if (img.length() > 0) {
                    UMImage image = new UMImage(HouseListActivity.this, img);
                    web.setThumb(image);
                } else {
                    UMImage image = new UMImage(HouseListActivity.this, R.mipmap.ic_launcher);
                    web.setThumb(image);
                }
                web.setDescription(con);
                new ShareAction(HouseListActivity.this).withMedia(web).setPlatform(media).setCallback(shareListener).share();
            }
        });
        sharePopWindow.showAtLocation(HouseListActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only onResult does work. It maps the platform to a type code, with unlisted platforms
     * staying 0, and posts it with the houseId extra from this activity's intent to the share log
     * endpoint. The reply is ignored.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.i(platform.toString());
            int type = 0;
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = 1;
            }
            if (platform == SHARE_MEDIA.WEIXIN) {
                type = 2;
            }
            if (platform == SHARE_MEDIA.SINA) {
                type = 3;
            }
            if (platform == SHARE_MEDIA.FACEBOOK) {
                type = 4;
            }
            CommonRequest request = new CommonRequest(HouseListActivity.this);
            HashMap<String, Object> map = new HashMap<>();
            map.put("houseId", getIntent().getStringExtra("houseId"));
            map.put("type", type);
            Type responseType = new TypeToken<ResponseBaseResult<HashMap>>() {
            }.getType();
            request.postRequestByJson(HttpConstants.BaseURL + "/house/shareLog", map, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean state, ResponseBaseResult data) {

                }
            }, responseType);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are only logged, with the platform name followed by the message.
            LogUtils.i(platform.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's resources for this activity after the base class's
        // teardown.
        UMShareAPI.get(this).release();
    }
}
