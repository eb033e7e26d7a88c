package com.lormerex.hurting.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lormerex.hurting.interfaces.IRiseNumber;

import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to the given number. An int target counts in whole numbers,
 * a float target with two decimals.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

	private float number;
	private boolean isInt;
	private long duration = 1000;
	private EndListener mEndListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void start() {
		ValueAnimator animator = isInt ? ValueAnimator.ofInt(0, (int) number) : ValueAnimator.ofFloat(0f, number);
		animator.setDuration(duration);
		final DecimalFormat format = new DecimalFormat("0.00");
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object value = animation.getAnimatedValue();
				setText(isInt ? value.toString() : format.format(value));
				if (animation.getAnimatedFraction() >= 1f && mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	/**
	 * Text colour (e.g. "#34a3ff") and size in sp.
	 */
	public void setsTextStyle(String color, int size) {
		setTextColor(Color.parseColor(color));
		setTextSize(size);
	}

	@Override
	public void withNumber(int number) {
		this.number = number;
		isInt = true;
	}

	@Override
	public void withNumber(float number) {
		this.number = number;
		isInt = false;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(EndListener callback) {
		mEndListener = callback;
	}

	/**
	 * Called once the count reaches the target number.
	 */
	public interface EndListener {
		public void onEndFinish();
	}
}
