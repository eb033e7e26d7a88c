// Stand-in for the map SDK's location listener: a platform LocationListener that also hears map fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
