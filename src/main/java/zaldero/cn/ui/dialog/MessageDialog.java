package zaldero.cn.ui.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message over the current screen.
 */
public class MessageDialog {

	private Context context;

	public MessageDialog(Context context) {
		this.context = context;
	}

	public void show(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
