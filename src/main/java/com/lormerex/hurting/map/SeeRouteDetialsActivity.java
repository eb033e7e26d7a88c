/*
 * Rebuilds one route search from the stored start point and the end point in the extras. The
 * result is shown as a summary header above a numbered list of steps. Bus routes take two
 * asynchronous steps: first a reverse geocode of the start point for its city code, then the bus
 * search. Any other type goes straight to a drive search. Both result callbacks pick the path at
 * the "position" extra.
 */
package com.lormerex.hurting.map;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one route from the user's position to the place in the extras. The route is
 * searched again the same way as in BusFragement / CarFragment ("type" "bus" or "driver"), and the
 * path at "position" is shown.
 */
public class SeeRouteDetialsActivity extends HurtBaseActivity implements RouteSearch.OnRouteSearchListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private TextView summaryTxt;
    private ListView stepList;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("路线详情");
        summaryTxt = new TextView(this);
        summaryTxt.setPadding(24, 24, 24, 24);
        stepList = new ListView(this);
        // The summary is a header that cannot be selected, so it scrolls with the steps and takes
        // list position 0.
        stepList.addHeaderView(summaryTxt, null, false);
        setContentView(stepList);

        // Defaults to 0, the first path, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        // Same point order as the route fragments: the stored "longitude" is the latitude and
        // the "lngtiude" extra is the end point's latitude.
        startPoint = new LatLonPoint(Double.parseDouble(UserInfoUtils.getLongitude()),
                Double.parseDouble(UserInfoUtils.getDimensions()));
        // Missing extras default to 0.
        endPoint = new LatLonPoint(getIntent().getDoubleExtra("lngtiude", 0), getIntent().getDoubleExtra("longtiude", 0));
        // Any type other than "bus", null included, takes the drive branch.
        if ("bus".equals(getIntent().getStringExtra("type"))) {
            // The bus search needs the city code of the start point.
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // The lookup uses a 200 m radius around the start point in AMAP coordinates.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(startPoint, 200, GeocodeSearch.AMAP));
        } else {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            // Drive mode 0, with no via points and no avoided areas or road.
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                    new RouteSearch.FromAndTo(startPoint, endPoint), 0, null, null, ""));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // rCode 0 means success. On any failure no bus search starts and the summary stays empty.
        if (rCode == 0 && result != null && result.getRegeocodeAddress() != null) {
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            // The bus query uses the least-walking mode, the city code just found, and 0 for the
            // night-bus flag.
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(startPoint,
                    endPoint), RouteSearch.BusLeaseWalk, result.getRegeocodeAddress().getCityCode(), 0));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // This also covers a position past the end of the returned paths, for example position 2
        // when only two paths came back.
        if (rCode != 0 || result == null || result.getPaths() == null || result.getPaths().size() <= position) {
            summaryTxt.setText("没有找到路线");
            return;
        }
        BusPath path = result.getPaths().get(position);
        // Dividing by 60 turns seconds into whole minutes, e.g. 1830 s shows as 30. The distances
        // are truncated to whole metres.
        summaryTxt.setText("约" + path.getDuration() / 60 + "分钟 | 乘车" + (int) path.getBusDistance() + "m | 步行"
                + (int) path.getWalkDistance() + "m");
        List<String> steps = new ArrayList<String>();
        // Each step is numbered from the list's current size: steps with a bus line are rides, all
        // others are walking.
        for (BusStep step : path.getSteps()) {
            if (step.getBusLine() != null) {
                steps.add((steps.size() + 1) + ". 乘坐 " + step.getBusLine().getBusLineName());
            } else {
                steps.add((steps.size() + 1) + ". 步行");
            }
        }
        // A closing arrival step is always appended, so even a path with no steps shows one line.
        steps.add((steps.size() + 1) + ". 到达终点");
        stepList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, steps));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode != 0 || result == null || result.getPaths() == null || result.getPaths().size() <= position) {
            summaryTxt.setText("没有找到路线");
            return;
        }
        DrivePath path = result.getPaths().get(position);
        float duration = 0;
        List<String> steps = new ArrayList<String>();
        for (DriveStep step : path.getSteps()) {
            // The total is summed from the steps rather than read from the path.
            duration += step.getDuration();
            // Each step's seconds are rounded to minutes, e.g. 150 s gives 2.5 and rounds to 3.
            steps.add((steps.size() + 1) + ". 驾车约" + Math.round(step.getDuration() / 60) + "分钟");
        }
        steps.add((steps.size() + 1) + ". 到达终点");
        // The path distance in metres divided by 1000 gives kilometres.
        summaryTxt.setText("约" + Math.round(duration / 60) + "分钟 | 全程" + path.getDistance() / 1000 + "公里");
        stepList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, steps));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }
}
