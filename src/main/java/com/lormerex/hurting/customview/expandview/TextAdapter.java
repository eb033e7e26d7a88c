package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Text rows for the filter lists. The selected row gets the selected colour as its background,
 * the others the normal selector. The list handed in is kept, so a caller may change it and call
 * notifyDataSetChanged.
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	private int selectedPos = -1;
	private int selectedDrawable;
	private int normalDrawable;
	private float textSize = 15;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, List<String> listData, int sId, int nId) {
		mContext = context;
		mList = listData;
		selectedDrawable = sId;
		normalDrawable = nId;
	}

	public TextAdapter(Context context, String[] arrayData, int sId, int nId) {
		this(context, Arrays.asList(arrayData), sId, nId);
	}

	/**
	 * Marks the row and redraws the list.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	/**
	 * Marks the row without redrawing, for use before the adapter is attached.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
	}

	/**
	 * Text size in sp.
	 */
	public void setTextSize(float tSize) {
		textSize = tSize;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(mContext);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					mContext.getResources().getDisplayMetrics());
			view.setPadding(padding, padding, padding, padding);
			view.setGravity(Gravity.CENTER_VERTICAL);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(getItem(position));
		view.setBackgroundResource(position == selectedPos ? selectedDrawable : normalDrawable);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedPosition(position);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
