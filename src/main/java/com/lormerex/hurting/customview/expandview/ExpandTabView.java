/*
 * Builds a row of equal-width text tabs from parallel lists of titles and views, and shows at most
 * one of those views at a time in a PopupWindow anchored below the row. Tab clicks go either to
 * showPopup or to onPressBack, and both read the shared popupWindow and selectPosition. A content
 * view that implements ViewBaseAction gets show() before it is displayed and hide() when the popup
 * is dismissed, and each dismissal turns every tab back to grey.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of filter tabs. Tapping a tab opens its filter view in a drop-down below the row;
 * tapping it again, or onPressBack, closes it.
 */
public class ExpandTabView extends LinearLayout {

	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private ArrayList<View> mViews = new ArrayList<View>();
	private PopupWindow popupWindow;
	/**
	 * Stays -1 until a tab is first opened; dismissal does not reset it, so it keeps the last
	 * opened index.
	 */
	private int selectPosition = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * One tab per text; the view at the same index is its drop-down.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Clearing the views and both lists lets a second call replace the tabs instead of
		// appending to them.
		removeAllViews();
		mTabs.clear();
		mViews.clear();
		mViews.addAll(viewArray);
		// The tab count follows viewArray, so extra titles are ignored and tabs without a title
		// get empty text.
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(0, 24, 0, 24);
			tab.setTextColor(Color.DKGRAY);
			tab.setText(i < textArray.size() ? textArray.get(i) : "");
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// If a tap outside has already dismissed the popup, isShowing is false, so
					// tapping the same tab opens it again.
					if (selectPosition == position && popupWindow != null && popupWindow.isShowing()) {
						onPressBack();
					} else {
						showPopup(position);
					}
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);
		}
	}

	public void setTitle(String valueText, int position) {
		if (position < mTabs.size()) {
			mTabs.get(position).setText(valueText);
		}
	}

	public String getTitle(int position) {
		if (position < mTabs.size() && mTabs.get(position).getText() != null) {
			return mTabs.get(position).getText().toString();
		}
		return "";
	}

	/**
	 * Closes the open drop-down. Returns true when one was open.
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	private void showPopup(int position) {
		// The old popup must be dismissed first, so its onDismiss calls hide() on the previous
		// view while selectPosition still holds the old index.
		onPressBack();
		selectPosition = position;
		for (int i = 0; i < mTabs.size(); i++) {
			mTabs.get(i).setTextColor(i == position ? Color.rgb(0xFF, 0x7F, 0x00) : Color.DKGRAY);
		}
		View content = mViews.get(position);
		// A view can have only one parent, so it is detached from the container it had before it
		// goes into the new popup.
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				View view = mViews.get(selectPosition);
				if (view instanceof ViewBaseAction) {
					((ViewBaseAction) view).hide();
				}
				for (TextView tab : mTabs) {
					tab.setTextColor(Color.DKGRAY);
				}
			}
		});
		if (content instanceof ViewBaseAction) {
			((ViewBaseAction) content).show();
		}
		popupWindow.showAsDropDown(this);
	}
}
