/*
 * Shows job categories read from the local database as a selectable list and reports a pick to a
 * registered listener. init queries the categories once and turns each one into a label (its name)
 * and a value (its id as text), stored in two parallel arrays. It then builds the list adapter
 * from the labels. A click stores that row's label as showText and passes the id and label to the
 * listener.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lormerex.hurting.R;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.bean.index.Categorys;

import java.util.ArrayList;
import java.util.List;

public class PostTypeFilter extends RelativeLayout implements
		ViewBaseAction {
	private Context mContext;
	private ListView mListView;
	private String mDistance;
	private String items[] = null;
	private String itemsVaule[] = null;
	private String showText = "岗位类别";

	private TextAdapter adapter;

	private OnTypeCheckedListernner mOnSelectListener;

	public String getShowText() {
		return showText;
	}

	public PostTypeFilter(Context context) {
		super(context);
		init(context);
	}

	public PostTypeFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PostTypeFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		
		ToDoDatabaseHelper toDoDatabaseHelper = new ToDoDatabaseHelper(context);
		// The helper is opened before queryType and closed right after it, so the categories are
		// read once per view and later database changes do not show in this list.
		toDoDatabaseHelper.open();

		List<Categorys> list = new ArrayList<Categorys>();
		list = toDoDatabaseHelper.queryType();
		
		toDoDatabaseHelper.close();
		
		// Both arrays take the query's size and order, so row i's id is itemsVaule[i]; for
		// example, a category with id 7 yields the value "7". An empty result gives an empty list.
		items = new String[list.size()];
		itemsVaule = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			items[i] = list.get(i).getCategoryName();
			itemsVaule[i] = list.get(i).getId() + "";
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.filterPopWindowListView);

		adapter = new TextAdapter(context, items,
				R.color.choose_eara_item_press_color,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// Runs only for a non-null mDistance, comparing it with the category id strings; on a
		// match that row is preselected and its name becomes showText.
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

	public void setOnSelectListener(OnTypeCheckedListernner onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnTypeCheckedListernner {
		public void getValue(String distance, String showText);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
