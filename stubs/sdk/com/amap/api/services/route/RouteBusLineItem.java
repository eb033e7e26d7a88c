// Stand-in for the map search SDK's bus line taken on one step of a bus route.
package com.amap.api.services.route;

public class RouteBusLineItem {
    private final String busLineName;

    RouteBusLineItem(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getBusLineName() {
        return busLineName;
    }
}
