/*
 * `MarkerCallback` that only keeps a reference to the my-collections activity and declares no
 * methods of its own.
 */
package zaldero.cn.bbs;

import zaldero.cn.bbs.emoticon.MarkerCallback;

class MyCollectCallback implements MarkerCallback {
    final ZhiyouMyCollectActivity activity;

    MyCollectCallback(ZhiyouMyCollectActivity zhiyouMyCollectActivity) {
        this.activity = zhiyouMyCollectActivity;
    }
}
