/*
 * Implements MarkerCallback while keeping a reference to the reply activity.
 */
package zaldero.cn.bbs;

import zaldero.cn.bbs.emoticon.MarkerCallback;

class MyReplyListener implements MarkerCallback {

	final ZhiyouMyReplyActivity activity;

	MyReplyListener(ZhiyouMyReplyActivity my_reply) {
		activity = my_reply;
	}
}
