/*
 * Background thread that fetches one page of a post and its replies, and reports to a handler. It
 * stores the parsed post detail on the question-detail screen. msg.what is the reply count, or -1
 * with a message string, and arg1 echoes callerTag.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.BBSPostDetail;
import zaldero.cn.http.HttpHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PostDetailLoader extends Thread {
	final BBsBlockQuestionDetail questionDetail;
	private final Handler handler;
	private final String forumUserId;
	private final int pageNo;
	private final int callerTag;

	PostDetailLoader(BBsBlockQuestionDetail detail, Handler h, String fUserId,
			int pNo, int tag) {
		questionDetail = detail;
		handler = h;
		forumUserId = fUserId;
		pageNo = pNo;
		callerTag = tag;
	}

	/**
	 * loadingMore is set before the thread starts, so the lock is already visible to the caller
	 * when start returns.
	 */
	@Override
	public synchronized void start() {
		// 加载锁
		questionDetail.loadingMore = true;
		super.start();
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		String strHtml = "";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("postsId", questionDetail.post
				.getPostsId()));
		pairs.add(new BasicNameValuePair("forumUserId", forumUserId));
		pairs.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		// The page size sent is fixed at 10.
		pairs.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		strHtml = HttpHelper.postForm(
				"http://bbs.forum.example/showApplyByPostsIdNew.do", pairs,
				questionDetail.context);

		// A response for which hasResultField is true is reported as a network error.
		if (HttpHelper.hasResultField(strHtml)) {
			msg.what = -1;
			msg.obj = questionDetail.getString(R.string.netword_error);
			msg.arg1 = callerTag;
			handler.sendMessage(msg);
		} else if (strHtml.equals("0")) {
			msg.what = -1;
			msg.arg1 = callerTag;
			msg.obj = questionDetail.getString(R.string.not_have_data);
			handler.sendMessage(msg);
		} else {
			try {
				JSONObject json = new JSONObject(strHtml);
				questionDetail.postDetail = new BBSPostDetail();
				questionDetail.postDetail = questionDetail
						.parsePostDetail(json.getString("postsInfo"));

				// The four flags are copied from the post detail only on page 1, so later pages
				// don't overwrite them.
				if (pageNo == 1) {
					questionDetail.adminFlag = questionDetail.postDetail
							.getIsAdmin();
					questionDetail.praisedFlag = questionDetail.postDetail
							.getIsTop();
					questionDetail.collectedFlag = questionDetail.postDetail
							.getIsBest();
					questionDetail.topFlag = questionDetail.postDetail
							.getIsRecommend();
				}

				List<?> directs = questionDetail
						.parseReplyList(json.getString("applyInfo"));

				// msg.what carries the reply count, so an empty page arrives as 0.
				msg.what = directs.size();
				msg.obj = directs;
			} catch (JSONException e) {
				msg.what = -1;
				msg.obj = questionDetail.getString(R.string.login_time_out);
				e.printStackTrace();
			} finally {
				msg.arg1 = callerTag;
				handler.sendMessage(msg);
			}
		}
	}
}
