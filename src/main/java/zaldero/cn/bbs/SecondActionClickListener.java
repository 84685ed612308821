package zaldero.cn.bbs;

import android.view.View;

/**
 * Click on a followed block's second button: leaves the block (AddBlockActivity.reloadPage).
 */
class SecondActionClickListener implements View.OnClickListener {
	final AddBlockAdapter outer;
	private final String forumId;
	private final int position;

	SecondActionClickListener(AddBlockAdapter adapter, String forumId, int position) {
		this.outer = adapter;
		this.forumId = forumId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		outer.activity.reloadPage(forumId, position);
	}
}
