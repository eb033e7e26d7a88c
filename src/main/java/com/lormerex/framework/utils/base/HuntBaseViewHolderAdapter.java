package com.lormerex.framework.utils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Recycles row views with the view-holder pattern. A new row comes from buildConvertView, and the
 * holder from buildHolder is stored as its tag; a recycled row reuses that tag. bindViewDatas then
 * fills the holder with the item at that position. The list-less constructor starts with an empty
 * ArrayList so append works at once. A ParseException thrown while binding is printed, and the row
 * is still returned.
 */
public abstract  class HuntBaseViewHolderAdapter<T> extends HuntBaseAdapter<T> {

	public HuntBaseViewHolderAdapter(Context context) {
		super(context, new ArrayList<T>());

	}
	public HuntBaseViewHolderAdapter(Context context, List<T> listData) {
		super(context, listData);

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		if (convertView == null) {
			convertView = buildConvertView(layoutInflater, position);
			// build viewHolder
			holder = buildHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}
		try {
			bindViewDatas(parent.getContext(), holder, listData.get(position),
					position);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public abstract View buildConvertView(LayoutInflater inflater,int position);

	public abstract Object buildHolder(View convertView, int position);

	public abstract void bindViewDatas(Context context, Object holder,
			T t, int position) throws ParseException;

}
