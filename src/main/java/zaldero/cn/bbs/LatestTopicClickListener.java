/*
 * Opens the post detail screen for the latest-topic bean captured when its row was built, through
 * openPostDetail.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class LatestTopicClickListener implements View.OnClickListener {

	final BbsHomeFragment fragment;
	private final HotBbsBean bean;
	LatestTopicClickListener(BbsHomeFragment fragment2, HotBbsBean bean2){
		fragment=fragment2;
		bean=bean2;
	}
	@Override
	public void onClick(View v) {
		fragment.openPostDetail(bean);
		
	}

}
