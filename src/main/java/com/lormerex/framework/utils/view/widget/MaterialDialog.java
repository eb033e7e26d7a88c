/*
 * Wraps a plain Dialog around a white rounded card built entirely in the constructor. The title,
 * message and both buttons start GONE, and each setter shows its view only when given non-empty
 * text. Calls before show() change the views that show() displays, and calls after show() update
 * them in place. Showing and dismissing are passed straight to the wrapped Dialog.
 */
package com.lormerex.framework.utils.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card dialog built in code: title, message, an optional content view and a row with a
 * negative (left) and a positive (right) button. A title, message or button given an empty text
 * is hidden. The setters return the dialog so calls can be chained.
 */
public class MaterialDialog {

	private final Dialog dialog;
	private final TextView titleView;
	private final TextView messageView;
	private final FrameLayout contentFrame;
	private final Button negativeButton;
	private final Button positiveButton;
	/**
	 * Cached from the context so dp() can convert sizes for every child view.
	 */
	private final float density;

	public MaterialDialog(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		dialog = new Dialog(context);
		// Must run before setContentView, which Android requires for window features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(20);
		root.setPadding(pad, pad, pad, dp(8));
		GradientDrawable card = new GradientDrawable();
		card.setColor(Color.WHITE);
		card.setCornerRadius(dp(6));
		root.setBackgroundDrawable(card);
		// Keeps the card at least 80% of the screen width. For example, a 1080-pixel-wide screen
		// gives 864.
		root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

		titleView = new TextView(context);
		titleView.setTextColor(0xFF212121);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setVisibility(View.GONE);
		root.addView(titleView);

		messageView = new TextView(context);
		messageView.setTextColor(0xFF616161);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setPadding(0, dp(12), 0, 0);
		messageView.setVisibility(View.GONE);
		root.addView(messageView);

		contentFrame = new FrameLayout(context);
		// While it has no child, the wrap_content frame takes no height between the message and
		// the buttons.
		root.addView(contentFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		// Buttons sit at the right, and because negative is added first it appears to the left of
		// positive.
		buttons.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		buttons.setPadding(0, dp(12), 0, 0);
		negativeButton = makeButton(context, 0xFF757575);
		positiveButton = makeButton(context, 0xFF1E88E5);
		buttons.addView(negativeButton);
		buttons.addView(positiveButton);
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		if (dialog.getWindow() != null) {
			// Clears the default window background so only the rounded card shows, with nothing
			// behind its corners.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private Button makeButton(Context context, int textColor) {
		Button button = new Button(context);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(textColor);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setVisibility(View.GONE);
		return button;
	}

	/**
	 * Rounds to the nearest pixel. For example, at density 2.75, 6 dp gives 16.5 + 0.5 = 17.
	 */
	private int dp(float value) {
		return (int) (value * density + 0.5f);
	}

	public MaterialDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return this;
	}

	public MaterialDialog setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * Shows view between the message and the buttons, in place of any earlier content view.
	 */
	public MaterialDialog setContentView(View view) {
		// Clearing first leaves at most one content view, and a null view simply leaves the frame
		// empty.
		contentFrame.removeAllViews();
		if (view != null) {
			contentFrame.addView(view);
		}
		return this;
	}

	public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(positiveButton, text, listener);
	}

	public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(negativeButton, text, listener);
	}

	/**
	 * The click listener is used as given, and nothing here dismisses the dialog, so the listener
	 * must call dismiss() itself. A null listener removes any earlier handler.
	 */
	private MaterialDialog setButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
