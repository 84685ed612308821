/*
 * Sends a reply through activity.postReplyRequest and, when the activity holds an image, uploads
 * that image against the returned reply id. It reports through activity.handler: 15 when the reply
 * response's result is "-2", 1 on success and 2 otherwise.
 */
package zaldero.cn.bbs;

import android.os.Message;
import android.util.Log;

import zaldero.cn.util.MultipartUploader;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

class SendReplyTask implements Runnable {
	final BBsBlockQuestionDetail activity;

	SendReplyTask(BBsBlockQuestionDetail detail, String content, int type) {
		activity = detail;
		this.content = content;
		replyType = type;
	}

	private final String content;
	private final int replyType;

	@Override
	public void run() {
		Message msg = activity.refreshHandler.obtainMessage();
		boolean success = false;
		try {
			String result = activity.postReplyRequest(content, replyType);
			// flag stays empty when the response is not JSON, so only a parsed "-2" takes the
			// early exit.
			String flag = "";
			try {
				JSONObject obj = new JSONObject(result);
				flag = obj.getString("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("-2".equals(flag)) {// 用户不存在
				msg.what = 15;
				activity.handler.sendMessage(msg);
				return;
			}
			if (activity.hasImage) {
				// Cleared first, so a response without replyID leaves an empty tag, which skips
				// the upload below.
				activity.replyInput.setCurrentTag("");
				try {
					JSONObject reply = new JSONObject(result);
					activity.replyInput.setCurrentTag(reply.getString("replyID"));
				} catch (Exception e) {
				}
				StringBuilder uploadUrl = new StringBuilder();
				uploadUrl.append("http://forum.example/upload.do").append("?");
				// The query carries the reply id as orginId, orginType 0 and setting 15 as
				// forumUserId, while imagePath is sent as the file.
				uploadUrl.append("orginId=").append(activity.replyInput.getCurrentTag())
						.append("&");
				uploadUrl.append("orginType=").append("0")
						.append("&");
				uploadUrl.append(
						"forumUserId=").append(
						PrefsHelper.getSettingValue(activity.context,
								15));
				// With an image, success depends only on the upload's "result" being "1". Without a
				// reply id nothing is uploaded and result is empty. If the upload throws, result keeps
				// the reply response, which is not "1".
				try {
					result = activity.replyInput.getCurrentTag().length() > 0 ? MultipartUploader.postFile(
							uploadUrl.toString(), activity.imagePath) : "";
					JSONObject obj = new JSONObject(result);
					result = obj.getString("result");
				} catch (Exception e) {

				}
				if ("1".equals(result)) {
					success = true;
				} else {
					success = false;
				}
			} else {
				// Without an image, success rests only on the reply response's own result being
				// "1".
				try {
					JSONObject obj = new JSONObject(result);
					result = obj.getString("result");
				} catch (Exception e) {
				}
				if ("1".equals(result)) {
					success = true;
				} else {
					success = false;
				}
			}

		} catch (Exception e) {
			// Any exception outside the inner catches leaves success false, so code 2 is sent.
			Log.e("---send--reply--error---", "---error:" + e.toString());
		}
		if (success) {
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		activity.handler.sendMessage(msg);
	}
}
