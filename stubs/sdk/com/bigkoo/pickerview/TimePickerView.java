// Stand-in for the picker library's time picker: year and month columns in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

	public enum Type {
		YEAR_MONTH
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final NumberPicker year;
	private final NumberPicker month;
	private OnTimeSelectListener listener;

	public TimePickerView(Context context, Type type) {
		super(context);
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		year = addColumn();
		year.setMinValue(thisYear - 60);
		year.setMaxValue(thisYear + 10);
		year.setValue(thisYear);
		month = addColumn();
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(now.get(Calendar.MONTH) + 1);
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	void onConfirm() {
		if (listener != null) {
			// The first day of the picked month, at midnight.
			Calendar picked = Calendar.getInstance();
			picked.clear();
			picked.set(year.getValue(), month.getValue() - 1, 1);
			listener.onTimeSelect(picked.getTime());
		}
	}
}
