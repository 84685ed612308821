/*
 * Opens the detail screen's photo preview for a list of images, starting at the tapped index; both
 * the list and the index are fixed when the listener is built.
 */
package zaldero.cn.bbs;

import android.view.View;

import java.util.List;

class ZhiyouBlockQuestionImageClickListener implements View.OnClickListener {

	final ZhiyouBlockQuestionDetail detail;
	
	private final List items;
	
	private final int position;
	
	ZhiyouBlockQuestionImageClickListener(ZhiyouBlockQuestionDetail detail, List items, int position) {
		this.detail = detail;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		detail.openPhotoPreview(items, position);
	}
	
}
