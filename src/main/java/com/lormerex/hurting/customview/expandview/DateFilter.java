/*
 * Inflates a list layout and fills it from two parallel arrays. On a tap, it records the tapped
 * label as showText and passes that row's value and label to the listener.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lormerex.hurting.R;

/**
 * Filter panel for the working day: all days or one day of the week. Values "0" (all) and "1" to
 * "7" (Monday to Sunday) go with the labels at the same index.
 */
public class DateFilter extends RelativeLayout implements ViewBaseAction {

	private final String items[] = { "全部", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	/**
	 * Same length and order as items: a tap on row 3 yields the value "3" together with items[3].
	 */
	private final String itemsVaule[] = { "0", "1", "2", "3", "4", "5", "6", "7" };
	/**
	 * The label returned before any choice has been passed on.
	 */
	private String showText = "日期";
	private TextAdapter adapter;
	private OnDateCheckedListener mOnSelectListener;

	public DateFilter(Context context) {
		super(context);
		init(context);
	}

	public DateFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		// The layout must contain filterPopWindowListView; otherwise findViewById returns null and
		// setAdapter throws a NullPointerException.
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		ListView mListView = (ListView) findViewById(R.id.filterPopWindowListView);
		adapter = new TextAdapter(context, items, R.color.choose_eara_item_press_color,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(13);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a tap changes nothing, not even showText. With a listener,
				// a tap on row 0 sets showText to items[0] and sends "0".
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(itemsVaule[position], items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnDateCheckedListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnDateCheckedListener {
		/**
		 * Receives the day value and then its label.
		 */
		public void getValue(String weekVal, String weekTxt);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}
}
