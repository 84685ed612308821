/*
 * Main-thread handler that receives every result from PostLoadTask, FollowTask and UnfollowTask
 * and dismisses the loading indicator before acting on it. Codes 0 to 2 come from post loads and
 * go to showData, with a null bundle for the empty and failed cases. Codes 3 and 5 are unfollow
 * and follow successes, 4 and 6 are their failures, and 7 means the server asked for a login.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class BlockHandler extends Handler {
	final BlockDetailFragment fragment;

	BlockHandler(BlockDetailFragment fragment) {
		this.fragment = fragment;

	}

	public void handleMessage(Message msg) {

		fragment.dismissLoading();
		switch (msg.what) {
		case 0:
			fragment.showData(null);
			break;
		case 1:
			fragment.showData(msg.getData());
			break;
		case 2:
			fragment.showData(null);
			break;
		case 3:
			if (fragment.isAdded()) {
				fragment.showToast(
						fragment.getString(R.string.unfollowblock));
			}

			// The cast fails when the host is not ZhiyouBlockDetail; that failure is ignored so
			// the icon and state updates below still run.
			try {
				((ZhiyouBlockDetail) fragment.hostActivity)
						.setShownGuide(true);
			} catch (Exception e) {
			}

			// attentionIcon was set by AttentionClickListener before the task started; icon and
			// block state change only on success.
			fragment.attentionIcon.setImageResource(R.drawable.news_cell_read);
			fragment.block.setIs_attentioned("0");
			break;
		case 4:
			if (fragment.isAdded()) {
				fragment.showToast(fragment
						.getString(R.string.unfollowblock_fail));
			}

			break;
		case 5:
			if (fragment.isAdded()) {
				fragment.showToast(
						fragment.getString(R.string.followblock));
			}
			try {
				((ZhiyouBlockDetail) fragment.hostActivity)
						.setShownGuide(true);
			} catch (Exception e) {
			}
			fragment.attentionIcon
					.setImageResource(R.drawable.cartoon_detail_ic_gz);
			fragment.block.setIs_attentioned("1");
			break;
		case 6:
			if (fragment.isAdded()) {
				fragment.showToast(fragment
						.getString(R.string.followblock_error));
			}

			break;
		// Like the other toasts, this one is guarded by isAdded.
		case 7:
			if (fragment.isAdded()) {
				fragment.showToast(fragment
						.getString(R.string.must_login_post));
			}
			break;
		}
	}

}
