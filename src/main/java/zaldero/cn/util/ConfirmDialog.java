/*
 * Builds and shows a centred two-button confirmation dialog whose buttons dismiss it and then
 * report the choice to an optional ConfirmCallback.
 */
package zaldero.cn.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ConfirmDialog {
	public static void show(Activity context, String contentText, String positiveText, String negativeText, ConfirmCallback listener) {
		final Dialog mDialog = new Dialog(context, 2131492895);
		View v = LayoutInflater.from(context).inflate(2130903122, null);
		TextView content = (TextView) v.findViewById(2131165564);
		content.setText(contentText);
		TextView cancelBtn = (TextView) v.findViewById(2131165565);
		cancelBtn.setText(negativeText);
		TextView cfmBtn = (TextView) v.findViewById(2131165566);
		cfmBtn.setText(positiveText);
		cfmBtn.setOnClickListener(new PositiveClickListener(mDialog, listener));
		cancelBtn.setOnClickListener(new NegativeClickListener(mDialog, listener));
		// Touching outside closes the dialog without calling either callback method.
		mDialog.setCanceledOnTouchOutside(true);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the next one.
		mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(v);
		Window dialogWindow = mDialog.getWindow();
		WindowManager m = dialogWindow.getWindowManager();
		DisplayMetrics d = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(d);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Leaves 60 pixels of total margin, e.g. a 1080-pixel-wide screen gives a 1020-pixel-wide
		// dialog.
		p.width = d.widthPixels - 60;
		p.gravity = Gravity.CENTER;
		dialogWindow.setWindowAnimations(2131492893);
		dialogWindow.setAttributes(p);
		// Nothing is shown while the activity is finishing, because its window is being torn down.
		if(!context.isFinishing())
			mDialog.show();
	}
}
