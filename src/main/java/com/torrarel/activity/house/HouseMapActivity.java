/*
 * Shows rental houses as map markers for one city and narrows them by district, price ranges,
 * landmark tags or the area the user pans to. findView prepares the map, then initData loads the
 * filter options (filterType) and a first page of houses (filter) and registers the camera and
 * marker listeners. Every later filter change rebuilds the markers through getDistrictHouse, and a
 * marker tap fills the house card through initHouseInfo. The flags isScroll and isFirst, shared by
 * all these paths, decide whether a camera move starts a new area search and whether the camera
 * fits itself to the returned houses.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.DistrictBean;
import com.torrarel.bean.HouseBean;
import com.torrarel.bean.HouseFilter;
import com.torrarel.bean.HouseMap;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserBean;
import com.torrarel.dialog.HodingViewDialog;
import com.torrarel.dialog.StringPopWindow2;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.AutoLineFeedLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    /**
     * Assigned in findView and used by every method that draws markers or moves the camera, so
     * findView has to run before initData.
     */
    private AMap aMap;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.autoLineFeedLayout)
    AutoLineFeedLayout autoLineFeedLayout;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.house_info)
    LinearLayout houseInfo;
    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.la)
    TextView la;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;

    @BindView(R.id.gg1)
    TextView gg1;
    @BindView(R.id.gh1)
    LinearLayout gh1;
    @BindView(R.id.gg2)
    TextView gg2;
    @BindView(R.id.gh2)
    LinearLayout gh2;
    @BindView(R.id.gg3)
    TextView gg3;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.tag)
    TagContainerLayout tag;

    /**
     * Houses behind the current markers; each search replaces its contents, and both bounds
     * helpers read this list rather than their argument.
     */
    private List<HouseBean> houseBeanList = new ArrayList<HouseBean>();
    /**
     * City id taken from the launching intent's "city" extra; sent as "cityId" to filterType and
     * filter.
     */
    private String cityId;

    /**
     * Markers added by filter and getDistrictHouse; getDistrictHouse and onDestroy remove them
     * from the map.
     */
    private List<Marker> mMarkers = new ArrayList<Marker>();

    private HodingViewDialog hodingViewDialog;

    /**
     * Picker rows built in the same order as houseFilter.getDistrict(), so a picker index also
     * indexes that district list.
     */
    private List<ItemString> cityItemStrings = new ArrayList<>();
    /**
     * Picker rows built in the same order as houseFilter.getPrice(); each row's select flag marks
     * a price range to send in getDistrictHouse.
     */
    private List<ItemString> priceItemStrings = new ArrayList<ItemString>();

    private HouseFilter houseFilter;

    private ArrayList<DistrictBean> districtBeans = new ArrayList<>();
    private TextView selectTextView;

    /**
     * When non-null, getDistrictHouse searches a circle (latitude, longitude, radius) instead of
     * districtId; it is set by a panned camera or a tapped landmark tag and cleared by picking a
     * district.
     */
    private DistrictBean selectDistrictBean;

    /**
     * Empty until a district is picked, so a district search made before that sends an empty
     * districtId.
     */
    private String districtId = "";
    /**
     * When false, the next finished camera move is swallowed and only flips this to true; code
     * paths that move the camera themselves or start a new search clear it so that the move does
     * not start an area search of its own.
     */
    private Boolean isScroll = false;
    /**
     * When true, the next marker batch fits the camera to all houses once, then it is reset to
     * false.
     */
    private Boolean isFirst = true;
    @Override
    public int getContentView() {
        return R.layout.activity_house_map;
    }

    @Override
    public void initData() {
        // Read before filterType and filter run at the end of this method, since both send it.
        cityId = getIntent().getStringExtra("city");

        setTitle(getString(R.string.house_map));
        // Loading dialog shown by getDistrictHouse and dismissed when its response arrives;
        // cancelable so the user can close it by hand.
        hodingViewDialog = new HodingViewDialog(this, "");
        hodingViewDialog.setCancelable(true);

        // Fixed starting view at zoom level 18, used until the first batch of houses moves the
        // camera.
        LatLng shanghai2 = new LatLng(31.230370,
                121.473700);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                shanghai2, 18));

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only a user pan reaches this branch; the first finish after a programmatic move
                // lands in the else branch and merely arms the flag.
                if(isScroll) {
                    RegeocodeQuery query = new RegeocodeQuery(
                            new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200,
                            GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                    geocoderSearch.getFromLocationAsyn(query);

                    selectDistrictBean = new DistrictBean();
                    selectDistrictBean.setLatitude(cameraPosition.target.latitude);
                    selectDistrictBean.setLongitude(cameraPosition.target.longitude);

                    // Search radius is the map distance covered by 300 screen pixels at the
                    // current zoom; at 2 metres per pixel this gives 600 metres.
                    int r = (int) (300 * aMap.getScalePerPixel());
                    selectDistrictBean.setRadius(r);

                    Log.e("TAG", r + "米");
                    // The search uses the circle just stored in selectDistrictBean; the reverse
                    // geocode above runs alongside it and clears the landmark tags when it
                    // returns.
                    getDistrictHouse();
                }else{
                    isScroll = true;
                }

            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Puts the previously selected marker back to its gender icon ("1" gets map_boy,
                // anything else map_girl) before the new one gets the location icon.
                if(selectMarker != null){
                    HouseBean houseBean = (HouseBean) selectMarker.getObject();
                    UserBean userInfo = houseBean.getUserInfo();
                    if(userInfo.getGender().equals("1")){
                        selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_boy)));
                    }else{
                        selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_girl)));
                    }
                }
                selectMarker = marker;
                selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location)));

                selectHouseBean = (HouseBean) selectMarker.getObject();
                initHouseInfo(selectHouseBean);
                // Returning false leaves the tap to the map's default handling after the card is
                // filled.
                return false;
            }
        });

        // Created after the camera listener is registered, but the listener only uses it on a
        // later user pan.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);//监听

        // Both requests run asynchronously; filter draws the first markers while filterType fills
        // the two picker lists.
        filterType();

        filter();

    }


    @Override
    public void findView() {
        // The map view must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        String language = UserInfoPreUtils.getInstance(this).getLanguage();
        // With no stored language the map uses English; only a value containing "CN" switches it
        // to Chinese.
        if (language == null) {
            mapView.getMap().setMapLanguage("en");
        } else {
            if (language.contains("CN")) {
                mapView.getMap().setMapLanguage("zh_cn");
            } else {
                mapView.getMap().setMapLanguage("en");
            }
        }
        aMap = mapView.getMap();
        UiSettings settings = aMap.getUiSettings();

        // Rotation and tilt are turned off so the map always stays flat with north up.
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        if (Constants.isDark) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
    }

    @OnClick({R.id.rl_city, R.id.rl_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_city:
                city.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCity.setImageResource(R.mipmap.up);
                StringPopWindow2 popWindow2 = new StringPopWindow2(this, cityItemStrings);
                popWindow2.showSpinWindow(rlCity, 0);
                popWindow2.setOnSureListener(new StringPopWindow2.OnSureListener() {
                    @Override
                    public void onSureListener(String result, int code) {
                        setTitle(result);
                        // code is the picker row index; it maps straight into
                        // houseFilter.getDistrict() because cityItemStrings was built from that
                        // list in the same order.
                        districtId = houseFilter.getDistrict().get(code).getId();
                        city.setText(result);

                        // District choice is single-select: every row is cleared before the chosen
                        // one is marked.
                        for(ItemString itemString1:cityItemStrings){
                            itemString1.setSelect(false);
                        }
                        cityItemStrings.get(code).setSelect(true);
                        ivCity.setImageResource(R.mipmap.down);
                        getLandmarkByDistrict();

                        // Clearing the circle makes getDistrictHouse search by the new districtId,
                        // and isFirst makes the result fit the camera.
                        selectDistrictBean = null;
                        isScroll = false;
                        isFirst = true;
                        getDistrictHouse();

                    }
                });
                break;
            case R.id.rl_price:
                price.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivPrice.setImageResource(R.mipmap.up);
                StringPopWindow2 popWindow = new StringPopWindow2(this, priceItemStrings);
                popWindow.showSpinWindow(rlPrice, 0);
                popWindow.setOnSureListener(new StringPopWindow2.OnSureListener() {
                    @Override
                    public void onSureListener(String result, int code) {
                        ItemString itemString = priceItemStrings.get(code);
                        price.setText(result);
                        // Price choice is multi-select: a tap toggles the row, so any number of
                        // ranges can be active, while the label shows only the last one tapped.
                        itemString.setSelect(!itemString.getSelect());
                        ivPrice.setImageResource(R.mipmap.down);
                        isScroll = false;
                        isFirst = true;
                        getDistrictHouse();
                    }
                });
                break;

        }
    }
    /**
     * Rebuilds the landmark tag row from districtBeans and hides the row when there are none.
     */
    private void initTag() {
        autoLineFeedLayout.removeAllViews();
        if(districtBeans.size() == 0){
            autoLineFeedLayout.setVisibility(View.GONE);
        }else{
            autoLineFeedLayout.setVisibility(View.VISIBLE);
        }
        for (DistrictBean districtBean : districtBeans) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_house_district_tag, null);
            TextView textView = linearLayout.findViewById(R.id.name);
            textView.setText(districtBean.getName());
            textView.setTextColor(getResources().getColor(R.color.gh1));
            textView.setBackgroundResource(R.drawable.drawable_house_map_tag);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;

                    // Only one tag is highlighted at a time; the previous one goes back to the
                    // plain style.
                    if (selectTextView != null) {
                        selectTextView.setTextColor(getResources().getColor(R.color.gh1));
                        selectTextView.setBackgroundResource(R.drawable.drawable_house_map_tag);

                    }

                    // The landmark's own coordinates and radius become the search circle for
                    // getDistrictHouse.
                    selectDistrictBean = districtBean;
                    selectTextView = tv;
                    selectTextView.setTextColor(getResources().getColor(R.color.white));
                    selectTextView.setBackgroundResource(R.drawable.drawable_house_map_tag_check);
                    isScroll = false;
                    isFirst = true;
                    getDistrictHouse();
                }
            });
            autoLineFeedLayout.addView(linearLayout);
        }
    }

    /***
     * 获取查询条件
     */
    public void filterType(){
        Type type = new TypeToken<ResponseBaseResult<HouseFilter>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);

        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/house/filterType", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean code, ResponseBaseResult result) {
                // The lists are filled only when the server returns a filter; the success flag is
                // not read.
                houseFilter = (HouseFilter) result.getData();
                if(houseFilter != null){
                    if(houseFilter.getDistrict() != null) {
                        for (HouseFilter.DistrictBean districtBean : houseFilter.getDistrict()) {
                            ItemString itemString = new ItemString();
                            itemString.setItem(districtBean.getName());
                            cityItemStrings.add(itemString);
                        }
                    }

                    if(houseFilter.getPrice() != null) {
                        for (HouseFilter.PriceBean priceBean : houseFilter.getPrice()) {
                            ItemString itemString = new ItemString();
                            // Equal bounds mark an open-ended top range: min 5000 and max 5000
                            // gives "5000+", while 1000 and 2000 gives "1000-2000".
                            if (priceBean.getMaxPrice() == priceBean.getMinPrice()) {
                                itemString.setItem(priceBean.getMaxPrice() + "+");
                            } else {
                                itemString.setItem(priceBean.getMinPrice() + "-" + priceBean.getMaxPrice());
                            }
                            priceItemStrings.add(itemString);
                        }
                    }
                }
            }
        }, type);
    }

    /***
     * 获取区域内的地标
     */
    public void getLandmarkByDistrict(){
        Type type = new TypeToken<ResponseBaseResult<ArrayList<DistrictBean>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("districtId", districtId);

        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/house/getLandmarkByDistrict", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean code, ResponseBaseResult result) {
                // The old landmarks are cleared before the null check, so an empty or missing
                // response leaves no tags and initTag hides the row.
                districtBeans.clear();
                ArrayList<DistrictBean> districtBeans1 = (ArrayList<DistrictBean>) result.getData();
                if(districtBeans1 != null){
                    if(districtBeans1.size() > 0) {

                        districtBeans.addAll(districtBeans1);
                    }
                }
                initTag();
            }
        }, type);
    }

    /***
     * 获取区域或范围内的房源
     */
    public void getDistrictHouse(){
        // Shown before the request and dismissed only inside the response callback.
        hodingViewDialog.show();

        List<HouseFilter.PriceBean> priceBeans = new ArrayList<>();
        Type type = new TypeToken<ResponseBaseResult<ArrayList<HouseBean>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        if(selectDistrictBean != null){
            map.put("longitude", String.valueOf(selectDistrictBean.getLongitude()));
            map.put("latitude", String.valueOf(selectDistrictBean.getLatitude()));
            map.put("radius", String.valueOf(selectDistrictBean.getRadius()));
        }else {
            // Used only when no circle is set, for example right after a district pick.
            map.put("districtId", districtId);
        }

        // Matches selected rows to price beans by index; with rows 0 and 2 selected, those two
        // beans are sent as a JSON array, and with none selected the value is "[]".
        for (int i = 0; i < priceItemStrings.size(); i++) {
            if (priceItemStrings.get(i).getSelect()) {
                priceBeans.add(houseFilter.getPrice().get(i));
            }
        }
        map.put("price", new Gson().toJson(priceBeans));
        map.put("platform", "android");


        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/house/getDistrictHouse", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean code, ResponseBaseResult result) {
                // Each response fully replaces the houses on the map: the old list is cleared and
                // every tracked marker is removed before new ones are added.
                houseBeanList.clear();
                if (hodingViewDialog.isShowing()) {
                    hodingViewDialog.dismiss();
                }
                for(Marker marker:mMarkers){
                    marker.remove();
                }
                ArrayList<HouseBean> beans = (ArrayList<HouseBean>) result.getData();

                if (beans != null) {

                    houseBeanList.addAll(beans);
                }

                // Any exception while building markers, such as a house without user info, stops
                // the loop at that house, so houses after it get no marker; the stack trace is
                // printed.
                try {
                    for (HouseBean houseBean : houseBeanList) {

                        LatLng shanghai = new LatLng(houseBean.getLatitude(), houseBean.getLongitude());
                        Marker marker = null;
                        if(houseBean.getUserInfo().getGender().equals("1")){
                            marker = aMap.addMarker(new MarkerOptions().position(shanghai).
                                    icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_boy))));
                        }else{
                            marker = aMap.addMarker(new MarkerOptions().position(shanghai).
                                    icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_girl))));
                        }

                        // If the selected house is still in the results, its new marker gets the
                        // location icon and becomes selectMarker, so the selection survives the
                        // refresh.
                        if(selectHouseBean != null) {
                            if (selectHouseBean.getId().equals(houseBean.getId())) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location)));
                                selectMarker = marker;
                            }
                        }
                        marker.setObject(houseBean);
                        mMarkers.add(marker);
                        // houseBeanList is already complete here, so fitting on the first marker
                        // frames every returned house, not just the first one.
                        if(isFirst){
                            zoomToSpan();
                            isFirst = false;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        }, type);
    }

    /***
     * 获取房源
     */
    public void filter() {
        Type type = new TypeToken<ResponseBaseResult<HouseMap>>() {
        }.getType();
        // Posted as a JSON body to the full base URL, unlike the other requests; pn "1" asks for
        // the first page.
        HashMap params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("pn", "1");
        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.postRequestByJson(HttpConstants.BaseURL + "/house/filter", params,
                new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean code, ResponseBaseResult result) {
                        HouseMap houseMap = (HouseMap) result.getData();
                        if (houseMap != null) {
                            // The list is replaced only when data arrives; with a null result the
                            // houses already held are drawn again.
                            houseBeanList.clear();

                            if (houseMap.getList() != null) {
                                if(houseMap.getList().size() > 0)
                                    houseBeanList.addAll(houseMap.getList());
                            }
                        }

                        try {
                            for (HouseBean houseBean : houseBeanList) {

                                LatLng shanghai = new LatLng(houseBean.getLatitude(), houseBean.getLongitude());
                                Marker marker = null;
                                if(houseBean.getUserInfo().getGender().equals("1")){
                                    marker = aMap.addMarker(new MarkerOptions().position(shanghai).
                                            icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_boy))));
                                }else{
                                    marker = aMap.addMarker(new MarkerOptions().position(shanghai).
                                            icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_girl))));
                                }

                                marker.setObject(houseBean);
                                mMarkers.add(marker);
                                if(isFirst){
                                    // Clearing isScroll before zoomToSpan makes the camera-finish
                                    // callback swallow the fit instead of starting an area search.
                                    isScroll = false;
                                    zoomToSpan();
                                    isFirst = false;
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, type);

    }

    private Marker selectMarker;
    private HouseBean selectHouseBean;

    /**
     * Fills the card under the map from the tapped house and makes the card open the detail
     * screen.
     */
    private void initHouseInfo(final HouseBean houseBean){
        // Cleared so the next finished camera move does not start an area search.
        isScroll = false;
        houseInfo.setVisibility(View.VISIBLE);
        UserBean userInfo = houseBean.getUserInfo();
        // Gender "1" shows the name in name1, any other value in name2; the unused view is hidden.
        if(userInfo.getGender().equals("1")){
            name1.setText(userInfo.getName());
            name1.setVisibility(View.VISIBLE);
            name2.setVisibility(View.GONE);
        }else{
            name2.setText(userInfo.getName());
            name1.setVisibility(View.GONE);
            name2.setVisibility(View.VISIBLE);
        }
        // Languages are joined with a space after each one, so ["en", "fr"] becomes "en fr ".
        String s = "";
        for(String k:userInfo.getLanguage()){
            s += k + " ";
        }
        la.setText(s);
        time.setText(userInfo.getLoginTime());
        address.setText(houseBean.getAddress());

        gg1.setVisibility(View.INVISIBLE);
        Glide.with(this).load(userInfo.getAvatar())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading).into(avator);

        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(image1);
        imageViews.add(image2);
        imageViews.add(image3);

        // At most three images are shown. With five images only image1 to image3 load; with one,
        // image2 and image3 show the placeholder.
        for (int i = 0; i < (houseBean.getImgs().size() > 3 ? 3:houseBean.getImgs().size()); i++) {
            Glide.with(this).load(houseBean.getImgs().get(i))
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading).into(imageViews.get(i));
        }
        // Slots beyond the image count load null so they show the loading drawable instead of a
        // previous house's photo.
        for (int i = Math.min(houseBean.getImgs().size(), 3); i < 3; i++) {
            Glide.with(this).load((String) null)
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading).into(imageViews.get(i));
        }
        houseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the application context, which is not an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is set; the detail screen gets the house id as "houseId".
                Intent intent = new Intent(RentingApplication.context, HouseDetailActivity.class);
                intent.putExtra("houseId", houseBean.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RentingApplication.context.startActivity(intent);
            }
        });


        int i = 0;
        gg2.setVisibility(View.INVISIBLE);
        gg3.setVisibility(View.INVISIBLE);
        // Only the first two type tags are used, for gg2 and then gg3; any others are skipped.
        for (String explain : houseBean.getTypeTags()) {
            if (i == 0) {
                gg2.setText(explain);
                i++;
            } else if (i == 1) {
                gg3.setText(explain);
                i++;
            }
        }
        tag.removeAllTags();
        List<String> tags = new ArrayList<>();
        List<int[]> randomTagColors = new ArrayList<>();
        // The rent is always the first chip and gets its own colors; each later tag uses the
        // shared second color set.
        tags.add(houseBean.getRent());
        int[] tagFirstColor = {getResources().getColor(R.color.gh), getResources().getColor(R.color.gh), Color.WHITE};
        int[] tagNewColor = {Color.WHITE, getResources().getColor(R.color.gh1), getResources().getColor(R.color.gh1)};
        randomTagColors.add(tagFirstColor);
        for (String t : houseBean.getTags()) {
            tags.add(t);
            randomTagColors.add(tagNewColor);
        }

        // tags and randomTagColors are built side by side, so each color array matches the tag at
        // the same index.
        tag.setTags(tags, randomTagColors);

    }
    //将屏幕中心的经纬度转化成实际的经纬度
    public LatLng getMapCenterPoint() {
        // The centre's screen position is the view's X/Y offset plus half its width and height;
        // with left 0 and right 1080 the x value is getX() + 540.
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 地图中心的屏幕坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        LatLng pt = aMap.getProjection().fromScreenLocation(
                new android.graphics.Point(x, y));
        // Besides returning the point, this removes every overlay from the map, including the
        // house markers.
        mapView.getMap().clear();
        return pt;
    }

    public void zoomToSpanWithCenter() {
        if (houseBeanList != null && houseBeanList.size() > 0
                && aMap == null) {
            return;
        }
    }

    /**
     * Makes bounds centred on centerpoint by adding each house in houseBeanList together with its
     * mirror image across the centre.
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint,
                                         List<HouseBean> pointlist) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        // A null centre gives bounds built from no points at all.
        if (centerpoint == null) {
            return b.build();
        }
        for (HouseBean p : houseBeanList) {
            LatLng p1 = new LatLng(p.getLatitude(), p.getLongitude());
            // The mirror is 2·centre − point: with centre (31, 121) and a house at (31.1, 121.2)
            // the mirror is (30.9, 120.8).
            LatLng p2 = new com.amap.api.maps.model.LatLng(
                    centerpoint.latitude * 2 - p1.latitude, centerpoint.longitude
                    * 2 - p1.longitude);
            b.include(p1);
            b.include(p2);
        }
        return b.build();
    }
    //----------- 调整放大级别-----------------start

    /**
     * 根据所有of位置，缩放地图到合适的视野级别
     */
    public void zoomToSpan() {
        // Does nothing when there are no houses or the map is not ready.
        if (houseBeanList != null && houseBeanList.size() > 0) {
            if (aMap == null) {
                return;
            }
            LatLngBounds bounds = getLatLngBounds(houseBeanList);
            // Moves the camera at once, with 50 pixels of padding, to a view that holds every
            // house in houseBeanList.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        }
    }

    /**
     * Bounds holding every house in houseBeanList.
     */
    private LatLngBounds getLatLngBounds(List<HouseBean> pointlist) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (HouseBean p : houseBeanList) {
            b.include(new com.amap.api.maps.model.LatLng(p.getLatitude(), p.getLongitude()));
        }
        return b.build();
    }

    /***
     * 逆地理编码完成后清空地标并重置区域标题
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // result and rCode are not read, so a failed lookup has the same effect as a successful
        // one.
        districtBeans.clear();
        initTag();

        city.setText(getResources().getString(R.string.house_map_city));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    protected void onDestroy() {
        // The map view gets the same lifecycle calls as the activity; after it is destroyed, the
        // tracked markers are also removed.
        super.onDestroy();
        mapView.onDestroy();
        for(Marker marker:mMarkers){
            marker.remove();
        }
    }

    /**
     * Forwarded so the map view resumes drawing together with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Forwarded so the map view pauses together with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Saves the map state that findView passes back to mapView.onCreate when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Created in initData; its reverse-geocode results come back through onRegeocodeSearched.
     */
    GeocodeSearch geocoderSearch;
}
