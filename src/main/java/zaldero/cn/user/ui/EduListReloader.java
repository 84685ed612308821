/*
 * When the guide popup closes, starts a fresh EduListLoadTask for the handler's activity.
 */
package zaldero.cn.user.ui;

import zaldero.cn.util.DismissListener;

class EduListReloader implements DismissListener {
	final EduBackgroundHandler handler;

	EduListReloader(EduBackgroundHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss() {
		new EduListLoadTask(handler.activity).execute(new Void[0]);
	}
}
