/*
 * Forwards clicks on the header's second action button to handleActionTwo, passing the clicked
 * view along.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

class HeaderActionTwoListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	
	HeaderActionTwoListener(BlockDetailAdapter owner){
		this.owner = owner;
	}

    @Override
    public void onClick(final View view) {
        this.owner.handleActionTwo(view);
    }
}
