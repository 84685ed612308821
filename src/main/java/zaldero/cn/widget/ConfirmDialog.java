package zaldero.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.R;

/**
 * Confirm dialog with a title, a message and two buttons with the ids dlg_confirm and
 * dlg_cancel. The caller handles both buttons in its own onClick; the dialog shows itself once
 * {@link #setOnButtonClickListener} has been called.
 */
public class ConfirmDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(30, 30, 30, 20);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		layout.addView(titleView);
		messageView = new TextView(context);
		messageView.setTextColor(0xFF555555);
		messageView.setPadding(0, 20, 0, 20);
		layout.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.RIGHT);
		cancelButton = new Button(context);
		cancelButton.setId(R.id.dlg_cancel);
		cancelButton.setText("取消");
		buttons.addView(cancelButton);
		confirmButton = new Button(context);
		confirmButton.setId(R.id.dlg_confirm);
		confirmButton.setText("确定");
		buttons.addView(confirmButton);
		layout.addView(buttons);
		int width = (int) (280 * context.getResources().getDisplayMetrics().density);
		setContentView(layout, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setMessageText(String message) {
		messageView.setText(message);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setShowCancel(boolean show) {
		cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setCancelableOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * Offsets the window by x, y, sets its gravity (0 keeps the centre) and its animation style.
	 */
	public void setWindowParams(int x, int y, int gravity, int animStyle) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = x;
		params.y = y;
		if (gravity != 0) {
			params.gravity = gravity;
		}
		params.windowAnimations = animStyle;
		window.setAttributes(params);
	}

	/** Routes both buttons to the listener and shows the dialog. */
	public void setOnButtonClickListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		show();
	}
}
