/*
 * Forwards a thumbnail tap to the owning SendPostActivity's openPhotoPreview, passing the index
 * captured when the view was bound.
 */
package zaldero.cn.bbs;

import android.view.View;

class SendPostImageClickListener implements View.OnClickListener {

	final SendPostImageAdapter adapter;
	
	private final int position;
	
	SendPostImageClickListener(SendPostImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openPhotoPreview(position);
	}

}
