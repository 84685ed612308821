/*
 * Click listener bound to one thumbnail position; it asks the adapter's BBsSendPostActivity to
 * open the photo preview at that index.
 */
package zaldero.cn.bbs;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final ImageAdapter adapter;
	private final int position;
	ImageClickListener(ImageAdapter adapter,int position) {
	this.adapter = adapter;
	this.position = position;
	}

	public void onClick(View v) {
	adapter.activity.openPhotoPreview(position);

	}
	}
