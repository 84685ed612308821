/*
 * Shows results posted as message codes to the evaluate screen. Code 0 shows the text and closes
 * the screen, and codes 1 to 3 only show it, so msg.obj must be non-null for all four codes.
 */
package zaldero.cn.user.ui;

class EvaluateHandler extends android.os.Handler {

	final EvaluateActivity activity;

	EvaluateHandler(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			// On success it also broadcasts zaldero.cn.UPDATEUIRECEIVER for any registered
			// receiver, then closes.
			case 0:
				activity.showMessage(msg.obj.toString());

				android.content.Intent broadcast = new android.content.Intent(
						"zaldero.cn.UPDATEUIRECEIVER");
				activity.sendBroadcast(broadcast);

				activity.finish();
				break;
			case 1:
			case 2:
			case 3:
				activity.showMessage(msg.obj.toString());
				break;
		}
	}
}
