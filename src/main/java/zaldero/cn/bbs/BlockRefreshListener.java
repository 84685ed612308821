/*
 * Turns a pull-to-refresh gesture on the block list into a full reload with loadType 2, hiding the
 * next-page footer first.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.widget.OnRefreshListener;

class BlockRefreshListener implements OnRefreshListener {
	final BlockDetailFragment fragment;

	BlockRefreshListener(BlockDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.footerView.setVisibility(View.GONE);
		fragment.loadPosts(2);
	}

}
