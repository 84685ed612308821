/*
 * EditText that puts a drawn clear mark in its right compound drawable slot. updateClearMark shows
 * the mark only while the field has focus and text, and it runs on every text and focus change. An
 * ACTION_UP inside the mark's strip at the right edge empties the text, which hides the mark
 * again.
 */
package zaldero.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear mark at its right end while it has focus and text; tapping the
 * mark empties it.
 */
public class AutoClearEditText extends EditText {

	private Drawable clearMark;

	public AutoClearEditText(Context context) {
		super(context);
		init(context);
	}

	public AutoClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The mark is 18dp square, e.g. 36px at density 2.
		int size = (int) (18 * context.getResources().getDisplayMetrics().density);
		clearMark = new ClearMark();
		// setCompoundDrawables uses each drawable's current bounds, so the bounds must be set
		// first.
		clearMark.setBounds(0, 0, size, size);
		updateClearMark();
	}

	private void updateClearMark() {
		// The left, top and bottom drawables are kept as they are; only the right one changes.
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1],
				isFocused() && length() > 0 ? clearMark : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// the super constructor sets the text before init has made the mark
		if (clearMark != null) {
			updateClearMark();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearMark();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area is the mark's width left of the right padding onward: at width 300, right
		// padding 10 and mark 36, any x ≥ 254 counts.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
			// This triggers onTextChanged, which removes the mark again.
			setText("");
			// Consuming the event stops the EditText from also moving the cursor.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** A grey disc with a white cross. */
	private static class ClearMark extends Drawable {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			float radius = bounds.width() / 2f;
			float cx = bounds.exactCenterX();
			float cy = bounds.exactCenterY();
			paint.setColor(0xFFBBBBBB);
			canvas.drawCircle(cx, cy, radius, paint);
			paint.setColor(Color.WHITE);
			// The cross lines are a quarter of the radius thick, and each arm reaches radius/2.5
			// from the centre along both axes.
			paint.setStrokeWidth(radius / 4);
			float d = radius / 2.5f;
			canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
			canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter filter) {
			paint.setColorFilter(filter);
		}

		@Override
		public int getOpacity() {
			// The corners outside the disc are transparent.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
