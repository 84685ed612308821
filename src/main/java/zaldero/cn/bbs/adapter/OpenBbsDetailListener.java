/*
 * Opens the post detail screen for the item at the stored position and attaches that item under
 * "post".
 */
package zaldero.cn.bbs.adapter;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import zaldero.cn.bbs.BBsBlockQuestionDetail;

/**
 * "查看帖子详情"的监听接口
 */
class OpenBbsDetailListener implements View.OnClickListener {
	private final int position;
	final HotBbsAdapter adapter;

	OpenBbsDetailListener(HotBbsAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Intent it=new Intent(adapter.context,BBsBlockQuestionDetail.class);
		// The element is cast to Serializable, so every item in the list must implement it.
		it.putExtra("post", (Serializable)adapter.items.get(position));
		adapter.context.startActivity(it);
	}
}
