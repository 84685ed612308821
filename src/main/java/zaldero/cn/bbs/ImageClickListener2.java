/*
 * Bound to one image, it opens the activity's preview over the given list, starting at the stored
 * position.
 */
package zaldero.cn.bbs;

import android.view.View;

import java.util.List;

class ImageClickListener2 implements View.OnClickListener {
	final BBsBlockQuestionDetail activity;

	ImageClickListener2(BBsBlockQuestionDetail detail, List list, int index) {
		activity = detail;
		imageList = list;
		position = index;
	}

	private final List imageList;
	private final int position;

	@Override
	public void onClick(View arg0) {
		activity.openImagePreview(imageList, position);
	}
}
