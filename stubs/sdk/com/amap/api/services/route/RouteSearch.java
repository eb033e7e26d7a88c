// Stand-in for the map search SDK's route planner. No route service is here: a search answers on
// the main looper, with code 0, one path that goes straight from start to end over the great-circle
// distance, in one step, timed at an average speed (bus 20 km/h, car 40 km/h).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Bus mode that keeps walking short; the single straight path has no walking anyway. */
    public static final int BusLeaseWalk = 3;

    private static final double BUS_SPEED = 20 / 3.6;
    private static final double CAR_SPEED = 40 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        float distance = distance(query.fromAndTo);
        BusStep step = new BusStep(new RouteBusLineItem("直达"));
        BusPath path = new BusPath(Math.round(distance / BUS_SPEED), distance, 0, Collections.singletonList(step));
        final BusRouteResult result = new BusRouteResult(Collections.singletonList(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(result, 0);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        float distance = distance(query.fromAndTo);
        DriveStep step = new DriveStep((float) (distance / CAR_SPEED));
        final DriveRouteResult result = new DriveRouteResult(
                Collections.singletonList(new DrivePath(distance, Collections.singletonList(step))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 0);
                }
            }
        });
    }

    private static float distance(FromAndTo fromAndTo) {
        return AMapUtils.calculateLineDistance(
                new LatLng(fromAndTo.from.getLatitude(), fromAndTo.from.getLongitude()),
                new LatLng(fromAndTo.to.getLatitude(), fromAndTo.to.getLongitude()));
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /** Mode, city code and night-bus flag change nothing for the single straight path. */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /** Mode, points to pass, areas and road to avoid change nothing for the single straight path. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }
}
