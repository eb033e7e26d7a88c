package com.lormerex.framework.utils.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with a dark rounded box and white text. Only one shows at a time: a new message replaces
 * the one on screen instead of queueing behind it. One asked for from another thread is shown on
 * the main looper.
 */
public class CustomToast {

	private static Toast toast;

	/**
	 * @param duration 0 for short, 1 for long
	 */
	public static void showToast(Context context, String text, int duration) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(() -> showToast(context, text, duration));
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		float density = appContext.getResources().getDisplayMetrics().density;
		TextView textView = new TextView(appContext);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setGravity(Gravity.CENTER);
		int padH = (int) (16 * density), padV = (int) (10 * density);
		textView.setPadding(padH, padV, padH, padV);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xDD333333);
		background.setCornerRadius(8 * density);
		textView.setBackgroundDrawable(background);
		toast = new Toast(appContext);
		toast.setView(textView);
		toast.setDuration(duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, int textId) {
		showToast(context, context.getString(textId), 0);
	}
}
