/*
 * Shows a job post's work address as a marker on an AMap map and, on request, opens a route screen
 * from the user's stored position to that address. onCreate reads the PostionInfo extra into
 * messages, fills the title and address views, then creates the MapView and pins the work address;
 * if the address lacks a latitude or longitude the activity shows a toast and finishes. The
 * activity is its own LocationSource. The map calls activate to start updates through
 * LocationManagerProxy, and onLocationChanged passes error-free fixes to the map's listener until
 * deactivate, which onPause also calls, drops them. MapView lifecycle calls are forwarded from
 * onResume, onPause and onDestroy.
 */
package com.lormerex.hurting.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.PostionInfo;
import com.lormerex.hurting.utils.UserInfoUtils;

public class GaodeMapActivity extends HurtBaseActivity implements LocationSource, AMapLocationListener, View.OnClickListener {
    private com.amap.api.maps.MapView mapView;
    private com.amap.api.maps.AMap aMap;
    private TextView postNameTxt, postAddressTxt, seeRouteTxt;
    /**
     * Post data from the launching intent, loaded in initView; initMapView and onClick read its
     * work address, so initView must run first.
     */
    private PostionInfo messages;
    private TopBar mapTopbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // initView comes first because it loads messages, which initMapView needs for the marker
        // position.
        initView();
        initMapView(savedInstanceState);//初始化到中心位置

    }

    private void initView() {
        postNameTxt = (TextView) findViewById(R.id.postNameTxt);
        postAddressTxt = (TextView) findViewById(R.id.postAddressTxt);
        seeRouteTxt = (TextView) findViewById(R.id.seeRouteTxt);
        seeRouteTxt.setOnClickListener(this);
        mapTopbar = (TopBar) findViewById(R.id.mapTopbar);
        // Precondition: the intent carries a PostionInfo under "postionInfo", and its
        // getPostionInfo() and getWorkAddress() are dereferenced right below.
        messages = (PostionInfo) getIntent().getExtras().getSerializable("postionInfo");
        mapTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
        postNameTxt.setText(messages.getPostionInfo().getTitle());
        postAddressTxt.setText(messages.getWorkAddress().getAddress());
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check means setUpMap runs only once per AMap instance, however often init is
        // called.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(com.amap.api.maps.AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here releases the proxy while the screen is hidden; the field is
        // nulled, so a later activate builds a new one.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Cleared after the MapView is destroyed; no later lifecycle callback in this class
        // touches it.
        mapView = null;
        mapTopbar.removeAllViews();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes reach the map only between activate and deactivate (mListener non-null), and only
        // when the AMap error code is 0.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getAMapException().getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
            }
        }
    }

    /**
     * Set by activate and cleared by deactivate; null means location is off and incoming fixes are
     * dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A repeated activate only swaps the listener; the guard prevents a second proxy and a
        // second request.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // Uses the "lbs" provider; 15 * 1000 evaluates to 15000 and is passed with 10 as the
            // time and distance arguments of the request.
            mAMapLocationManager.requestLocationData("lbs", 15 * 1000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        // Resetting to null lets the next activate create a fresh proxy instead of reusing a
        // destroyed one.
        mAMapLocationManager = null;

    }
    /**
     * The plain Android Location callbacks required by the listener interface are left empty; only
     * the AMapLocation overload is used.
     */
    @Override
    public void onLocationChanged(Location arg0) {

    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.tencent_map);
        // The MapView must receive onCreate with the saved state before init calls getMap.
        mapView.onCreate(savedInstanceState);
        init();
        // Both coordinate strings must be non-empty; for example "39.9" and "116.4" give
        // LatLng(39.9, 116.4). Otherwise the screen cannot show the place, so it shows a toast and
        // closes.
        if (!TextUtils.isEmpty(messages.getWorkAddress().getLatitude()) && !TextUtils.isEmpty(messages.getWorkAddress().getLongitude())) {
            LatLng latlon = new LatLng(Double.parseDouble(messages.getWorkAddress().getLatitude()), Double.parseDouble(messages.getWorkAddress().getLongitude()));
            addMarkersToMap(latlon);
        } else {
            ToastUtil.show("无法定位到该地点");
            finish();
        }
    }

    /**
     * Adds one draggable, flat marker at the given point, drawn from the stop_address drawable.
     */
    private void addMarkersToMap(LatLng latLon) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLon);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.stop_address)));
        markerOption.setFlat(true);
        aMap.addMarker(markerOption);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == seeRouteTxt){
            LatLng stopLatlon = null ;
            // The stop point comes from the post's work address; it stays null when there is no
            // address or the latitude is empty.
            if(messages.getWorkAddress() != null && !TextUtils.isEmpty(messages.getWorkAddress().getLatitude())){
                stopLatlon = new LatLng(Double.parseDouble(messages.getWorkAddress().getLatitude()),Double.parseDouble(messages.getWorkAddress().getLongitude()));
            }
            // The start point comes from the user position stored in UserInfoUtils; empty strings
            // mean no fix, and the user is asked to check that location is enabled.
            if (!TextUtils.isEmpty(UserInfoUtils.getDimensions()) && !TextUtils.isEmpty(UserInfoUtils.getLongitude())){
                Double lat = Double.parseDouble(UserInfoUtils.getDimensions());
                Double lng = Double.parseDouble(UserInfoUtils.getLongitude());
                LatLng startLatlon = new LatLng(lng,lat);
                if(stopLatlon != null && startLatlon != null){
                    // The straight-line distance in metres is truncated to int, so 500.9 m becomes
                    // 500 and still counts as too close; only more than 500 opens the route
                    // screen.
                    int length= (int)AMapUtils.calculateLineDistance(stopLatlon,startLatlon);
                    if (length > 500){
                        Intent i = new Intent(this, SeeRouteActivity.class);
                        Bundle b = new Bundle(); // 创建新的Bundle对象
                        // The key "message" is the one SeeRouteActivity reads in its onCreate.
                        b.putSerializable("message",messages);//将对象信息put到Bundle中
                        i.putExtras(b); // 将Bundle添加到Intent中
                        startActivity(i);
                    }else {
                        showToast("起点与终点距离太近,地图加载失败");
                    }
                }else {
                    showToast("定位失败");
                }
            }else {
                showToast("定位出错，请检查定位功能是否开启");
            }
        }
    }
}
