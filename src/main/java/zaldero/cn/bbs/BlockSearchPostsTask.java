/*
 * Searches posts in the current block for a keyword, one page of 20 at a time, on a worker thread.
 * The parsed list is stored in activity.pendingResults and the status message dispatched from a
 * single runnable posted to the UI thread, so the handler runs only after pendingResults is
 * updated. Status 2 is success, 0 a "0" reply and 1 any exception.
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

/**
 * 
 * 加载更多thread
 * 
 */
class BlockSearchPostsTask implements Runnable {

	final BlockSearchListinfo activity;

	private final String keyword;
	private final int mode;

	BlockSearchPostsTask(BlockSearchListinfo activity, String keyword, int mode) {
		this.activity = activity;
		this.keyword = keyword;
		this.mode = mode;
	}

	public void run() {

		final Message msg = activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		List fetched = null;
		try {
			// 加载帖子
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("keywords", keyword));
			params.add(new BasicNameValuePair("forumId", activity.block
					.getForumId()));
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(
					activity.context, 15)));
			params.add(new BasicNameValuePair("pageNo", String
					.valueOf(activity.page)));
			params.add(new BasicNameValuePair("pageSize", String
					.valueOf(20)));
			// In mode 1 the id of the last post already shown is sent as well; if there are no
			// results yet, the lookup throws and the parameter is left out.
			if (mode == 1) {
				try {
					params.add(new BasicNameValuePair("postsId",
							((HotBbsBean) activity.results.get(activity.results
									.size() - 1)).getPostsId()));
				} catch (Exception e) {

				}
			}
			String temp = HttpHelper
					.postForm("http://bbs.example/queryPosts.do", params,
							activity.context);

			// Only a body of exactly "0" skips parsing; a missing "postsList" or bad JSON falls to
			// the catch as status 1.
			if (!"0".equals(temp)) {

				JSONObject jObj = new JSONObject(temp);
				String s = jObj.getString("postsList");
				fetched = JsonUtil.parseList(s,
						HotBbsBean.class);
				msg.what = 2;
			} else {
				msg.what = 0;
			}
		} catch (Exception e) {
			msg.what = 1;
		}

		// The bundle stays empty; the posts travel through pendingResults instead.
		msg.setData(bundle);
		final List loaded = fetched;
		// Earlier pending results are cleared on the UI thread, so a failed load leaves nothing
		// stale to append. Every outcome ends the load, so the next page can be asked for.
		activity.handler.post(new Runnable() {
			public void run() {
				activity.loading = false;
				if (loaded != null) {
					activity.pendingResults = loaded;
				} else if (activity.pendingResults != null) {
					activity.pendingResults.clear();
				}
				// dispatchMessage runs the handler right away inside this runnable, after
				// pendingResults and loading are set.
				activity.handler.dispatchMessage(msg);
			}
		});

	}
}
