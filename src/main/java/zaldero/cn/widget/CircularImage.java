package zaldero.cn.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView whose picture is cut to a circle (round avatars).
 */
public class CircularImage extends RoundImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	float cornerRadius(float width, float height) {
		return Math.min(width, height) / 2;
	}
}
