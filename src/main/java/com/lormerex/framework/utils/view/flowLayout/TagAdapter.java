package com.lormerex.framework.utils.view.flowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and the positions that start out selected.
 */
public abstract class TagAdapter<T> {

	private final List<T> datas;
	private final Set<Integer> checkedPositions = new HashSet<Integer>();
	private TagFlowLayout layout;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Selects exactly the positions given; a layout already showing this adapter shows it at once.
	 */
	public void setSelectedList(int... positions) {
		Set<Integer> set = new HashSet<Integer>();
		for (int position : positions) {
			set.add(position);
		}
		setSelectedList(set);
	}

	public void setSelectedList(Set<Integer> positions) {
		checkedPositions.clear();
		if (positions != null) {
			checkedPositions.addAll(positions);
		}
		if (layout != null) {
			layout.setSelection(checkedPositions);
		}
	}

	Set<Integer> getPreCheckedList() {
		return checkedPositions;
	}

	void attach(TagFlowLayout layout) {
		this.layout = layout;
	}
}
