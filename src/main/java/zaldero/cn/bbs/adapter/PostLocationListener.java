/*
 * Opens the place of a PostListAdapter row. City and name are read from items by position at click
 * time and passed to openLocation untrimmed.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class PostLocationListener implements View.OnClickListener {
	final PostListAdapter owner;
	private final int position;
	
	PostLocationListener(PostListAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}

    @Override
    public void onClick(final View view) {
        this.owner.openLocation(
            ((HotBbsBean) this.owner.items.get(this.position)).getLocationCity(), 
            ((HotBbsBean) this.owner.items.get(this.position)).getLocationName());
    }
}
