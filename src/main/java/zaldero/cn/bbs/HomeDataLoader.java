/*
 * Background task that fetches the home-page data in one form POST and copies it into the
 * fragment's four lists. It sends the user id, the device token and a platform value of "1", then
 * reports through fragment.handler. The message is what 0 when the server answers "0", 2 when at
 * least one list received items, and 1 when all four came back empty or any step threw.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class HomeDataLoader implements Runnable {

	final BbsHomeFragment fragment;
	private final String userId;
	private final String deviceToken;
	
	HomeDataLoader(BbsHomeFragment frag, String userId2, String deviceToken2){
		fragment=frag;
		userId=userId2;
		deviceToken=deviceToken2;
	}
	
	@Override
	public void run() {
		// Obtained before the try block so that a message is sent on every path, including
		// exceptions.
		Message msg = fragment.handler.obtainMessage();

		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", userId));
			params.add(new BasicNameValuePair("device_tokens", deviceToken));
			params.add(new BasicNameValuePair("platForm", "1"));
			String result = null;
			result = HttpHelper.postForm("http://bbs.528.cn/showModules.do",
					params, fragment.activity6);
			if ("0".equals(result)) {
				msg.what = 0;

			} else {
				boolean refresh=false;
				JSONObject js = new JSONObject(result);

				List<ZhiyouBlockBean> attendedBlocks = JsonUtil.parseList(
						js.getString("AttentionedModules"), ZhiyouBlockBean.class);
				List<ZhiyouBlockBean> recommendBlocks = JsonUtil.parseList(
						js.getString("RecommendModules"), ZhiyouBlockBean.class);
				// The lists are cleared after the module keys parse but before the topic keys do.
				// An error in LatestTopic or HotRecom therefore leaves all four lists empty and
				// sends what 1, so the views are not rebuilt.
				fragment.attendedBlocks.clear();
				fragment.recommendBlocks.clear();
				fragment.latestTopics.clear();
				fragment.hotTopics.clear();
				List<HotBbsBean> latest=JsonUtil.parseList(js.getString("LatestTopic"), HotBbsBean.class);
				List<HotBbsBean> hot=JsonUtil.parseList(js.getString("HotRecom"), HotBbsBean.class);
				// A null or empty result leaves its list empty but does not block the others; for
				// example, only hot topics being present still gives what 2.
				if (attendedBlocks!=null&&attendedBlocks.size()>0) {
					fragment.attendedBlocks.addAll(attendedBlocks);
					refresh=true;
				}
				if (recommendBlocks!=null&&recommendBlocks.size()>0) {
					fragment.recommendBlocks.addAll(recommendBlocks);
					refresh=true;
				}
				if (latest!=null&&latest.size()>0) {
					fragment.latestTopics.addAll(latest);
					refresh=true;
				}
				
				if (hot!=null&&hot.size()>0) {
					fragment.hotTopics.addAll(hot);
					refresh=true;
				}
				if (refresh) {
					msg.what=2;
				} else {
					msg.what=1;
				}
			}

		} catch (Exception e) {
			msg.what = 1;
			e.printStackTrace();
		}
		fragment.handler.sendMessage(msg);
	}

}
