/*
 * Turns codes from ZhiyouBlockQuestionLoadTask and ZhiyouBlockQuestionOperateTask into UI updates
 * on ZhiyouBlockQuestionDetail, hiding the loading indicator first for every message. A load ends
 * as 6 (success, passed to handleLoadMessage with its count and loadType bundle), 5 (failure) or
 * 0. An operation ends as 16 or 17, with the operation type in arg1. The collect (8) and uncollect
 * (13) codes also flip the collected flag on the main post, which the load task puts at index 0 of
 * the first page.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import zaldero.cn.bbs.bean.ZhiyouPostDetail;

class ZhiyouBlockQuestionDetailHandler extends Handler {

	final ZhiyouBlockQuestionDetail detail;
	
	ZhiyouBlockQuestionDetailHandler(ZhiyouBlockQuestionDetail detail) {
		this.detail = detail;
	}
	
	@Override 
	public void handleMessage(Message msg) {
		detail.hideLoading();
		switch (msg.what) {
		// Either task sends 0 when the server replied with a bare "0". This stops the pull refresh
		// and hides the load-more footer if it is showing.
		case 0 :
			Toast.makeText(detail.appContext, detail.getString(2131427434), Toast.LENGTH_SHORT).show();
			detail.postListView.onRefreshComplete(false);
			if (detail.footerView.getVisibility() == View.VISIBLE) {
				detail.footerView.setVisibility(View.GONE);
			}
			break;
		case 1 :
			Toast.makeText(detail.appContext, detail.getString(2131427456), Toast.LENGTH_SHORT).show();
			detail.resetReplyState();
			break;
		case 2 :
			Toast.makeText(detail.appContext, detail.getString(2131427455), Toast.LENGTH_SHORT).show();
			break;
		case 3 :
			Toast.makeText(detail.appContext, detail.getString(2131427458), Toast.LENGTH_SHORT).show();
			break;
		case 5 :
			// On load failure there is no toast; the footer is hidden and the refresh is ended.
			detail.footerView.setVisibility(View.GONE);
			detail.postListView.onRefreshComplete(false);
			break;
		case 6 : 
			detail.handleLoadMessage(msg);
			break;
		case 7 : 
			Toast.makeText(detail.appContext, detail.getString(2131427460), Toast.LENGTH_SHORT).show();
			break;
		case 8 :   //收藏成功
			Toast.makeText(detail.appContext, detail.getString(2131427459), Toast.LENGTH_SHORT).show();
			// The change is shown by rebinding the adapter and setting emojiIcon's selected state,
			// which tracks whether the post is collected.
			try {
				((ZhiyouPostDetail) detail.posts.get(0)).setPostsIsCollected("1");
				detail.postAdapter.notifyDataSetChanged();
				detail.emojiIcon.setSelected(true);	
			} catch (Exception ex) {
				
			}
			break;
		case 9 :
			Toast.makeText(detail.appContext, detail.getString(2131427461), Toast.LENGTH_SHORT).show();
			break;
		case 10 : 
			Toast.makeText(detail.appContext, detail.getString(2131427464), Toast.LENGTH_SHORT).show();
			// msg.obj is passed to updatePraiseCount unchanged.
			detail.updatePraiseCount(msg.obj);
			break;
		case 11 :
			Toast.makeText(detail.appContext, detail.getString(2131427466), Toast.LENGTH_SHORT).show();
			break;
		case 12 :
			Toast.makeText(detail.appContext, detail.getString(2131427468), Toast.LENGTH_SHORT).show();
			break;
		case 13 : //取消收藏成功
			Toast.makeText(detail.appContext, detail.getString(2131427462), Toast.LENGTH_SHORT).show();
			try {
				((ZhiyouPostDetail) detail.posts.get(0)).setPostsIsCollected("0");
				detail.postAdapter.notifyDataSetChanged();
				detail.emojiIcon.setSelected(false);
			} catch (Exception ex) {
				
			}
			break;
		case 14 :
			Toast.makeText(detail.appContext, detail.getString(2131427463), Toast.LENGTH_SHORT).show();
			break;
		case 15 : 
			Toast.makeText(detail.appContext, detail.getString(2131427432), Toast.LENGTH_SHORT).show();
			break;
		case 16 ://操作成功
			// arg1 carries the operation type set by the operate task, so codes 16 and 17 cover
			// every kind of operation.
			detail.showActionResult(msg.arg1, true);
			break;
		case 17 ://操作失败
			detail.showActionResult(msg.arg1, false);
			break;
		}
	}
	
}
