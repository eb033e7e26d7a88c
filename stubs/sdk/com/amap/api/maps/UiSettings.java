// Stand-in for the map SDK's on-map controls; the plain map view here draws none.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
