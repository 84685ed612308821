/*
 * Opens the post detail for one row of the recent reply list, using the bean that row was bound
 * with.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class RecentPostClickListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	private final HotBbsBean post;

	RecentPostClickListener(BlockDetailAdapter owner, HotBbsBean bean) {
		this.owner = owner;
		this.post = bean;
	}

	@Override
	public void onClick(final View view) {
		this.owner.openPostDetail(this.post);
	}
}
