// Stand-in for the map SDK's map controller. No map service is here: it keeps the camera (centre
// and zoom), the markers and the user's position from the location source, and the MapView draws them.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Centre on the first fix only; any other type follows every fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng target;
    private float zoom = 10;
    LatLng myLocation;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private LocationSource locationSource;
    private OnCameraChangeListener cameraChangeListener;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = myLocation == null;
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            if (first || myLocationType != LOCATION_TYPE_LOCATE) {
                moveTo(myLocation, zoom);
            } else {
                view.invalidate();
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
        // The map opens on the place that the location setting names.
        AMapLocation start = AMapLocation.fromSetting();
        target = new LatLng(start.getLatitude(), start.getLongitude());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateSource();
    }

    /** Shows the user's position from the location source, which is activated while the map runs. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
            myLocation = null;
            view.invalidate();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.target != null ? update.target : target, update.zoom != null ? update.zoom : zoom);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    void activateSource() {
        if (myLocationEnabled && locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(locationListener);
        }
    }

    void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    /** Degrees of longitude that one pixel spans at the current zoom (256-pixel world at zoom 0). */
    double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, zoom));
    }

    /** Moves the centre as a finger drags the map by dx, dy pixels. */
    void dragBy(float dx, float dy) {
        double step = degreesPerPixel();
        double latitude = target.latitude + dy * step * Math.cos(Math.toRadians(target.latitude));
        target = new LatLng(Math.max(-85, Math.min(85, latitude)), target.longitude - dx * step);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
        }
    }

    void dragEnd() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    private void moveTo(LatLng newTarget, float newZoom) {
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
            cameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
