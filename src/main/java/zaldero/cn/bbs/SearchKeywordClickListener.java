/*
 * Each listener keeps one keyword and, when clicked, starts a search for it in
 * BlockDetailSearchActivity.
 */
package zaldero.cn.bbs;

import android.view.View;

/**
 * 
 * 搜索关键字点击
 * 
 */
class SearchKeywordClickListener implements View.OnClickListener {
	final BlockDetailSearchActivity activity;
	
	SearchKeywordClickListener(BlockDetailSearchActivity activity, String keyword){
		this.activity=activity;
		this.keyword = keyword;
	}
	private final String keyword;
	
	public void onClick(View v) {
		//点击搜索栏的关键字等于搜索动作
		activity.startSearch(keyword);
	}

}
