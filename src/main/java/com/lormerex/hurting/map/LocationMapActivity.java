/*
 * Shows a map in one of two modes chosen by the "state" extra: a received chat LocationMessage
 * shown as a fixed marker, or a position picked by the user and returned to the caller through
 * setResult. In pick mode the location layer is on, so the map calls activate, and each error-free
 * fix updates the address text and chatLocal. Moving the map reverse-geocodes the camera centre,
 * and the result replaces chatLocal and the text. The count field, set to 1 by geocode callbacks,
 * lets onCameraChange post the release hint once per result, and text updates are posted through
 * processHandler.
 */
package com.lormerex.hurting.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.ChatLocationBean;
import com.lormerex.hurting.chat.CharingActivity;

import io.rong.message.LocationMessage;

public class LocationMapActivity extends HurtBaseActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Compared with iState; any other value, such as the default 0 when the extra is missing,
     * enables neither mode's marker nor location setup.
     */
    public static int STATE_SHOW_MSG_LOC = 1;
    public static int STATE_GET_MSG_LOC = 2;
    private MapView ChatGaodeLocation;
    private TopBar chatLocTopBar;
    private TextView ChatCurrentLocationTxt;
    private ImageView locationCurrentImg;
    /**
     * Read once in onCreate before initView, because initView and setUpMap both branch on it.
     */
    private int iState = 0;
    /**
     * Filled only in show mode and read only in initView's show branch.
     */
    private LocationMessage mMsg = null;
    /**
     * Starts at 0, so dragging posts no hint until a geocode callback sets it to 1. The next
     * camera move then posts the hint and raises it to 2, which blocks further hints until the
     * next result.
     */
    private int count;

    /**
     * Starts show mode with a plain startActivity, passing the message Parcelable under "loc_msg";
     * no result comes back.
     */
    public static void launchToShowMsg(Activity act, LocationMessage message) {
        Intent itt = new Intent(act, LocationMapActivity.class);
        itt.putExtra("loc_msg", message);
        itt.putExtra("state", STATE_SHOW_MSG_LOC);
        act.startActivity(itt);
    }

    /**
     * Starts pick mode for result with request code 1011. A confirmed pick returns "jingdu",
     * "weidu", "address" and "pio" extras.
     */
    public static void launchToGetLocForMsg(CharingActivity act) {
        Intent intent = new Intent(act, LocationMapActivity.class);
        intent.putExtra("state", STATE_GET_MSG_LOC);
        act.startActivityForResult(intent, 1011);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_location);
        iState = getIntent().getIntExtra("state", 0);
        if (iState == STATE_SHOW_MSG_LOC)
            mMsg = (LocationMessage) getIntent().getParcelableExtra("loc_msg");
        initView(savedInstanceState);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        if (aMap == null) {
            aMap = ChatGaodeLocation.getMap();
            setUpMap();
        }
    }

    /**
     * Latest picked position. Each fix or geocode result replaces it with a new bean, and the
     * right top-bar button returns it only when it is non-null.
     */
    private ChatLocationBean chatLocal;

    /**
     * Builds a new bean with the latitude as weidi, the longitude as jingdu and the given pio; its
     * address is left unset.
     */
    public void syncLocationBean(String address, double weidu, double jingdu, String pio) {
        chatLocal = new ChatLocationBean();
        chatLocal.setWeidi("" + weidu);
        chatLocal.setJingdu("" + jingdu);
        chatLocal.setPio(pio);
    }

    @SuppressLint("HandlerLeak")
    private Handler processHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ChatCurrentLocationTxt.setText(String.valueOf(msg.obj));
            }
        }
    };

    /**
     * 发送文字的消息
     *
     * @param txt 要显示的文字
     */
    private final void sendTxtMsg(String txt) {
        processHandler.removeCallbacksAndMessages(new Object());
        // Obtaining the message with processHandler as its target lets sendToTarget queue it on
        // that handler.
        Message msg = Message.obtain(processHandler);
        msg.what = 1;
        msg.obj = txt;
        msg.sendToTarget();
    }

    private com.amap.api.maps.AMap aMap;

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // The location layer is on only in pick mode, so location tracking through activate and
        // deactivate runs only there.
        aMap.setMyLocationEnabled(iState == STATE_GET_MSG_LOC);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(2);
        // The camera listener and geocoder exist only in pick mode; getAddress relies on
        // geocoderSearch, so it is only reached from this listener.
        if (iState == STATE_GET_MSG_LOC) {
            aMap.setOnCameraChangeListener(new com.amap.api.maps.AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
                    // The camera target is the centre of the view, and it is reverse-geocoded once
                    // the drag ends.
                    LatLng latLng = position.target;
                    if (latLng != null) {
                        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                        getAddress(latLonPoint);
                    }
                }

                @Override
                public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
                    if (count == 1) {
                        sendTxtMsg("松开定位");
                        count++;
                    }
                }
            });
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
    }

    private GeocodeSearch geocoderSearch;

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // The result arrives later in onRegeocodeSearched; until then the text shows the
        // in-progress message.
        sendTxtMsg("正在定位中...");
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void initView(Bundle savedInstanceState) {
        ChatGaodeLocation = (MapView) findViewById(R.id.ChatGaodeLocation);
        // The MapView needs onCreate with the saved state before initMap calls getMap.
        ChatGaodeLocation.onCreate(savedInstanceState);// 此方法必须重写
        chatLocTopBar = (TopBar) findViewById(R.id.chatLocTopBar);
        ChatCurrentLocationTxt = (TextView) findViewById(R.id.ChatCurrentLocationTxt);
        locationCurrentImg = (ImageView) findViewById(R.id.locationCurrentImg);
        if (iState == STATE_GET_MSG_LOC) {
            locationCurrentImg.setVisibility(View.VISIBLE);
        }
        initMap();
        if (iState == STATE_GET_MSG_LOC) {
            chatLocTopBar.setTopBarClickListener(new TopBarClickListener() {
                @Override
                public void rightBtnClick() {
                    // Nothing is returned until a fix or geocode result has set chatLocal; the
                    // coordinate strings are parsed back to doubles, e.g. "116.4" becomes 116.4.
                    if (chatLocal != null) {
                        Intent intent = new Intent();
                        intent.putExtra("jingdu", Double.parseDouble(chatLocal.getJingdu()));
                        intent.putExtra("weidu", Double.parseDouble(chatLocal.getWeidi()));
                        intent.putExtra("address", chatLocal.getAddress());
                        intent.putExtra("pio", chatLocal.getPio());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void leftBtnClick() {
                    finish();
                }
            });
        } else if (iState == STATE_SHOW_MSG_LOC) {
            MarkerOptions markerOption = new MarkerOptions();
            // The marker and the camera both use the message's latitude and longitude in that
            // order, and the camera centres on the marker.
            markerOption.position(new LatLng(mMsg.getLat(), mMsg.getLng()));
            CLog.D("weidu--" + mMsg.getLat() + "jingdu---" + mMsg.getLng());
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.location_current));
            aMap.addMarker(markerOption);
            aMap.moveCamera(CameraUpdateFactory.newLatLng(convertToLatLng(mMsg.getLat(), mMsg.getLng())));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        ChatGaodeLocation.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        ChatGaodeLocation.onPause();
        // Stops location and releases the proxy while paused; a later activate recreates it.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatGaodeLocation.onDestroy();
        ChatGaodeLocation = null;
        chatLocTopBar.removeAllViews();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are forwarded only while the map holds a listener and only when the AMap error
        // code is 0.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getAMapException().getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                // Sets the text directly here instead of through processHandler, then enables
                // confirming with the right button.
                ChatCurrentLocationTxt.setText(amapLocation.getAddress());
                chatLocTopBar.setRightStr("确定");
                chatLocal = new ChatLocationBean();
                chatLocal.setAddress(amapLocation.getAddress());
                chatLocal.setJingdu(amapLocation.getLongitude() + "");
                chatLocal.setWeidi(amapLocation.getLatitude() + "");
                // The pio field receives the fix's city.
                chatLocal.setPio(amapLocation.getCity());

            }
        }
    }


    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // Same provider and distance as the route map's request, but with -1 as the time
            // argument.
            mAMapLocationManager.requestLocationData("lbs", -1, 10, this);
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
        mAMapLocationManager = null;

    }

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

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Even a forward-geocode callback re-arms the drag hint.
        count = 1;

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // count is reset before rCode is checked, so the hint re-arms even after a failed lookup.
        count = 1;
        // rCode 0 is success, and 27 gets a network-error toast. Any other code is appended to
        // error_other, so 32 shows that text followed by 32.
        if (rCode == 0) {
            if (result != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                if (regeocodeAddress != null) {
                    if (regeocodeAddress.getFormatAddress() != null) {
                        String addressName = regeocodeAddress.getFormatAddress();
                        chatLocal = new ChatLocationBean();
                        double latitude = 0;
                        double longitude = 0;
                        // The coordinates come from the query point, i.e. the camera centre that
                        // was sent, not from the returned address.
                        LatLonPoint lp = result.getRegeocodeQuery().getPoint();
                        latitude = lp.getLatitude();//获中心点纬度
                        longitude = lp.getLongitude();//获取中心点经度
                        chatLocal.setWeidi(latitude + "");
                        chatLocal.setJingdu(longitude + "");
                        chatLocal.setAddress(addressName);
                        chatLocal.setPio(regeocodeAddress.getCity());
                        sendTxtMsg(addressName);
                    }
                }
            } else {
                // This toast appears only when rCode is 0 and the result is null; a null address
                // or formatted address is ignored silently.
                ToastUtil.show(R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show("网络链接错误");
        } else {
            ToastUtil.show(getString(R.string.error_other) + rCode);
        }

    }

    /**
     * Builds a LatLng from the given latitude and longitude, in that order.
     */
    public LatLng convertToLatLng(double lat, double log) {
        LatLng sourceLatLng = new LatLng(lat, log);
        return sourceLatLng;
    }
}
