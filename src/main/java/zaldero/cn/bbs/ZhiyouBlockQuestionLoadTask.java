/*
 * Fetches one page of replies to the current post and hands the result to detail.uiHandler as a
 * message. It works directly on shared fields of ZhiyouBlockQuestionDetail. It replaces newPosts,
 * and on page 0 also sets the reply type, the top, best and recommend states, and replyIndex. The
 * message carries a bundle with the total page count and the caller's loadType: 6 on success, 5 on
 * any exception and 0 for a bare "0" reply.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.ZhiyouPostDetail;
import zaldero.cn.http.HttpHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ZhiyouBlockQuestionLoadTask implements Runnable {

	final ZhiyouBlockQuestionDetail detail;
	
	private final int pageNo;
	
	private final int loadType;
	
	private final String forumUserId;
	
	ZhiyouBlockQuestionLoadTask(ZhiyouBlockQuestionDetail detail, String forumUserId, int pageNo, int loadType) {
		this.detail = detail;
		this.forumUserId = forumUserId;
		this.pageNo = pageNo;
		this.loadType = loadType;
	}
	
	public void run() {
		int totalPage = 0;
		Message message = detail.uiHandler.obtainMessage();  //发送的消息
		Bundle data = new Bundle();
		// Cleared before the request so a failed load does not leave the previous page's posts in
		// place.
		if (detail.newPosts != null) {
			detail.newPosts.clear();
		}
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("postsId", detail.post.getPostsId()));   //当前帖子ID
			params.add(new BasicNameValuePair("forumUserId", forumUserId));   //当前用户ID
			params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));   //当前页码
			// Pages are requested 12 replies at a time.
			params.add(new BasicNameValuePair("pageSize", String.valueOf(12)));
			String result = HttpHelper.postForm("http://forum.example/showApplyByPostsId.do", params, detail.appContext);  //返回的JSON字符串
			if ("0".equals(result)) {
				message.what = 0;
			} else {
				JSONObject obj = new JSONObject(result);
				ZhiyouPostDetail post = new ZhiyouPostDetail();
				// If the main post cannot be parsed, the empty ZhiyouPostDetail created above is
				// used instead, so page 0 still gets an entry at index 0.
				try {
					post = detail.parsePostDetail(obj.getString("postsInfo"));
				} catch (Exception ex) {
					
				}
				detail.newPosts = detail.parsePostList(obj.getString("applyInfo"));
				// Only page 0 puts the main post first and copies its admin, top, best and
				// recommend fields. A request for pageNo 1 adds replies only and leaves those
				// states as they were.
				if (pageNo == 0) {  //第一页, 将主帖加入结果
					detail.newPosts.add(0, post);
					detail.replyType = post.getIsAdmin();  //保存解析字段
					detail.firstOptionState = post.getIsTop();
					detail.secondOptionState = post.getIsBest();
					detail.thirdOptionState = post.getIsRecommend();
				}
				totalPage = obj.getInt("totalPage");
				message.what = 6;
				// replyIndex is set to the total page count reported by the server.
				detail.replyIndex = totalPage;
			} 
		} catch (Exception ex) {
			message.what = 5;  //设为异常
		}
		// count stays 0 unless parsing reached totalPage, so the handler sees 0 on failure.
		data.putInt("count", totalPage);
		data.putInt("loadType", loadType);
		message.setData(data);
		detail.uiHandler.sendMessage(message);
	}
	
}
