package com.lormerex.hurting.map;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * 高德定位服务: keeps the user's location up to date. Each fix is stored in UserInfoUtils and its
 * city is sent to the LocationCenter observers. The readers (the job queries, the route screens)
 * take getLongitude() as the latitude and getDimensions() as the longitude, so it is stored so.
 */
public class GaoDeLocationService extends Service implements AMapLocationListener {

    private LocationManagerProxy mLocationManagerProxy;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started from several places; the updates are requested only once.
        if (mLocationManagerProxy == null) {
            mLocationManagerProxy = LocationManagerProxy.getInstance(this);
            mLocationManagerProxy.requestLocationData("lbs", 60 * 1000L, 15.0F, this);
            mLocationManagerProxy.setGpsEnable(false);
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            UserInfoUtils.setLongitude(String.valueOf(amapLocation.getLatitude()));
            UserInfoUtils.setDimensions(String.valueOf(amapLocation.getLongitude()));
            LocationCenter.dispatchCityChagedEvnt(amapLocation.getCity());
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destroy();
            mLocationManagerProxy = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
