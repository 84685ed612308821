/*
 * Background task that loads a page of twelve of the user's reply posts for ZhiyouMyReplyActivity.
 * It clears the previous loadedItems, posts the form, and replaces loadedItems with the parsed
 * postsList. The handler receives what 0 for a server "0", 1 for success and 2 for any exception,
 * with loadType in the data bundle.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class MyReplyLoader implements Runnable {
	private final int loadType;

	final ZhiyouMyReplyActivity activity;

	MyReplyLoader(ZhiyouMyReplyActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		Bundle data = new Bundle();
		if (activity.loadedItems != null) {
			activity.loadedItems.clear();
		}
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Setting 15 supplies the forum user id, the same key the home fragment reads for its
			// request.
			String settingValue = PrefsHelper.getSettingValue(activity.context,
					15);
			params.add(new BasicNameValuePair("forumUserId", settingValue));
			params.add(new BasicNameValuePair("pageSize", "12"));
			// load type 1 continues after the last post already shown
			if (loadType == 1) {
				// When items is empty, get(-1) throws, the exception is swallowed, and the request
				// goes out without postsId.
				try {
					String pid = ((HotBbsBean) activity.items.get(activity.items
							.size() - 1)).getPostsId();
					params.add(new BasicNameValuePair("postsId", pid));
				} catch (Exception e) {
				}
			}
			String result = null;
			result = HttpHelper.postForm(
					"http://bbs.528.cn/queryAllMyReplyPosts.do", params, activity.context);
			if ("0".equals(result)) {
				msg.what = 0;
			} else {
				JSONObject js = new JSONObject(result);
				activity.loadedItems = JsonUtil.parseList(js.getString("postsList"),
						HotBbsBean.class);
				msg.what = 1;
			}

		} catch (Exception e) {
			msg.what = 2;
		}
		data.putInt("loadType", loadType);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
