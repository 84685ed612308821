package zaldero.cn.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header of the pull-to-refresh widgets: a progress wheel and a hint. It is hidden by a
 * negative top padding, follows the finger while pulled and stays open while refreshing.
 */
public class ElasticPullHelper {

	private final LinearLayout view;
	private final ProgressBar progress;
	private final TextView tipText;
	private final TextView updatedText;
	private final int height;
	private boolean ready;
	private boolean refreshing;

	public ElasticPullHelper(Context context) {
		int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
		view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = margin;
		view.addView(progress, progressParams);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		tipText = new TextView(context);
		tipText.setTextColor(0xFF666666);
		tipText.setTextSize(15);
		tipText.setText("下拉刷新");
		texts.addView(tipText);
		updatedText = new TextView(context);
		updatedText.setTextColor(0xFF999999);
		updatedText.setTextSize(12);
		// kept in the layout, so the header has the same height once the line shows
		updatedText.setVisibility(View.INVISIBLE);
		texts.addView(updatedText);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = margin;
		textParams.bottomMargin = margin;
		view.addView(texts, textParams);
		view.measure(0, 0);
		height = view.getMeasuredHeight();
		view.setPadding(0, -height, 0, 0);
	}

	View getView() {
		return view;
	}

	/** Opens the header by distance pixels; past its own height a release starts a refresh. */
	void pull(int distance) {
		if (refreshing) {
			return;
		}
		distance = Math.max(0, distance);
		ready = distance >= height;
		tipText.setText(ready ? "松开刷新" : "下拉刷新");
		view.setPadding(0, distance - height, 0, 0);
	}

	/** Ends a pull. Returns true when the refresh starts; else the header closes again. */
	boolean release() {
		if (refreshing) {
			return false;
		}
		if (!ready) {
			view.setPadding(0, -height, 0, 0);
			return false;
		}
		refreshing = true;
		progress.setVisibility(View.VISIBLE);
		tipText.setText("正在刷新...");
		view.setPadding(0, 0, 0, 0);
		return true;
	}

	/** Closes the header after a refresh; a non-null text becomes its second line. */
	void done(String updated) {
		refreshing = false;
		ready = false;
		progress.setVisibility(View.GONE);
		tipText.setText("下拉刷新");
		if (updated != null) {
			updatedText.setText(updated);
			updatedText.setVisibility(View.VISIBLE);
		}
		view.setPadding(0, -height, 0, 0);
	}
}
