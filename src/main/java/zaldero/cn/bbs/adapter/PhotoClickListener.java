/*
 * Opens the photo preview for a post's photo list, starting at the tapped photo's index, by
 * delegating to BbsPostAdapter.openPhotoPreview.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import java.util.List;

/**
 * 查看照片的监听接口
 *
 */
class PhotoClickListener implements View.OnClickListener {
	private final List photos;
	private final int position;
	final BbsPostAdapter adapter;

	PhotoClickListener(BbsPostAdapter adapter, List photos, int position) {
		this.adapter = adapter;
		this.photos = photos;
		this.position=position;
	}

	public void onClick(View v) {
		adapter.openPhotoPreview(photos, position);
	}
}
