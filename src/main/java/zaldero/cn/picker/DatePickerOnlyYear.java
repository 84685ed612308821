package zaldero.cn.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A year wheel, built in code; it starts on the current year. DatePicker and DatePickerFull add
 * the month and day wheels after it.
 */
public class DatePickerOnlyYear extends LinearLayout {

	static final int MIN_YEAR = 1950;

	public DatePickerOnlyYear(Context context) {
		this(context, null);
	}

	public DatePickerOnlyYear(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		// Later years stay open for end dates such as a graduation still to come.
		yearPicker = addPicker(MIN_YEAR, year + 10, year);
	}

	NumberPicker addPicker(int min, int max, int value) {
		NumberPicker picker = new NumberPicker(getContext());
		// Values are chosen by scrolling only, never typed.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	public int getYear() {
		return yearPicker.getValue();
	}

	final NumberPicker yearPicker;
}
