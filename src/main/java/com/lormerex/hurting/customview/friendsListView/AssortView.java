/*
 * Draws 28 labels evenly down the bar and turns the touch height into an index into that same
 * array. The drawing and the touch mapping both divide the height by ASSORT.length, so each label
 * sits in the band that selects it.
 */
package com.lormerex.hurting.customview.friendsListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * The letter bar beside the friends list. Touching or sliding over it reports the letter under the
 * finger; lifting the finger reports the end of the touch.
 */
public class AssortView extends Button {

	/**
	 * Labels are drawn and reported exactly as given, top to bottom, so the array order is the bar
	 * order.
	 */
	private static final String[] ASSORT = { "商家", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private Paint paint = new Paint();
	private int selectIndex = -1;
	private OnTouchAssortListener onTouch;

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float interval = (float) height / ASSORT.length;
		paint.setAntiAlias(true);
		// The size is capped by both row height and bar width, e.g. a 560 px height gives interval
		// 20 and at most 12 px text.
		paint.setTextSize(Math.min(interval * 0.6f, width * 0.45f));
		for (int i = 0; i < ASSORT.length; i++) {
			paint.setColor(i == selectIndex ? Color.rgb(0xFF, 0x7F, 0x00) : Color.DKGRAY);
			float x = width / 2f - paint.measureText(ASSORT[i]) / 2f;
			// The baseline sits a quarter interval above the bottom of each band.
			canvas.drawText(ASSORT[i], x, interval * (i + 1) - interval / 4f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With height 560, y = 100 gives (int)(100 / 560 * 28) = 5, which is "E". A y slightly
		// above the top truncates toward zero and still gives 0.
		int index = (int) (event.getY() / getHeight() * ASSORT.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The listener is told only when the finger enters a new band, so sliding within one
			// label reports it once.
			if (index >= 0 && index < ASSORT.length && index != selectIndex) {
				selectIndex = index;
				invalidate();
				if (onTouch != null) {
					onTouch.onTouchAssortListener(ASSORT[index]);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectIndex = -1;
			invalidate();
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			break;
		}
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	public interface OnTouchAssortListener {
		public void onTouchAssortListener(String letter);

		public void onTouchAssortUP();
	}
}
