/*
 * Opens the detail of the exact bean a BlockDetailAdapter post row was bound with, through
 * openPostDetail.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class PostItemClickListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	private final HotBbsBean post;
	
	PostItemClickListener(BlockDetailAdapter owner, HotBbsBean bean){
		this.owner = owner;
		this.post = bean;
	}

    @Override
    public void onClick(final View view) {
    	this.owner.openPostDetail(this.post);
    }

}
