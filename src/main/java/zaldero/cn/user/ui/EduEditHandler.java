/*
 * Turns the save and update threads' message codes into UI actions on the edit activity: 0 returns
 * RESULT_OK and closes it, while 1 to 3 show an error message.
 */
package zaldero.cn.user.ui;

class EduEditHandler extends android.os.Handler {

	final EduEditActivity activity;

	EduEditHandler(EduEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		activity.dismissProgress();

		switch (msg.what) {
			case 0:
				activity.setResult(android.app.Activity.RESULT_OK);
				activity.finish();
				break;
			case 1:
			case 2:
				activity.showMessage(msg.obj.toString());
				break;
			case 3:
				activity.showMessage(activity.getString(2131427434));
		}
	}
}
