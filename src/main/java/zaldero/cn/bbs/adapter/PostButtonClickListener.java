/*
 * Sends clicks on the header's post button to openPeoplePlace, which checks login state first.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

class PostButtonClickListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	
	PostButtonClickListener(BlockDetailAdapter owner){
		this.owner = owner;
	}
	
    @Override
    public void onClick(View v) {
        this.owner.openPeoplePlace();
    }
}
