/*
 * Posts a reply through postReply on a background thread. If the reply contains an image, it then
 * uploads that image against the new reply id. It sends 1 for success, 2 for failure or 15 for
 * illegal content to the reply handler.
 */
package zaldero.cn.bbs;

import android.os.Message;
import android.util.Log;

import zaldero.cn.util.MultipartUploader;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

// 回复操作
class ReplySender implements Runnable {

	ReplySender(BBsMoreReplyActivity activity, String s, int t) {
		this.activity = activity;
		content = s;
		replyType = t;
	}

	@Override
	public void run() {
		boolean result = false;
		Message msg = activity.handler.obtainMessage();

		try {
			String strHtml = activity.postReply(content, replyType);
			String replyResult = "";
			try {
				JSONObject jsonObj = new JSONObject(strHtml);

				replyResult = jsonObj.getString("result");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// "-2" marks illegal content. The method returns early, so no image upload is tried
			// and no success or failure message is sent.
			if ("-2".equals(replyResult)) {
				msg.what = 15;
				activity.replyHandler.sendMessage(msg);
				return;
			}

			// The current tag is cleared first, so if "replyID" can't be read the tag stays empty
			// rather than keeping an old target.
			if (activity.containsImage) {
				activity.inputHelper.setCurrentTag("");
				try {
					JSONObject jsonObj = new JSONObject(strHtml);
					activity.inputHelper.setCurrentTag(jsonObj.getString("replyID"));
				} catch (Exception ex) {
				}
			}

			if (activity.containsImage) {
				// 生成上传文件url
				StringBuilder sb = new StringBuilder();
				sb.append("http://bbs.forum.example/upload.do?");
				sb.append("orginId=").append(activity.inputHelper.getCurrentTag());
				// orginType 0 ties the upload to a reply, and quoteContent is passed as the file
				// to upload.
				sb.append("&orginType=").append("0");
				sb.append("&forumUserId=").append(
						PrefsHelper.getSettingValue(activity.context, 15));

				try {
					// With an empty tag the response is "", which fails to parse, so the reply is
					// reported as failed.
					strHtml = activity.inputHelper.getCurrentTag().length() > 0 ? MultipartUploader.postFile(sb.toString(),activity.quoteContent) : "";
					JSONObject json = new JSONObject(strHtml);
					strHtml = json.getString("result");
				} catch (Exception e) {
				}
				// 回帖上传图片成功
				result = ("1".equals(strHtml)) ? true : false;
			} else {
				try {
					JSONObject jsonObj = new JSONObject(strHtml);

					strHtml = jsonObj.getString("result");
				} catch (Exception ex) {

				}

				result = ("1".equals(strHtml)) ? true : false;
			}
		} catch (Exception ex) {
			// 发帖失败
			Log.e("---send--reply--error---", "---error:" + ex.toString());
		}

		msg.what = result ? 1 : 2;
		activity.replyHandler.sendMessage(msg);
	}
	
	final BBsMoreReplyActivity activity;
	private final String content;
	private final int replyType;
}
