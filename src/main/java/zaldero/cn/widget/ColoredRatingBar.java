/*
 * Draws five stars side by side and fills the first round(rating) of them. The star path is built
 * once in the constructor and then translated for each star.
 */
package zaldero.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a rating as five stars, the first ones filled; read only.
 */
public class ColoredRatingBar extends View {

	private static final int STARS = 5;
	private static final int FILLED = 0xFFFFAA00;
	private static final int EMPTY = 0xFFDDDDDD;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();
	private final int size;
	private final int gap;
	private float rating;

	public ColoredRatingBar(Context context) {
		this(context, null);
	}

	public ColoredRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Stars are 16dp with 2dp gaps, e.g. 32px and 4px at density 2.
		size = (int) (16 * density);
		gap = (int) (2 * density);
		// a five-pointed star in a size x size square
		float r = size / 2f;
		// There are 10 vertices, 36° apart, starting at the top and alternating between the outer
		// radius r and an inner radius of 0.4r.
		for (int i = 0; i < 10; i++) {
			double angle = Math.PI * i / 5 - Math.PI / 2;
			float radius = i % 2 == 0 ? r : r * 0.4f;
			float x = r + (float) (radius * Math.cos(angle));
			float y = r + (float) (radius * Math.sin(angle));
			if (i == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}

	public void setRating(float rating) {
		this.rating = rating;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted width is 5 stars plus 4 gaps: at density 2 that is 5*32+4*4 = 176px.
		setMeasuredDimension(resolveSize(STARS * size + (STARS - 1) * gap, widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rating is rounded to whole stars: 3.5 fills 4 and 2.4 fills 2; values of 5 or more
		// fill all five.
		int filled = Math.round(rating);
		for (int i = 0; i < STARS; i++) {
			paint.setColor(i < filled ? FILLED : EMPTY);
			canvas.save();
			// Each star moves right by size+gap; save and restore undo the shift.
			canvas.translate(i * (size + gap), 0);
			canvas.drawPath(star, paint);
			canvas.restore();
		}
	}
}
