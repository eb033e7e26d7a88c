/*
 * Base list adapter that answers count, item and id from listData and leaves views to subclasses.
 * update either replaces the contents (refersh) or appends to them; both change the existing list
 * and then pass it to setListData. After clean, the count is zero, and append and refersh do
 * nothing until setListData supplies a new list.
 */
package com.lormerex.framework.utils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter backed by a list of items.
 * 
 * @param <T>
 */
public abstract class HuntBaseAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater layoutInflater;
	protected List<T> listData;

	public HuntBaseAdapter(Context context, List<T> listData) {
		this.context = context;
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
	}

	public HuntBaseAdapter(Context context) {
		this.context = context;
		// Unless a subclass overrides getListData, this reads the still-null field, so listData
		// starts as null.
		this.listData = getListData();
		layoutInflater = LayoutInflater.from(context);
	}

	public void update(List<T> datas, boolean isRefersh) {
		if (isRefersh) {
			refersh(datas);
		} else
			append(datas);
	}

	public void append(List<T> datas) {
		if (listData != null && datas != null) {
			listData.addAll(datas);
			setListData(listData);
		}
	}

	public void refersh(List<T> datas) {
		if (listData != null && datas != null) {
			// Refills the same list in place, so a list passed to the constructor changes too;
			// passing that list itself keeps its contents.
			if (datas != listData) {
				listData.clear();
				listData.addAll(datas);
			}
			setListData(listData);
		}
	}

	public void clean() {
		if (listData != null) {
			listData = null;
		}
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A position outside the list throws the list's IndexOutOfBoundsException.
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items shift.
		return position;
	}

	public List<T> getListData() {
		return listData;
	}

	protected void setListData(List<T> listData) {
		this.listData = listData;
	}
}
