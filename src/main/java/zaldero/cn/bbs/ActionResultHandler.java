/*
 * Turns result codes posted by the post-detail tasks into feedback on BBsBlockQuestionDetail. Each
 * message first dismisses the progress display, then msg.what picks a toast. For collect, praise
 * and their undo, it also updates both the string counters in postDetail and the matching views.
 * Codes 23, 24 and 26 carry a post or reply in msg.obj and pass it on to reply or to open
 * BBsMoreReplyActivity. The cases read the activity's fields directly, so those views and
 * postDetail must exist before any of these messages arrives.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.BBSPostDetail;
import zaldero.cn.bbs.bean.BbsReplyList;

class ActionResultHandler extends Handler {
	final BBsBlockQuestionDetail activity;

	ActionResultHandler(BBsBlockQuestionDetail detail) {
		activity = detail;
	};

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the switch, so every code, including ones that fall to default, ends
		// the progress display.
		activity.dismissProgress();
		switch (msg.what) {
		case 1:
			// The 0 duration is Toast.LENGTH_SHORT; resetInput runs only for code 1, so codes 2
			// and 3 leave the input as it was.
			Toast.makeText(activity.context, activity.getString(R.string.send_reply_success), 0)
					.show();
			activity.resetInput();
			break;
		case 2:
			Toast.makeText(activity.context, activity.getString(R.string.send_fail), 0).show();
			break;
		case 3:
			Toast.makeText(activity.context, activity.getString(R.string.webservice_net_error),
					0).show();
			break;
		case 7:
			Toast.makeText(activity.context, activity.getString(R.string.collect_failure), 0)
					.show();
			break;
		case 8:
			Toast.makeText(activity.context, activity.getString(R.string.collect_success), 0)
					.show();
			try {
				activity.collectIcon.setSelected(true);
				// Counts are kept as strings: "4" becomes 5 and is written back to postDetail and
				// the label. If the string is not a number, the catch ends the case with the icon
				// already selected and both counts unchanged.
				int count = Integer.parseInt(activity.postDetail.getCollectCount());
				count += 1;
				activity.postDetail.setCollectCount(count + "");
				activity.collectCount.setText(count + "");
				break;
			} catch (Exception e) {
				break;
			}
		case 9:
			Toast.makeText(activity.context, activity.getString(R.string.praise_failure), 0)
					.show();
			break;
		case 10:
			Toast.makeText(activity.context, activity.getString(R.string.praise_success), 0)
					.show();

			activity.praiseIcon.setSelected(true);
			int countPraise = Integer.parseInt(activity.postDetail.getPostsPraiseCount());
			countPraise += 1;
			activity.postDetail.setPostsPraiseCount(countPraise + "");
			activity.headerView.findViewById(R.id.praisedpersonlayout).setVisibility(
					View.VISIBLE);
			// A new count of 1 (from "0") shows just the number; any other count, e.g. 5, shows
			// the praise person name followed by 等5人觉得很赞, with the count read back from
			// postDetail.
			if (countPraise == 1) {
				((TextView) activity.headerView.findViewById(R.id.praisedperson))
						.setText(countPraise + "人觉得很赞");
			} else {
				((TextView) activity.headerView.findViewById(R.id.praisedperson))
						.setText(activity.postDetail.getPraisePersonName() 
								+ "等" + activity.postDetail.getPostsPraiseCount()
								+ "人觉得很赞");
			}
			activity.praiseCount.setText(countPraise + "");
			break;
		case 11:
			Toast.makeText(activity.context, activity.getString(R.string.op_failure), 0).show();
			break;
		case 13:
			Toast.makeText(activity.context, activity.getString(R.string.cancel_collect_success),
					0).show();
			try {
				activity.collectIcon.setSelected(false);
				// Mirrors code 8 with a decrement, so "5" becomes 4, and it ends the same way on
				// an unparsable count.
				int count1 = Integer.parseInt(activity.postDetail.getCollectCount());
				count1 -= 1;
				activity.postDetail.setCollectCount(count1 + "");
				activity.collectCount.setText(count1 + "");
				break;
			} catch (Exception e) {
				break;
			}
		case 14:
			Toast.makeText(activity.context, activity.getString(R.string.cancel_collect_fail), 0)
					.show();
			break;
		case 15:
			Toast.makeText(activity.context, activity.getString(R.string.uer_not_exist), 0)
					.show();
			break;
		case 16:
			// arg1 holds the operation type, and the flag tells showResultToast whether that
			// operation succeeded.
			activity.showResultToast(msg.arg1, true);
			break;
		case 17:
			activity.showResultToast(msg.arg1, false);
			break;
		case 18:
			Toast.makeText(activity.context,"取消点赞成功", 0)
					.show();
			activity.praiseIcon.setSelected(false);
			int cpraiseNum = Integer.parseInt(activity.postDetail
					.getPostsPraiseCount());
			cpraiseNum -= 1;
			activity.postDetail.setPostsPraiseCount(cpraiseNum + "");
			// Going from 1 to 0 hides the praiser line; any other result keeps it visible and
			// rewrites it with the new count.
			if (cpraiseNum == 0) {
				activity.headerView.findViewById(
						R.id.praisedpersonlayout)
						.setVisibility(View.GONE);
			} else {
				activity.headerView.findViewById(
						R.id.praisedpersonlayout)
						.setVisibility(View.VISIBLE);
			}
			((TextView) activity.headerView.findViewById(R.id.praisedperson))
					.setText(activity.postDetail.getPraisePersonName() 
							+ "等" + activity.postDetail.getPostsPraiseCount()
							+ "人觉得很赞");
			activity.praiseCount.setText(cpraiseNum + "");
			break;
		case 19:
			Toast.makeText(activity.context, activity.getString(R.string.cancel_praise_fail), 0)
					.show();
			break;
		case 23:
			// 回复楼主
			BBSPostDetail detail = (BBSPostDetail) msg.obj;
			activity.replyToPost(detail);
			break;
		case 24:
			// 回复某人
			BbsReplyList reply = (BbsReplyList) msg.obj;
			activity.replyToReply(reply);
			break;
		case 26:
			// 更多回复
			BBSPostDetail detail1 = (BBSPostDetail) msg.obj;
			// The extras "detail" and "postsId" are the keys the started activity has to read.
			Intent i = new Intent(activity.context, BBsMoreReplyActivity.class);
			i.putExtra("detail", detail1);
			i.putExtra("postsId", activity.post.getPostsId());
			activity.startActivity(i);
			break;
		default:
			break;
		}
	}
}
