/*
 * Passes every onScrollChanged, after ScrollView has handled it, to one ScrollViewListener along
 * with the view's Context; with no listener set it acts as a plain ScrollView.
 */
package com.lormerex.hurting.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lormerex.hurting.interfaces.ScrollViewListener;

/**
 * A ScrollView that reports each scroll change to its ScrollViewListener.
 */
public class ObservableScrollView extends ScrollView {

	/**
	 * Holds a single listener: a later setter call replaces it, and null stops the reports.
	 */
	private ScrollViewListener scrollViewListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(getContext(), x, y, oldX, oldY);
		}
	}
}
