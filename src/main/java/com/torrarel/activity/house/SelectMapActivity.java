/*
 * Lets the user pin a house's location on an AMap map and stores it as longitude and latitude
 * strings in the house draft. On start it searches for the keyWord extra within the city extra
 * and, on a hit, centres the map on the first result. Each time the camera stops moving, the point
 * under the view's centre becomes the marker and the stored coordinates. The next button saves the
 * draft to SpUtils and opens HouseDesPicActivity; in update mode, the right-hand title text
 * commits the draft through PublishHouseControl instead.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.control.PublishHouseControl;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.SpUtils;

import java.util.List;

public class SelectMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private MapView mapView;
    /**
     * Same map object as mapView.getMap(), set in findView; initData registers listeners on it, so
     * findView has to run first.
     */
    private AMap aMap;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;
    private LatLonPoint latLonPoint = new LatLonPoint(0, 0);
    /**
     * Single marker options object reused for every pin; its position is reset before each
     * addMarker, after clear removes the old pin.
     */
    MarkerOptions marker = new MarkerOptions();

    private String keyWord;

    private String city;
    /**
     * Draft from SpUtils; longitude stays null until a point is chosen, which next() checks.
     */
    private HouseDesBean houseDesBean;
    @BindView(R.id.switch_language)
    TextView rightText;

    @Override
    public void initData() {
        houseDesBean = SpUtils.getHouseDesBean(this);
        keyWord = getIntent().getStringExtra("keyWord");
        city = getIntent().getStringExtra("city");
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        // Fires when a pan or zoom ends, so dragging the map moves the pin to the new centre and
        // updates the draft.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                getMapCenterPoint();
            }
        });
        setTitle(getString(R.string.n55));
        doSearchQuery();
        // Starts the camera at a fixed coordinate at zoom 18 while the asynchronous search runs; a
        // search hit moves it again.
        final LatLng latLng = new LatLng(31.23037, 121.4737);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        // In update mode the right-hand title text is shown as a submit action that commits
        // directly.
        int isUpdate=getIntent().getIntExtra("isUpdate",0);
        if(isUpdate==1){
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getResources().getString(R.string.submit));
        }
    }

    /**
     * 获取地图中心点坐标
     */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // Centre of the map view in its own pixels, e.g. a 1080x1600 view gives (540, 800).
        int x = (right - left) / 2;
        int y = (bottom - top) / 2;
        // The projection turns the screen pixel into a map coordinate; the coordinates are then
        // stored as decimal strings.
        LatLng point = aMap.getProjection().fromScreenLocation(new Point(x, y));
        mapView.getMap().clear();
        marker.position(point);
        mapView.getMap().addMarker(marker);
        houseDesBean.longitude = "" + point.longitude;
        houseDesBean.latitude = "" + point.latitude;
        return point;
    }

    @Override
    public void findView() {
        mapView = findViewById(R.id.map);
        // MapView needs onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        //如果language 包含CN字样, 就显示中文字, 反之显示英文
        String language = UserInfoPreUtils.getInstance(this).getLanguage();
        if (null == language) {
            mapView.getMap().setMapLanguage("en");
        } else {
            if (language.contains("CN")) {
                mapView.getMap().setMapLanguage("zh_cn");
            } else {
                mapView.getMap().setMapLanguage("en");
            }
        }
        aMap = mapView.getMap();

        //滑动
        UiSettings settings = aMap.getUiSettings();
        settings.setScrollGesturesEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);     //是否允许旋转地图
        aMap.getUiSettings().setTiltGesturesEnabled(false);     //是否允许倾斜地图
        if (Constants.isDark) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Only the first space-separated part of city is used as the search area, so "X Y"
        // searches in X, and city must be non-null. City limiting keeps results inside that area,
        // and two results per page suffice because only the first is used.
        query = new PoiSearch.Query(keyWord, "商务住宅|交通设施服务|道路附属设施|地址地名信息", city.split(" ")[0]);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(2);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        query.setCityLimit(true);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Runs asynchronously; results arrive in onPoiSearched because this activity is the
        // listener.
        poiSearch.searchPOIAsyn();
        LogUtils.e("keyWord" + keyWord + "city" + city.split(" ")[0]);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        LogUtils.e("result" + result + "rCode" + rCode);
        if (result != null && result.getQuery() != null) {// 搜索poi的结果
            poiItems = result.getPois();// 取得第一页的poiitem数据
            // On a hit, the map centres on the first result at zoom 18 and the draft gets that
            // result's coordinates.
            if (poiItems.size() >= 1) {

                mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()), 18));
                mapView.getMap().clear();
                marker.position(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()));
                mapView.getMap().addMarker(marker);
                houseDesBean.longitude = "" + poiItems.get(0).getLatLonPoint().getLongitude();
                houseDesBean.latitude = "" + poiItems.get(0).getLatLonPoint().getLatitude();
            } else {
                // With no hits, the search retries once with the second space-separated part of
                // city as the keyword. After that keyWord equals that part, so a second miss
                // stops; for city "X Y", keyWord becomes Y.
                if (!keyWord.equals(city.split(" ")[1])) {

                    keyWord = city.split(" ")[1];
                    doSearchQuery();
                }
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 展示推荐城市
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds one line per suggested city with its name, city code and ad code, and shows them
        // in a long toast.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode()
                    + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(getBaseContext(), infomation, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle call of the host forwarded to manage its resources and
        // state.
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_map;
    }

    @OnClick({R.id.switch_language, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The right title text submits at once; the next button goes on to the photo step.
            case R.id.switch_language:
                next(true);
                break;
            case R.id.next_btn:
                next(false);
                break;
        }
    }

    private void next(Boolean isUpdate) {
        // A null longitude means neither the search nor a camera move has set a point, so the user
        // is prompted to pick one.
        if (houseDesBean.longitude == null) {
            Toast.makeText(getBaseContext(), "请选择位置", Toast.LENGTH_LONG).show();

            return;
        }
        if (isUpdate) {
            PublishHouseControl publishHouseControl = new PublishHouseControl();
            publishHouseControl.commit(this,houseDesBean);

        } else {
            // Saves the draft to SpUtils, then opens HouseDesPicActivity with the isUpdate extra
            // forwarded unchanged.
            SpUtils.putHouseDesBean(this, houseDesBean);
            Intent intent = new Intent(this, HouseDesPicActivity.class);
            intent.putExtra("isUpdate", getIntent().getIntExtra("isUpdate", 0));
            startActivity(intent);
        }
    }

}
