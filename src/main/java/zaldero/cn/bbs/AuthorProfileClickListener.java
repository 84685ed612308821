/*
 * Opens the user info screen for the post author from the question-detail screen. It reads the
 * nickname, head image and person id from the loaded post detail and sends them as extras.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

class AuthorProfileClickListener implements View.OnClickListener {
	AuthorProfileClickListener(BBsBlockQuestionDetail detail) {
		questionDetail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(questionDetail.context,
				BBsUserInfoActivity.class);
		intent.putExtra("username",
				questionDetail.postDetail.getPostsNickName());
		intent.putExtra("user_img",
				questionDetail.postDetail.getPostsHeadImage());
		intent.putExtra("personId", questionDetail.postDetail.getPersonId());
		questionDetail.startActivity(intent);
	}
	
	final BBsBlockQuestionDetail questionDetail;
}
