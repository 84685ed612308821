package zaldero.cn.user.ui;

import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import zaldero.cn.util.MultipartUploader;
import zaldero.cn.util.PrefsHelper;

/**
 * Publishes the post, then uploads its photos one by one against the new post's id, as
 * bbs.PostUploader does. The forum answers {"result":"1","postsID":…} for the post and
 * {"result":"1"} for each photo; UiHandler gets 2 on success, 1 otherwise.
 */
class PublishTask extends Thread {

	final SharePositionToBBS activity;
	private final List photos;
	private final String content;
	private final String forumId;

	PublishTask(SharePositionToBBS activity, List photos, String content, String forumId) {
		this.activity = activity;
		this.photos = photos;
		this.content = content;
		this.forumId = forumId;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		boolean withPhotos = photos != null && photos.size() > 0;
		String reply = activity.publishPost(content, forumId, withPhotos);
		String result = "";
		try {
			JSONObject json = new JSONObject(reply);
			result = json.getString("result");
			if (withPhotos && "1".equals(result)) {
				String url = "http://bbs.example/upload.do?orginId=" + json.getString("postsID")
						+ "&orginType=1&forumUserId=" + PrefsHelper.getSettingValue(activity.context, 15);
				for (int i = 0; i < photos.size() && "1".equals(result); i++) {
					result = new JSONObject(MultipartUploader.postFile(url, (String) photos.get(i))).getString("result");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		msg.what = "1".equals(result) ? 2 : 1;
		activity.handler.sendMessage(msg);
	}
}
