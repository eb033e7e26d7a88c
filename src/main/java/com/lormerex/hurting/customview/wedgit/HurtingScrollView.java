/*
 * ScrollView that stops intercepting a touch gesture once it turns mostly horizontal and allows
 * interception again when the finger lifts.
 */
package com.lormerex.hurting.customview.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class HurtingScrollView extends ScrollView {
	private GestureDetector mGestureDetector;

	private boolean canScroll = true;
	View.OnTouchListener mGestureListener;

	public HurtingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mGestureDetector = new GestureDetector(new YScrollDetector());

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		// Because && short-circuits, the detector only receives events that the superclass already
		// wants to intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);

	}

	// Return false if we're scrolling in the x direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Once false, canScroll stays false until ACTION_UP: a move with distanceX 10 and
			// distanceY 4 clears it, and later vertical moves cannot restore it.
			if (canScroll) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}
}
