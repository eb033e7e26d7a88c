/*
 * Shows a fixed list of experience-requirement choices in an inflated list layout and reports a
 * pick to a registered listener. Labels in items and codes in itemsVaule are parallel arrays
 * matched by index, and init builds the list adapter from the labels. On a click, that row's label
 * becomes showText, and both the code and the label are passed to the listener.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lormerex.hurting.R;

public class ExperienceFilter extends RelativeLayout implements
		ViewBaseAction {
	private Context mContext;
	private ListView mListView;
	private String mDistance;
	private final String items[] = { "全部", "无相关工作经验要求", "需有相关工作经验",
			"需有本公司工作经历" };
	/**
	 * Same length and order as items, so position i maps label items[i] to code itemsVaule[i]; the
	 * first label pairs with an empty code.
	 */
	private final String itemsVaule[] = { "", "NOT_WORK_EXPERIENCE", "WORK_EXPERIENCE",
			"COMPANY_WORK_ECPERIENCE" };
	/**
	 * Starts as the heading label and is replaced by a chosen row's label; getShowText returns
	 * whichever is current.
	 */
	private String showText = "经验要求";

	private TextAdapter adapter;

	private OnExperienceCheckedListenner mOnSelectListener;

	public String getShowText() {
		return showText;
	}

	public ExperienceFilter(Context context) {
		super(context);
		init(context);
	}

	public ExperienceFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExperienceFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.filterPopWindowListView);

		adapter = new TextAdapter(context, items,
				R.color.choose_eara_item_press_color,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// Preselects the row whose code equals mDistance without notifying the adapter, and takes
		// that row's label as showText; when mDistance is null or matches no code, no row is
		// preselected.
		if (mDistance != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// showText changes only when a listener is registered; with none set, a click
				// leaves it as it was.
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(itemsVaule[position],
							items[position]);
				}
			}
		});

	}

	public void setOnSelectListener(OnExperienceCheckedListenner onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnExperienceCheckedListenner {
		public void getValue(String distance, String showText);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
