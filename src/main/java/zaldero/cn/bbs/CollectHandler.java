/*
 * Turns the result codes that `LoadCollectionsTask` posts into updates on
 * `ZhiyouMyCollectActivity`, running on the handler's thread. Loading is hidden first for every
 * code. Code 1 passes the message bundle, which carries `loadType`, to `handleLoadResult`. Any
 * code other than 0, 1 or 2 does nothing further.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class CollectHandler extends Handler {
    final ZhiyouMyCollectActivity activity;

    CollectHandler(ZhiyouMyCollectActivity zhiyouMyCollectActivity) {
        this.activity = zhiyouMyCollectActivity;
    }

    public void handleMessage(Message msg) {
        // Placed before the switch so the loading indicator is cleared even for an unknown code.
        this.activity.hideLoading();
        switch (msg.what) {
            // Code 0 comes from a bare "0" response: it tells the user and ends the refresh.
            // Code 2, a failed request, ends it without a toast.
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
