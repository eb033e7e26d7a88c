/*
 * Lists category names in rows that use the same item layout as the paged grid, but every row
 * shows one default picture instead of a per-category image. The adapter stores the caller's list
 * itself, so getCount and getView read whatever that list holds when they are called.
 */
package com.lormerex.hurting.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;

import java.util.ArrayList;

public class OfficeTypeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Categorys> officeTypes;

	public OfficeTypeAdapter(Context context, ArrayList<Categorys> officeTypes) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.officeTypes = officeTypes;
	}

	@Override
	public int getCount() {
		return officeTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return officeTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 适配布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is passed in. The holder kept in the view's
		// tag saves the findViewById lookups when a row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_office_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.officeTypeImg = (ImageView) convertView.findViewById(R.id.officeTypeImg);
			viewHolder.officeTypeTxt = (TextView) convertView.findViewById(R.id.officeTypeTxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The picture is set as the view's background on every bind, and it is the same for all
		// positions.
		viewHolder.officeTypeImg.setBackgroundResource(R.drawable.default_img);
		viewHolder.officeTypeTxt.setText(officeTypes.get(position).getCategoryName());
		return convertView;
	}

	private class ViewHolder {
		private ImageView officeTypeImg;
		private TextView officeTypeTxt;

	}

}
