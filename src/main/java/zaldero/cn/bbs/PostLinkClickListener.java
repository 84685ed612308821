/*
 * Opens the post detail screen for the linked post id. Clicks are ignored when the id is null,
 * empty or "0". The website extra is always sent as an empty string.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zaldero.cn.user.ui.PostDetailFragmentActivity;

class PostLinkClickListener implements View.OnClickListener {

	PostLinkClickListener(BBsBlockQuestionDetail detail, String postID) {
		questionDetail = detail;
		postId = postID;
	}

	@Override
	public void onClick(View view) {
		if (postId != null && !"0".equals(postId) && !"".equals(postId)) {
			Intent intent = new Intent(questionDetail.context,
					PostDetailFragmentActivity.class);
			Bundle data = new Bundle();
			data.putString("postId", postId);
			data.putString("website", "");
			intent.putExtras(data);
			questionDetail.startActivity(intent);
		}
	}
	
	final BBsBlockQuestionDetail questionDetail;
	private final String postId;
}
