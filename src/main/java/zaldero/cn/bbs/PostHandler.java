package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

/**
 * Uses the same codes as CollectHandler for the my-posts list. hideLoading always runs, 1 hands
 * over the data bundle, and 0 and 2 hide the footer and end the refresh, with a toast only for 0.
 */
class PostHandler extends Handler {
    final ZhiyouMyPostActivity activity;

    PostHandler(ZhiyouMyPostActivity zhiyouMyPostActivity) {
        this.activity = zhiyouMyPostActivity;
    }

    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        switch (msg.what) {
            case 0:
                this.activity.showToast(this.activity.getString(R.string.no_more_data));
                this.activity.isLoadingMore = false;
                this.activity.footerView.setVisibility(8);
                this.activity.listView.onRefreshComplete(false);
                return;
            case 1:
                this.activity.handleLoadResult(msg.getData());
                return;
            case 2:
                this.activity.isLoadingMore = false;
                this.activity.footerView.setVisibility(8);
                this.activity.listView.onRefreshComplete(false);
                return;
            default:
                return;
        }
    }
}
