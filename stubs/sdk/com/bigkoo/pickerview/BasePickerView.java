// Stand-in for the picker library's common part: a dialog with a title, NumberPicker columns and
// a confirm button.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {

	private final Dialog dialog;
	private final TextView titleView;
	private final LinearLayout columns;
	private boolean cyclic = true;

	BasePickerView(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		root.addView(titleView);
		columns = new LinearLayout(context);
		columns.setGravity(Gravity.CENTER);
		root.addView(columns);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onConfirm();
			}
		});
		root.addView(ok);
		dialog.setContentView(root);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/** Whether the columns wrap around from the last value to the first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void show() {
		for (int i = 0; i < columns.getChildCount(); i++) {
			((NumberPicker) columns.getChildAt(i)).setWrapSelectorWheel(cyclic);
		}
		dialog.show();
	}

	NumberPicker addColumn() {
		NumberPicker picker = new NumberPicker(dialog.getContext());
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		columns.addView(picker);
		return picker;
	}

	/** Called with the dialog closed, when the user confirms the picked values. */
	abstract void onConfirm();
}
