/*
 * Sends clicks on the header's search button to openBlockSearch, which opens with no login check.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final BlockDetailAdapter owner;
	
	SearchClickListener(BlockDetailAdapter owner){
		this.owner = owner;
	}
	
    @Override
    public void onClick(View v) {
        this.owner.openBlockSearch();
    }
}
