package com.lormerex.framework.utils.view.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter whose tags toggle between selected and not when tapped.
 * A selected tag view is marked with setSelected(true) (and setChecked when it is Checkable), so
 * its background selector can show the state. The OnSelectListener gets the selected positions
 * after every tap.
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter tagAdapter;
	private OnSelectListener onSelectListener;
	private final Set<Integer> selected = new HashSet<Integer>();

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(TagAdapter adapter) {
		tagAdapter = adapter;
		adapter.attach(this);
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			final int position = i;
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
			addView(tag);
		}
		setSelection(adapter.getPreCheckedList());
	}

	/**
	 * A copy of the selected positions.
	 */
	public Set<Integer> getSelectedList() {
		return new HashSet<Integer>(selected);
	}

	void setSelection(Set<Integer> positions) {
		selected.clear();
		for (Integer position : positions) {
			if (position >= 0 && position < getChildCount()) {
				selected.add(position);
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			mark(getChildAt(i), selected.contains(i));
		}
	}

	private void toggle(int position) {
		if (!selected.remove(position)) {
			selected.add(position);
		}
		mark(getChildAt(position), selected.contains(position));
		if (onSelectListener != null) {
			onSelectListener.onSelected(getSelectedList());
		}
	}

	private void mark(View tag, boolean isSelected) {
		tag.setSelected(isSelected);
		if (tag instanceof Checkable) {
			((Checkable) tag).setChecked(isSelected);
		}
	}

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}
}
