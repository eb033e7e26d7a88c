/*
 * Feeds a ListView with one row per bus route plan from AMap route search results, kept in a
 * private list that updateDate replaces as a whole. getView reuses recycled rows through a
 * ViewHolder stored in the view tag. It fills each row with an index prefixed by 0, the travel
 * minutes, the bus distance in kilometres, the walking distance in metres and the names of the bus
 * lines the route rides, joined with "-".
 */
package com.lormerex.hurting.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.lormerex.hurting.R;

import java.util.ArrayList;
import java.util.List;

public class BusRouteAdapter extends BaseAdapter {

	private Context ctx;
	private List<BusPath> busRouteInfoList = new ArrayList<BusPath>();
	LayoutInflater inflater;

	public BusRouteAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(this.ctx);
	}

	/**
	 * Clears the held list and copies in the given paths, treating null as an empty list. It does
	 * not call notifyDataSetChanged, so the list view redraws only when that is called afterwards.
	 */
	public void updateDate(List<BusPath> busRouteInfoLists) {
		if (busRouteInfoList != null) {
			busRouteInfoList.clear();
		}
		List<BusPath> list = null;
		if (busRouteInfoLists == null) {
			list = new ArrayList<BusPath>();
		} else {
			list = busRouteInfoLists;
		}
		busRouteInfoList.addAll(list);
	}

	@Override
	public int getCount() {
		return busRouteInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return busRouteInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a fresh row is inflated and has its text views looked up; a recycled row brings its
		// ViewHolder back through the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_map_busroute_item,
					null);
			holder = new ViewHolder();

			holder.routeIdTxt = (TextView) convertView
					.findViewById(R.id.routeIdTxt);
			holder.routeTxt = (TextView) convertView
					.findViewById(R.id.routeTxt);
			holder.costTimeTxt = (TextView) convertView
					.findViewById(R.id.costTimeTxt);
			holder.routeDistianceTxt = (TextView) convertView
					.findViewById(R.id.routeDistianceTxt);
			holder.routeWorkDistinceTxt = (TextView) convertView
					.findViewById(R.id.routeWorkDistinceTxt);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        holder.routeIdTxt.setText("0"+(position+1));

		// Duration is in seconds and divided as a long, so the minutes are truncated: 150 s shows
		// 2.
		holder.costTimeTxt.setText(busRouteInfoList.get(position).getDuration()
				/ 60L + "分钟");
		// Metres become kilometres rounded to two decimals: 12345 m gives 12.345, times 100 is
		// 1234.5, rounded to 1235, divided back to 12.35.
		holder.routeDistianceTxt.setText(Math.round((busRouteInfoList
				.get(position).getBusDistance() / 1000f) * 100f) / 100f
				+ "公里");

		StringBuilder busRouteStr = new StringBuilder();

		holder.routeWorkDistinceTxt.setText(busRouteInfoList.get(position)
				.getWalkDistance() + "m");
		// join the bus line names of all steps with "-"
		for (int i = 0; i < busRouteInfoList.get(position).getSteps().size(); i++) {
		    // Steps without a bus line, or with an empty line name, add nothing to the route text.
		    if (busRouteInfoList.get(position).getSteps().get(i).getBusLine() != null && !
                    TextUtils.isEmpty(busRouteInfoList.get(position).getSteps().get(i).getBusLine()
                            .getBusLineName())) {
                busRouteStr.append(busRouteInfoList.get(position).getSteps()
                        .get(i).getBusLine().getBusLineName()+"-");
            }
		}
		// Each appended name ends with "-", so the last character is dropped: lines A and B build
		// "A-B-" and show "A-B". With no named line the text is cleared, so a recycled row keeps
		// no old route.
		if (busRouteStr.toString().length() > 0) {
			holder.routeTxt.setText(busRouteStr.toString().substring(0, busRouteStr.length()-1));
		} else {
			holder.routeTxt.setText("");
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView routeIdTxt;
		private TextView routeTxt;
		private TextView costTimeTxt;
		private TextView routeDistianceTxt;
		private TextView routeWorkDistinceTxt;
	}
}
