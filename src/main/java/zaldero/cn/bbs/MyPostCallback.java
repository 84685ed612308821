/*
 * `MarkerCallback` holding a reference to the my-posts activity; the class itself declares no
 * methods.
 */
package zaldero.cn.bbs;

import zaldero.cn.bbs.emoticon.MarkerCallback;

class MyPostCallback implements MarkerCallback {
    final ZhiyouMyPostActivity activity;

    MyPostCallback(ZhiyouMyPostActivity zhiyouMyPostActivity) {
        this.activity = zhiyouMyPostActivity;
    }
}
