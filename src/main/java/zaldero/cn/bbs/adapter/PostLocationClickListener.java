/*
 * Opens LocationActivity for the place of the bean a BlockDetailAdapter post row was bound with.
 * Both parts are trimmed before openLocation checks them for emptiness.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class PostLocationClickListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	private final HotBbsBean post;
	
	PostLocationClickListener(BlockDetailAdapter owner, HotBbsBean bean){
		this.owner = owner;
		this.post = bean;
	}

    @Override
    public void onClick(final View view) {
        this.owner.openLocation(this.post.getLocationCity().trim(),this.post.getLocationName().trim());
    }
}
