package zaldero.cn.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels; starts on today. The day wheel follows the length of the chosen
 * month.
 */
public class DatePickerFull extends DatePicker {

	public DatePickerFull(Context context) {
		this(context, null);
	}

	public DatePickerFull(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar today = Calendar.getInstance();
		dayPicker = addPicker(1, today.getActualMaximum(Calendar.DAY_OF_MONTH),
				today.get(Calendar.DAY_OF_MONTH));
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar month = Calendar.getInstance();
				month.clear();
				month.set(getYear(), getMonth(), 1);
				// setMaxValue lowers the current day when it no longer fits.
				dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		yearPicker.setOnValueChangedListener(listener);
		monthPicker.setOnValueChangedListener(listener);
	}

	public int getDay() {
		return dayPicker.getValue();
	}

	final NumberPicker dayPicker;
}
