/*
 * Click handler for a position row's action button: type 0 starts a RefreshPositionTask, type 1 a
 * RepostPositionTask, each given the adapter and the row's Announcement; any other type does
 * nothing.
 */
package zaldero.cn.hunter.adapter;

import android.view.View;

import zaldero.cn.common.model.Announcement;

class PositionActionListener implements View.OnClickListener {
	final PositionAdapter adapter;
	private Announcement church;
	private int type;

	public PositionActionListener(PositionAdapter adapter, Announcement church,int type) {
		this.adapter = adapter;
		this.church = church;
		this.type=type;
	}

	@Override
	public void onClick(View v) {
		switch(type){
		case 0:
			new RefreshPositionTask(adapter, church).execute();
			break;
		case 1:
			new RepostPositionTask(adapter, church).execute();
			break;
		
		}
	}
}
