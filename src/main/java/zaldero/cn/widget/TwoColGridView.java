package zaldero.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in two columns of mCellWidth pixels, row by row in the order they were
 * added; each row is as high as its higher cell.
 */
public class TwoColGridView extends ViewGroup {

	private int mCellWidth;

	public TwoColGridView(Context context) {
		super(context);
	}

	public TwoColGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmCellWidth(int cellWidth) {
		mCellWidth = cellWidth;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int cellSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < getChildCount(); i += 2) {
			int rowHeight = 0;
			for (int j = i; j < i + 2 && j < getChildCount(); j++) {
				View child = getChildAt(j);
				child.measure(cellSpec, heightSpec);
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			}
			height += rowHeight;
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		for (int i = 0; i < getChildCount(); i += 2) {
			int rowHeight = 0;
			for (int j = i; j < i + 2 && j < getChildCount(); j++) {
				View child = getChildAt(j);
				int left = (j - i) * mCellWidth;
				child.layout(left, top, left + mCellWidth, top + child.getMeasuredHeight());
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			}
			top += rowHeight;
		}
	}
}
