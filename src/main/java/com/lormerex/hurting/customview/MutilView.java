/*
 * Builds one toggle button per category, checking at the start those whose id appears in the given
 * default-id array, and later reports which categories are checked. Checked buttons are mapped
 * back to categories by position: child i stands for element i of the category list. Use the
 * three-argument constructor for getCheckedIds to work, since only it stores the list and creates
 * the buttons.
 */
package com.lormerex.hurting.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;

import java.util.List;

@SuppressLint("NewApi")
public class MutilView extends LinearLayout {

    /**
     * Element order must match child order, because getCheckedIds looks up a category by the index
     * of its button.
     */
    private List<Categorys> types;
    private int[] index;
	public MutilView(Context context) {
		super(context);
	}

	public MutilView(final Context ctx,List<Categorys> types,int[] defaultSeclectIndex) {
		super(ctx);
		this.types = types;
		// May be null, in which case every button starts unchecked.
		index = defaultSeclectIndex;
		createView();
	}

	/**
	 * 判断哪些ToggleButton控件被选中，并将它们的键值对添加到一个SparseIntArray对象中并返回这个对象。
	 * 
	 * <p>
	 * 
	 * <b>警告：</b>假设此ViewGroup对象中所有的子控件都是CompoundButton对象。
	 * 
	 * </p>
	 * 
	 * @return 一个SparseIntArray对象，如果没有选中的按钮则返回一个空的对象。
	 * 
	 *         <p>
	 *         在SparseIntArray对象中，每个元素的键值等于类型id，实值等于id。
	 *         </p>
	 */
	public final SparseIntArray getCheckedIds() {
		// 获得所有子控件对象的数量。
		int count = getChildCount();
		// 返回的SparseIntArray对象。
		SparseIntArray array = new SparseIntArray();
		// 遍历每一个子控件，保存被选中的按钮。
		for (int i = 0; i < count; ++i) {
			View view = getChildAt(i);
			// 忽略非CompoundButton视图。
			if (view instanceof CompoundButton
					&& ((CompoundButton) view).isChecked()) {
				// Relies on createView being the only source of children, so child i and
				// types.get(i) are the same category; for example, checking the third button
				// yields types.get(2).getId().
				int id = types.get(i).getId();
				// Key and value are both the category id, so duplicate ids collapse into one
				// entry.
				array.put(id, id);
			}
		}
		return array;
	}

	/**
	 * 创建界面元素。
	 */
	@SuppressWarnings("deprecation")
	private void createView() {
		for (int i = 0; i < types.size(); i++) {
			ToggleButton toggleButton = new ToggleButton(getContext());
			Categorys bean = types.get(i);
			toggleButton.setTextOff(bean.getCategoryName());
			toggleButton.setTextOn(bean.getCategoryName());
			toggleButton
					.setBackgroundResource(R.drawable.selector_blue);
			toggleButton.setGravity(Gravity.CENTER);
			toggleButton.setSingleLine(true);
			toggleButton.setTextSize(10);
			toggleButton.setChecked(false);
			// Scans the whole default array for each category, so a repeated id in it has no extra
			// effect.
			if (index != null) {
				for (int j = 0; j < index.length; j++) {
					if (bean.getId() == index[j]) {
						toggleButton.setChecked(true);
					}
				}
			}
			toggleButton.setTextColor(Color.BLACK);
			// Weight 1.0 with wrap-content lets the buttons share the row's spare space equally.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			layoutParams.setMargins(4, 0, 4, 0);
			toggleButton.setLayoutParams(layoutParams);
			toggleButton.setPadding(2, 1, 2, 1);
			addView(toggleButton);
		}
	}
}
