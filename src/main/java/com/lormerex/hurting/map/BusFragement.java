/*
 * Lists public-transit routes from the user's stored position to a destination passed in through
 * the fragment arguments. After the view is built it reverse-geocodes the stored position to get a
 * city code. In onRegeocodeSearched it then starts an asynchronous bus route search with that
 * code, and onBusRouteSearched feeds the resulting paths into the adapter. This fragment is the
 * listener for both searches. Tapping a row opens SeeRouteDetialsActivity with the row position
 * and the same destination values.
 */
package com.lormerex.hurting.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.map.adapter.BusRouteAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

public class BusFragement extends HuntBaseFragment implements
		RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {

	private ListView busList;
	private BusRouteAdapter adapter;

	/**
	 * Both values are stored as strings under the keys longtiude and lngtiude. The getters parse
	 * them back, so each must be a string Double.parseDouble accepts, or the getter throws when
	 * called.
	 */
	public static BusFragement getInstances(String longtiude, String lngtiude) {
		BusFragement fragement = new BusFragement();
		Bundle bundle = new Bundle();
		bundle.putString("longtiude", longtiude);
		bundle.putString("lngtiude", lngtiude);
		fragement.setArguments(bundle);
		return fragement;
	}

	/**
	 * Returns null only when no arguments were set; the string is parsed again on every call.
	 */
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bus, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		geo2address();
	}

	private void geo2address() {
		GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
		geocoderSearch.setOnGeocodeSearchListener(this);
		// The stored position comes from UserInfoUtils as strings and is parsed on each search.
		// 200 is the radius given to the reverse-geocode query.
		Double dimension = Double.parseDouble(UserInfoUtils.getDimensions());
		Double longtiude = Double.parseDouble(UserInfoUtils.getLongitude());
		LatLonPoint latLonPoint = new LatLonPoint(longtiude, dimension);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 is treated as success. The getActivity() check drops results that arrive
		// after the fragment is detached, because RouteSearch needs a context.
		if (rCode == 0 && getActivity() != null) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// A route search starts only when the reverse-geocode result has a formatted
				// address, and it uses the city code from that same result.
				RouteSearch routeSearch = new RouteSearch(getActivity());
				routeSearch.setRouteSearchListener(this);
				Double dimension = Double.parseDouble(UserInfoUtils
						.getDimensions());
				Double longtiude = Double.parseDouble(UserInfoUtils
						.getLongitude());
				LatLonPoint virtualPoint = new LatLonPoint(longtiude, dimension);// 起点
				LatLonPoint mEndPoint = new LatLonPoint(getLngtiude(),
						getLongtiude());// 终点
				RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(virtualPoint, mEndPoint);
				RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
						fromAndTo,
						RouteSearch.BusLeaseWalk,
						result.getRegeocodeAddress().getCityCode(),
						0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
				routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the adapter makes a route result that arrives after destroy skip its update in
		// onBusRouteSearched.
		busList = null;
		adapter = null;
	}

	private void initView(View view) {
		busList = (ListView) view.findViewById(R.id.busList);

		adapter = new BusRouteAdapter(getActivity());
		busList.setAdapter(adapter);

		busList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				VdsAgent.onItemClick(this, adapterView, view, position, l);
				Intent intent = new Intent(getActivity(),
						SeeRouteDetialsActivity.class);
				// Passes the tapped row index with type bus; the destination values are parsed
				// again from the arguments for the extras.
				intent.putExtra("position", position);
				intent.putExtra("type", "bus");
				intent.putExtra("longtiude", getLongtiude());
				intent.putExtra("lngtiude", getLngtiude());
				startActivity(intent);
			}

		});

	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Only a successful search with at least one path replaces the list data. A failed or
		// empty result leaves earlier rows unchanged, and a null adapter after onDestroy skips the
		// update.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					if (adapter != null) {
						adapter.updateDate(result.getPaths());
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
	}
}
