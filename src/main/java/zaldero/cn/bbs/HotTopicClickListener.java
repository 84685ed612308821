/*
 * Opens the post detail screen for the hot-topic bean it was built with, through the fragment's
 * openPostDetail.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class HotTopicClickListener implements View.OnClickListener {

	final BbsHomeFragment fragment;
	private final HotBbsBean bean;

	HotTopicClickListener(BbsHomeFragment fragment2,HotBbsBean hotBbsBean) {
		fragment = fragment2;
		bean=hotBbsBean;
	}

	@Override
	public void onClick(View v) {
		fragment.openPostDetail(bean);
	}

}
