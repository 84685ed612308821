/*
 * Selection callback that copies one entry's text and tag from the activity's statusItems list
 * into statusText.
 */
package zaldero.cn.user.ui;

import zaldero.cn.util.OnItemSelectListener;

public class PresentStatuBinder implements OnItemSelectListener {

	final PresentStatuActivity activity;
	private int position;
	
	public PresentStatuBinder(PresentStatuActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(int i) {
		// The entry comes from the position last given to setPosition (0 until then), so
		// setPosition must run before a selection is handled.
		activity.statusText.setText(activity.statusItems.get(position).text);
		activity.statusText.setTag(activity.statusItems.get(position).tag);
		
	}
	public void setPosition(int position) {
		this.position = position;
	}

}
