/*
 * Loads one page of a block's posts on its own thread and sends it to the fragment's handler. The
 * constructor runs on the main thread when loadPage is called and reads postList to find the
 * paging anchor. run posts the query, packs the counts and both parsed post lists into a Bundle,
 * and sends it. showResult then uses the Bundle's loadType to decide whether to replace or append.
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

class EssencePostLoader implements Runnable {
	
	final EssenceFragment host;
	
	private final int loadType;
	
	private BasicNameValuePair postsIdPair;
	
	EssencePostLoader(EssenceFragment host, int loadType) {
		this.host = host;
		this.loadType = loadType;
		// Built on the main thread, which owns the lists. The old lists are emptied first, so a
		// failed request leaves topPosts and posts empty rather than stale.
		if (host.topPosts != null) {
			host.topPosts.clear();
		}
		if (host.posts != null) {
			host.posts.clear();
		}
		if (loadType == 1) {
			// next page starts after the last loaded post
			try {
				// The last entry of postList supplies the postsId that the next page follows. When
				// no real posts are loaded, this entry is one of the blank placeholders, and its
				// id is sent as it is.
				HotBbsBean post = (HotBbsBean) host.postList.get(host.postList.size() - 1);
				// If this lookup fails, postsIdPair stays null and the request goes out without
				// postsId, like a first load.
				postsIdPair = new BasicNameValuePair("postsId", post.getPostsId());
			} catch (Exception e) {}
		}
	}
	
	@Override
	public void run() {
		Message msg = host.handler.obtainMessage();
		Bundle data = new Bundle();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The user id is added only for signed-in users, so a signed-out request still loads
			// posts.
			if(host.isLoggedIn()) {
				params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(host.activity, 15)));
			}

			params.add(new BasicNameValuePair("forumId", host.block.getForumId()));
			params.add(new BasicNameValuePair("queryType", "2"));
			// Each request asks for 20 posts.
			params.add(new BasicNameValuePair("pageSize", "20"));
			if (postsIdPair != null) {
				params.add(postsIdPair);
			}
			String result = HttpHelper.postForm("http://forum.example/showAllContent.do", params, host.activity);
			// A bare "0" reply skips parsing and sends what 0, which shows as an empty result.
			if ("0".equals(result)) {
				msg.what = 0;
			} else {
				// getString and getInt throw on a missing key. A reply that lacks any of these
				// fields therefore ends as what 2, with only loadType in the Bundle.
				JSONObject json = new JSONObject(result);
				String replyCt = json.getString("dynamicCount");
				String userCt = json.getString("peopleCount");
				int totalPage = json.getInt("totalPage");
				String attention = json.getString("is_attentioned");
				// The new lists travel in the bundle; showResult takes them over on the main thread.
				data.putSerializable("topPosts", (ArrayList<HotBbsBean>) JsonUtil.parseList(json.getString("topPosts"), HotBbsBean.class));
				data.putSerializable("posts", (ArrayList<HotBbsBean>) JsonUtil.parseList(json.getString("posts"), HotBbsBean.class));
				data.putString("replyCt", replyCt);
				data.putString("userCt", userCt);
				data.putInt("totalPage", totalPage);
				data.putString("attention", attention);
				msg.what = 1;
			}
		} catch (Exception e) {
			msg.what = 2;
		}
		// loadType is added on every path, but the handler passes the Bundle to showResult only
		// for what 1.
		data.putInt("loadType", loadType);
		msg.setData(data);
		host.handler.sendMessage(msg);
	}
	
}
