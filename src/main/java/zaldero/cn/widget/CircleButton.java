/*
 * ImageView that paints a filled circle under its image. The circle uses the colour from setColor,
 * or a darker version of it while pressed, and is redrawn on each drawable state change.
 */
package zaldero.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round button: a filled circle in the colour given by setColor, darker while pressed, with its
 * image drawn on top.
 */
public class CircleButton extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.GRAY;

	public CircleButton(Context context) {
		super(context);
		// Clickable so the view gets a pressed state.
		setClickable(true);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Press changes don't redraw onDraw's circle by themselves, so the view is invalidated
		// here.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isPressed()) {
			// Each channel is cut to 3/4 with integer division, e.g. 0x808080 → 0x606060;
			// Color.rgb makes the result opaque.
			paint.setColor(Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4,
					Color.blue(color) * 3 / 4));
		} else {
			paint.setColor(color);
		}
		// The circle fits the shorter side and is centred.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, paint);
		// The image is drawn after the circle, so it appears on top.
		super.onDraw(canvas);
	}
}
