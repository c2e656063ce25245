/*
 * Shows a map with a custom current-location marker, two draggable markers at fixed points,
 * marker-click logging and a map language taken from the saved user language. findView looks up
 * the MapView and passes it onCreate, and must run before initData, which configures the map. The
 * activity then serves as the map's location source: activate starts one high-accuracy location
 * client and keeps the map's listener, onLocationChanged forwards good fixes to that listener, and
 * deactivate stops the client. The activity's resume, pause and destroy callbacks are passed on to
 * the MapView.
 */
package com.torrarel.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.torrarel.R;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;

public class MapViewActivity extends BaseActivity implements LocationSource, AMapLocationListener{

    private MapView mapView;
    /**
     * Two fixed points that differ only in longitude, by 0.003 degrees; initData places a marker
     * on each.
     */
    private LatLng latlng = new LatLng(39.917460, 116.399481);
    private LatLng latlng2 = new LatLng(39.917460, 116.396481);
    private MarkerOptions markerOption;

    /**
     * Callback the map hands to activate; onLocationChanged forwards successful fixes to it, and
     * deactivate clears it.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public int getContentView() {
        return R.layout.activity_mapview;
    }


    @Override
    public void initData() {
        // 设置自定义定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.location_marker));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.BLACK);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
         myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        //将自定义的 myLocationStyle 对象添加到地图上
        String language = UserInfoPreUtils.getInstance(MapViewActivity.this).getLanguage();
        // No saved language falls back to English; otherwise only a value containing "CN" selects
        // simplified Chinese, so for example "zh_TW" also gets "en".
        if (language == null) {
            mapView.getMap().setMapLanguage("en");
        }else {
            if (language.contains("CN")) { //简体中文
                mapView.getMap().setMapLanguage("zh_cn");
            }else {
                mapView.getMap().setMapLanguage("en");
            }
        }
        mapView.getMap().setMyLocationStyle(myLocationStyle);
        //如果要全部自定义，数据和样式都自己填充，可以使用下面方法
        mapView.getMap().setLocationSource(this);
        mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);

        //是否可触发定位并显示定位层
        mapView.getMap().setMyLocationEnabled(true);

        //点击marker
        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LogUtils.i(marker.getId() + ";" + marker.getTitle());
                // Returning false leaves the click to the map's default marker handling after the
                // id and title are logged.
                return false;
            }
        });

        addMarkersToMap(latlng);
        addMarkersToMap(latlng2);
    }

    @Override
    public void findView() {
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 在地图添加marker
     */
    private void addMarkersToMap(LatLng latLng) {
        // Each call overwrites markerOption, so the field only holds the options of the last
        // marker added.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green))
                .position(latLng)
                .draggable(true);
        mapView.getMap().addMarker(markerOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client before the MapView itself is destroyed.
        deactivate();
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

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A null listener, as passed by the permission retry, keeps the one stored on an earlier
        // call.
        if (listener != null) {
            mListener = listener;
        }

        //检查定位权限是否存在
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            //权限不存在不进行定位
            return;
        }

        // Without fine-location permission the method has already returned after requesting it
        // with code 1; this null check makes repeated activations reuse one started client.
        if(mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Retries activation only when the permission was granted, so a new client starts then.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activate(null);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        // With no client running only the listener is cleared; nulling the client lets a later
        // activate build a fresh one.
        if(mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 回调该方法可获取定位信息。
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arriving after deactivate are dropped, because it nulls both fields.
        if (mListener != null && mlocationClient != null) {
            // Error code 0 marks a successful fix; other codes are only logged with their info,
            // and a null location is ignored.
            if ( aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else if (aMapLocation != null) {

                LogUtils.e("AmapErr","定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo());
            }
        }
    }
}
