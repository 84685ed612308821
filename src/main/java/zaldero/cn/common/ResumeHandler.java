/*
 * Hides progress for every message, then binds the resume JSON for code 0 or shows msg.obj as text
 * for codes 1 to 4.
 */
package zaldero.cn.common;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 处理FetchResumeThread的结果：0 显示简历，其他显示错误信息
 */
class ResumeHandler extends Handler {
	final PreviewResumeActivity activity;

	ResumeHandler(PreviewResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		// Any other code only hides the progress.
		switch (msg.what) {
		case 0:
			activity.bindResume((JSONObject) msg.obj);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			activity.showToast(msg.obj.toString());
			break;
		}
	}
}
