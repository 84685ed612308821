/*
 * Loads one page of a block's posts for BlockDetailFragment. The constructor runs on the calling
 * thread to clear old results and pick the paging cursor, and run sends the query and hands the
 * parsed data to BlockHandler in a bundle. loadType is put in the bundle on every path, so
 * showData knows whether to rebuild, append or finish a refresh. Pages hold 10 posts.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PostLoadTask implements Runnable {
	final BlockDetailFragment fragment;
	private final int loadType;
	private BasicNameValuePair postsIdPair;

	PostLoadTask(BlockDetailFragment fragment, int loadType) {
		this.fragment = fragment;
		this.loadType = loadType;
		// Built on the main thread, which owns the lists. Results from the previous load are
		// cleared before the request. On success they are replaced by new lists, not refilled.
		if (fragment.topPosts != null) {
			fragment.topPosts.clear();
		}
		if (fragment.posts2 != null) {
			fragment.posts2.clear();
		}
		// For a next page the cursor is the postsId of the last row; with 2 placeholders and 10
		// posts that is element 11. A failed lookup or cast leaves the pair null, and the request
		// then goes without a cursor.
		if (loadType == 1) {

			try {
				postsIdPair = new BasicNameValuePair("postsId",
						((HotBbsBean) fragment.posts.get(fragment.posts
								.size() - 1)).getPostsId());
			} catch (Exception e) {

			}
		}
	}

	public void run() {

		Message msg = fragment.handler.obtainMessage();
		Bundle bundle = new Bundle();

		try {
			List nvps = new ArrayList();

			// Logged-out users query without forumUserId.
			if (fragment.isLoggedIn()) {
				nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper
						.getSettingValue(fragment.hostActivity,
								15)));
			}
			nvps.add(new BasicNameValuePair("forumId", fragment.block.getForumId()));
			nvps.add(new BasicNameValuePair("queryType", "0"));
			nvps.add(new BasicNameValuePair("pageSize", "10"));
			if (postsIdPair != null) {
				nvps.add(postsIdPair);
			}

			String response = HttpHelper.postForm(
					"http://forum.example/showAllContent.do", nvps,
					fragment.hostActivity);
			JSONObject itemJsonObject = null;
			// A plain "0" reply becomes what=0, which BlockHandler turns into showData(null).
			if ("0".equals(response)) {
				msg.what = 0;

			} else {
				itemJsonObject = new JSONObject(response);
				String replyCt = itemJsonObject.getString("dynamicCount");
				String userCt = itemJsonObject.getString("peopleCount");
				// totalPage must be present, or the whole page fails as what=2, even though
				// showData does not read it.
				int totalPage = itemJsonObject.getInt("totalPage");
				String attentionState = itemJsonObject.getString("is_attentioned");

				// The new lists travel in the bundle; showData takes them over on the main thread.
				bundle.putSerializable("topPosts", (ArrayList) JsonUtil.parseList(
						itemJsonObject.getString("topPosts"),
						HotBbsBean.class));
				
				bundle.putSerializable("posts", (ArrayList) JsonUtil.parseList(
						itemJsonObject.getString("posts"),
						HotBbsBean.class));
				

				bundle.putString("replyCt", replyCt);
				bundle.putString("userCt", userCt);
				bundle.putInt("totalPage", totalPage);
				bundle.putString("attention", attentionState);
				msg.what = 1;

			}

		} catch (Exception e) {
			// Any failure, including a missing JSON field, sends what=2 with a bundle that holds
			// only loadType.
			msg.what = 2;
		}

		bundle.putInt("loadType", loadType);
		msg.setData(bundle);
		fragment.handler.sendMessage(msg);

	}

}
