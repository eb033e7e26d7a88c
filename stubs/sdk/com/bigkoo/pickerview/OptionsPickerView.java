// Stand-in for the picker library's options picker: one column of texts in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView extends BasePickerView {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final NumberPicker picker;
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		super(context);
		picker = addColumn();
	}

	public void setPicker(ArrayList<String> options) {
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(0, options.size() - 1));
		if (!options.isEmpty()) {
			picker.setDisplayedValues(options.toArray(new String[options.size()]));
		}
		picker.setValue(0);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	void onConfirm() {
		if (listener != null) {
			// Only one column: the second and third indexes are 0.
			listener.onOptionsSelect(picker.getValue(), 0, 0);
		}
	}
}
