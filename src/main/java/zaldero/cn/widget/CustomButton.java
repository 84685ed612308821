package zaldero.cn.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The buttons under the text editors: the voice input button and the clear button, each in its
 * own colour, darker while pressed.
 */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVoiceStyle() {
		setColors(0xFF3A8EE6);
	}

	public void setClearStyle() {
		setColors(0xFFE0664F);
	}

	private void setColors(int color) {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(
				Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4,
						Color.blue(color) * 3 / 4)));
		background.addState(new int[0], new ColorDrawable(color));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
	}
}
