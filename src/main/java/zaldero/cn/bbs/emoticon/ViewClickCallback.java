/*
 * Two-method callback that handles left and right clicks separately, each passed the clicked view.
 */
package zaldero.cn.bbs.emoticon;

import android.view.View;

public interface ViewClickCallback {
	
	public void onLeftClick(View v);
	public void onRightClick(View v);
}
