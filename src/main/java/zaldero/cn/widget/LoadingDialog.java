/*
 * Dialog with a spinner above a message line on a translucent dark panel, for display while a
 * request runs.
 */
package zaldero.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog with a spinner and a short message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// The padding values are raw pixels, not dp.
		layout.setPadding(40, 30, 40, 30);
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		text.setPadding(0, 16, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// A touch outside does not close it; the back key still can, because cancelable is left at
		// its default.
		setCanceledOnTouchOutside(false);
	}
}
