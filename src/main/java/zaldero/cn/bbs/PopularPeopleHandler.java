/*
 * Handles PopularPeopleLoadRunnable results on the UI thread. For what 0 it shows a network
 * message; for 0 or 1 it hides the footer and ends the refresh with false. For what 2 it hands the
 * message to the activity to apply.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import zaldero.cn.R;

class PopularPeopleHandler extends Handler {
        final PopularPeoplePlaceActivity activity;

        PopularPeopleHandler(PopularPeoplePlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            activity.hideLoading();
            // A failed load-more (loadType 2) steps the page back.
            if (message.what != 2 && message.getData().getInt("loadType") == 2) {
                activity.page--;
            }
            switch (message.what) {
                case 0:
                    activity.showMessage(activity.getString(R.string.message_network_tip));
                    activity.footerView.setVisibility(View.GONE);
                    activity.listView.onRefreshComplete(false);
                    break;
                case 1:// 加载失败
                    activity.footerView.setVisibility(View.GONE);
                    activity.listView.onRefreshComplete(false);
                    break;
                case 2:// 有结果
                    activity.applyLoadResult(message);
                    break;
                default:
                    break;
            }
        }


}
