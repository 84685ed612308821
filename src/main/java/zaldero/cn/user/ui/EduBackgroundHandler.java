package zaldero.cn.user.ui;

import zaldero.cn.util.GuidePopup;

/**
 * Message 0 shows the guide popup; every other what code is ignored.
 */
class EduBackgroundHandler extends android.os.Handler {

	final EduBackgroundActivity activity;

	EduBackgroundHandler(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 0:
				// show the popup and reload the list once it is dismissed
				GuidePopup popup = new GuidePopup(activity);
				popup.setListener(new EduListReloader(this));
				popup.show();
				break;
			}
		}
}
