/*
 * Shows a toast for each code from the new-style attention task after hiding the loading
 * indicator. A successful follow (5) also stores "1" in setting 20, marks the block as followed
 * and reloads the current tab. Code 2 refreshes the list after a post.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

class ZhiyouBlockDetailNewHandler extends Handler {

	final ZhiyouBlockDetailNew detail;
	
	ZhiyouBlockDetailNewHandler(ZhiyouBlockDetailNew detail) {
		this.detail = detail;
	}
	
	@Override
	public void handleMessage(Message msg) {
		detail.hideLoading();  //关闭加载动画
		switch (msg.what) {
		case 0 :
			EmojiUtils.share(detail, detail.getString(2131427434));
			break;
		case 1 : 
			EmojiUtils.share(detail, detail.getString(2131427447));
			break;
		case 2 :
			EmojiUtils.share(detail, detail.getString(2131427448));
			detail.refreshAfterPost();  //刷新当前的列表内容
			break;
		case 5 : 
			EmojiUtils.share(detail, detail.getString(2131427436));
			// This persists the flag through PrefsHelper, whereas ZhiyouBlockDetailHandler sets it
			// on the screen with setShownGuide.
			PrefsHelper.setSettingValue(detail, 20, "1");
			detail.block.setIs_attentioned("1");
			detail.reloadCurrentTab();
			break;
		case 6 : 
			EmojiUtils.share(detail, detail.getString(2131427435));
			break;
		case 7 : 
			EmojiUtils.share(detail, detail.getString(2131427432));
			break;
		}
	}
	
}
