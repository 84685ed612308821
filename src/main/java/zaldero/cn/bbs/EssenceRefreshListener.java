/*
 * Pull-to-refresh hook that hides the footer spinner and starts a type 2 load, which clears the
 * list before adding the new posts.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.widget.OnRefreshListener;

class EssenceRefreshListener implements OnRefreshListener {
	
	final EssenceFragment host;
	
	EssenceRefreshListener(EssenceFragment host) {
		this.host = host;
	}
	
	@Override
	public void onRefresh() {
		host.footerView.setVisibility(View.GONE);
		host.loadPage(2);
	}

}
