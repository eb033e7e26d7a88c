// Stand-in for the map search SDK's step of a bus route: the line ridden on it.
package com.amap.api.services.route;

public class BusStep {
    private final RouteBusLineItem busLine;

    BusStep(RouteBusLineItem busLine) {
        this.busLine = busLine;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
