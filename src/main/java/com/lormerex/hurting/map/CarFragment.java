/*
 * Shows one driving route from the user's stored position to a destination passed in through the
 * fragment arguments. Once the view exists it starts an asynchronous drive route search with
 * itself as listener. onDriveRouteSearched then fills in the route number, the distance and the
 * summed step duration of the first path. Tapping the route row opens SeeRouteDetialsActivity for
 * position 0 with type driver and the destination values.
 */
package com.lormerex.hurting.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.utils.UserInfoUtils;

public class CarFragment extends HuntBaseFragment implements
		RouteSearch.OnRouteSearchListener {

	private TextView driverRouteIdTxt, driverCostTimeTxt,
			driverRouteDistianceTxt;
	private LinearLayout driverLayout;

	/**
	 * Both values are stored as strings; the getters parse them back on every call, so each must
	 * be a string Double.parseDouble accepts.
	 */
	public static CarFragment getInstances(String longtiude, String lngtiude) {
		CarFragment carFragment = new CarFragment();
		Bundle bundle = new Bundle();
		bundle.putString("longtiude", longtiude);
		bundle.putString("lngtiude", lngtiude);
		carFragment.setArguments(bundle);
		return carFragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// The search starts after initView because its callback writes to the text views assigned
		// there.
		SearchRoute();
	}

	private void initView(View view) {
		driverRouteIdTxt = (TextView) view.findViewById(R.id.driverRouteIdTxt);
		driverCostTimeTxt = (TextView) view
				.findViewById(R.id.driverCostTimeTxt);
		driverRouteDistianceTxt = (TextView) view
				.findViewById(R.id.driverRouteDistianceTxt);
		driverLayout = (LinearLayout) view.findViewById(R.id.driverLayout);

		driverLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				Intent intent = new Intent(getActivity(),
						SeeRouteDetialsActivity.class);
				// Always position 0, matching the single first path this screen displays.
				intent.putExtra("position", 0);
				intent.putExtra("type", "driver");
				intent.putExtra("longtiude", getLongtiude());
				intent.putExtra("lngtiude", getLngtiude());
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragement_driver, null);
	}

	private Double getLongtiude() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return Double.parseDouble(bundle.getString("longtiude"));
		} else {
			return null;
		}
	}

	private Double getLngtiude() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return Double.parseDouble(bundle.getString("lngtiude"));
		} else {
			return null;
		}
	}

	private void SearchRoute() {
		RouteSearch routeSearch = new RouteSearch(getActivity());
		routeSearch.setRouteSearchListener(this);

		Double dimension = Double.parseDouble(UserInfoUtils.getDimensions());
		Double longtiude = Double.parseDouble(UserInfoUtils.getLongitude());

		LatLonPoint virtualPoint = new LatLonPoint(longtiude, dimension);// 起点
		LatLonPoint mEndPoint = new LatLonPoint(getLngtiude(), getLongtiude());// 终点

		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(virtualPoint, mEndPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
				0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		// The search is asynchronous; its result arrives in onDriveRouteSearched on this fragment.
		routeSearch.calculateDriveRouteAsyn(query);
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Nothing is written unless rCode is 0 and at least one path exists, and only the first
		// path is ever shown.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					driverRouteIdTxt.setText("01");// 第一种方案
					// The path distance is divided by 1000 before the unit text is appended.
					driverRouteDistianceTxt.setText(result.getPaths().get(0)
							.getDistance()
							/ 1000 + "公里");
					// 根据路径 规划中到达的路段数 进行求和得到这条路径所需时间
					float driverDuration = 0;
					// Adds up the durations of every step of the first path; an empty step list
					// leaves 0, which shows as 0分钟.
					for (int i = 0; i < result.getPaths().get(0).getSteps()
							.size(); i++) {
						DrivePath drivePath = result.getPaths().get(0);
						DriveStep step = drivePath.getSteps().get(i);
						// 一段路费时时间
						driverDuration += step.getDuration();
					}
					// The cast binds before the division, so the sum is truncated to int and then
					// integer-divided by 60. For example, a sum of 1799.6 becomes 1799 and then
					// 29.
					driverCostTimeTxt.setText((int) driverDuration / 60 + "分钟");
				}
			}
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
	}
}
