package zaldero.cn.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year and month wheels; starts on the current month. getMonth() is 0-based like Calendar's, so
 * callers add 1 for display.
 */
public class DatePicker extends DatePickerOnlyYear {

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		monthPicker = addPicker(1, 12, Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	public int getMonth() {
		return monthPicker.getValue() - 1;
	}

	/** Disabled wheels keep their value but cannot be turned (used while "至今" is checked). */
	public void setEnable(boolean enable) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setEnabled(enable);
	}

	final NumberPicker monthPicker;
}
