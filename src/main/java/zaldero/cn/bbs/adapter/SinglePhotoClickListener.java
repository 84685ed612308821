/*
 * Lets a single photo use the same preview path as photo lists. On a tap it wraps its big and
 * small URLs in a new ZhiyouPostUrl, puts that in a one-element list and opens the preview at
 * index 0.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.ZhiyouPostUrl;

/**
 * 查看单张图片的监听接口
 *
 */
class SinglePhotoClickListener implements View.OnClickListener {
	private final String smallPhoto;
	private final String bigPhoto;
	final BbsPostAdapter adapter;

	SinglePhotoClickListener(BbsPostAdapter adapter, String big,
			String small) {
		this.adapter=adapter;
		this.bigPhoto=big;
		this.smallPhoto=small;
	}

	public void onClick(View v) {
		List photolist = new ArrayList();
		ZhiyouPostUrl photoUrl = new ZhiyouPostUrl();
		photoUrl.setBigPhoto(bigPhoto);
		photoUrl.setSamllPhoto(smallPhoto);
		photolist.add(photoUrl);
		adapter.openPhotoPreview(photolist, 0);
	}

}
