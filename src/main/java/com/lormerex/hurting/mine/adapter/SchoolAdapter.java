/*
 * Shows each SchoolBean's name as a padded TextView row built in code, and the backing list can be
 * swapped whole.
 */
package com.lormerex.hurting.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormerex.hurting.bean.mine.SchoolBean;

import java.util.List;

/**
 * Rows of school names; getItem gives the SchoolBean of the row.
 */
public class SchoolAdapter extends BaseAdapter {

	private List<SchoolBean> schools;

	public SchoolAdapter(List<SchoolBean> schools) {
		this.schools = schools;
	}

	/**
	 * Replaces the list; the caller calls notifyDataSetChanged.
	 */
	public void updateData(List<SchoolBean> schools) {
		this.schools = schools;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows, so the list can be shown before data arrives.
		return schools == null ? 0 : schools.size();
	}

	@Override
	public SchoolBean getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its padding and text size and only gets new text; a new row gets 14
		// dp padding (28 px at density 2.0) and 15 sp text.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(parent.getContext());
			int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
			view.setTextSize(15);
		}
		view.setText(getItem(position).getName());
		return view;
	}
}
