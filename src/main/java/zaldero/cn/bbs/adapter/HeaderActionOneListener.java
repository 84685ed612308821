/*
 * Forwards clicks on the header's first action button to handleActionOne, passing the clicked view
 * along.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

class HeaderActionOneListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	
	HeaderActionOneListener(BlockDetailAdapter owner){
		this.owner = owner;
	}

    @Override
    public void onClick(final View view) {
        this.owner.handleActionOne(view);
    }
}
