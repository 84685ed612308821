/*
 * Sends a new post on a background thread through realSend. If image paths are given, it then
 * uploads each image against the new post id. It reports 2 for success or 1 for failure to the
 * send-post handler.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.List;

import zaldero.cn.util.MultipartUploader;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

class PostUploader extends Thread {

	PostUploader(BBsSendPostActivity activity, List<String> list, String s) {
		this.activity = activity;
		imagePaths = list;
		content = s;
	}

	@Override
	public void run() {
		boolean result = false;
		Message msg = activity.handler.obtainMessage();

		// A null or empty path list counts as a text-only post.
		boolean isContainImage = (imagePaths != null && imagePaths.size() > 0) ? true
				: false;

		String strHtml = activity.realSend(content, isContainImage);

		// 带图片发帖
		if (isContainImage) {
			// If the response has no "postsID", postsId stays empty, the upload loop runs zero
			// times, replyResult stays "", and the post is reported as failed.
			String postsId = "";
			try {
				JSONObject jsonObj = new JSONObject(strHtml);
				postsId = jsonObj.getString("postsID");
			} catch (Exception ex) {
			}

			// 生成上传文件url
			StringBuilder sb = new StringBuilder();
			// orginType 1 ties the uploaded files to a post rather than a reply.
			sb.append("http://bbs.forum.example/upload.do?");
			sb.append("orginId=").append(postsId);
			sb.append("&orginType=").append("1");
			sb.append("&forumUserId=").append(
					PrefsHelper.getSettingValue(activity.appContext, 15));

			String replyResult = "";
			try {
				// Images upload in order, and the loop stops at the first one whose result isn't
				// "1". Success needs every upload to return "1".
				for (int i = 0; postsId.length() > 0 && i < imagePaths.size(); i++) {
					replyResult = MultipartUploader
							.postFile(sb.toString(), imagePaths.get(i));
					JSONObject json = new JSONObject(replyResult);
					replyResult = json.getString("result");
					if (!"1".equals(replyResult)) {
						break;
					}
				}
			} catch (Exception e) {
				// Any upload or parse exception clears the result, so the send counts as failed.
				replyResult = "";
			}

			// 发帖上传图片成功
			result = ("1".equals(replyResult)) ? true : false;
		} else {
			try {
				JSONObject jsonObj = new JSONObject(strHtml);
				strHtml = jsonObj.getString("result");
			} catch (Exception ex) {
			}
			result = ("1".equals(strHtml)) ? true : false;
		}

		// 2 means success and 1 means failure, which match the cases in SendPostHandler.
		msg.what = result ? 2 : 1;
		activity.handler.sendMessage(msg);
	}
	
	final BBsSendPostActivity activity;
	private final List<String> imagePaths;
	private final String content;
}
