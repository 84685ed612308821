/*
 * Confirm-dialog callback for LookResumeTask status 3: confirming starts a SaveCustomerTask for
 * the preview screen, just as LookResumeDialogListener does; cancelling does nothing.
 */
package zaldero.cn.common;

import zaldero.cn.util.ConfirmCallback;

class ViewResumeDialogListener implements ConfirmCallback {
	final LookResumeTask task;

	ViewResumeDialogListener(LookResumeTask task) {
		this.task = task;
	}

	@Override
	public void onPositive() { // 点击查看
		SaveCustomerTask sct = new SaveCustomerTask(task.previewActivity);
		sct.execute();
	}

	@Override
	public void onNegative() {

	}
}
