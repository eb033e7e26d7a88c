/*
 * Builds two equal-width TextViews in a row and keeps exactly one of them in the selected state.
 * The selected flag lets the colour state list from setSegmentTextColor, and any selector
 * background, show which segment is active.
 */
package com.lormerex.hurting.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two segments side by side; the tapped one becomes selected and is reported to the listener.
 * Segment 0 is selected at the start.
 */
public class SegmentView extends LinearLayout {

	private TextView[] segments = new TextView[2];
	private onSegmentViewClickListener listener;

	public SegmentView(Context context) {
		this(context, null);
	}

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < segments.length; i++) {
			final int position = i;
			TextView segment = new TextView(context);
			segment.setGravity(Gravity.CENTER);
			segment.setPadding(padding * 2, padding, padding * 2, padding);
			segment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection changes before the listener runs, so the listener finds the new
					// segment already selected. Tapping the selected segment again still notifies
					// the listener.
					select(position);
					if (listener != null) {
						listener.onSegmentViewClick(v, position);
					}
				}
			});
			addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			segments[i] = segment;
		}
		select(0);
	}

	private void select(int position) {
		for (int i = 0; i < segments.length; i++) {
			segments[i].setSelected(i == position);
		}
	}

	public void setSegmentText(CharSequence text, int position) {
		// position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		segments[position].setText(text);
	}

	/**
	 * Takes a colour state list resource, so the selected segment's text can differ.
	 */
	public void setSegmentTextColor(int colorStateListRes) {
		for (TextView segment : segments) {
			// A plain colour resource also works here, but then selection no longer changes the
			// text colour, since both states resolve to the same colour.
			segment.setTextColor(getResources().getColorStateList(colorStateListRes));
		}
	}

	public void setSegmentBackgroundResource(int resId, int position) {
		segments[position].setBackgroundResource(resId);
	}

	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		this.listener = listener;
	}

	public interface onSegmentViewClickListener {
		public void onSegmentViewClick(View v, int position);
	}
}
