/*
 * Opens the image preview for a single picture. It builds a one-item list from the big and small
 * URLs given at construction and starts the preview at index 0.
 */
package zaldero.cn.bbs;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.ZhiyouPostUrl;

// 图片点击监听器
class PhotoClickListener implements View.OnClickListener {

	PhotoClickListener(BBsBlockQuestionDetail detail, String url, String smallUrl) {
		questionDetail = detail;
		url1 = url;
		url2 = smallUrl;
	}

	@Override
	public void onClick(View view) {
		// A new list is built on each click, so the preview never shares state between clicks.
		List<ZhiyouPostUrl> imageList = new ArrayList<ZhiyouPostUrl>();
		ZhiyouPostUrl itemData = new ZhiyouPostUrl();
		itemData.setBigPhoto(url1);
		itemData.setSamllPhoto(url2);
		imageList.add(itemData);

		questionDetail.openImagePreview(imageList, 0);
	}
	
	final BBsBlockQuestionDetail questionDetail;
	private final String url1;
	private final String url2;
}
