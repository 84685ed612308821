/*
 * Applies messages from HHPostLoadThread to the position list on the UI thread. what gives the
 * outcome: a positive count means rows arrived, -1 an error, and 0 that nothing was found. arg1
 * gives the load kind: 1 and 2 replace the list, 3 appends a page, and 2 also ends the
 * pull-to-refresh. Every path hides the loading views and clears the loading flag.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class HHPostResultHandler extends Handler {
    final HHPostManageActivity activity;

    HHPostResultHandler(HHPostManageActivity activity){
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        if (msg.what > 0) {
            ArrayList data = (ArrayList) msg.obj;
            // Any arg1 other than 1 to 3 leaves the list unchanged but still updates the footer.
            switch (msg.arg1) {
                case 1:
                case 2:
                    this.activity.postList.clear();
                    this.activity.postList.addAll(data);
                    break;
                case 3:
                    this.activity.postList.addAll(data);
                    break;
            }
            // When the page count equals the current page index, the last page is loaded.
            // totalPages is then set to 4 with an all-loaded footer; otherwise it is 5 with a
            // load-more footer.
            if(this.activity.secondCount==this.activity.pageIndex){
                this.activity.totalPages = 4;
                this.activity.postAdapter.notifyDataSetChanged();
                this.activity.footerText.setText("已全部加载");
            }else{
                this.activity.totalPages = 5;
                this.activity.postAdapter.notifyDataSetChanged();
                this.activity.footerText.setText("加载更多");
            }
        } else if (msg.what == -1) {
            // A failed append (arg1 3) steps the page index back by one.
            if (msg.arg1 == 3) {
                this.activity.pageIndex--;
            }
            this.activity.totalPages = 5;
            this.activity.footerText.setText(msg.obj.toString());
        } else if (msg.what == 0) {
            this.activity.postList.clear();
            this.activity.totalPages = 6;
            this.activity.footerText.setText("暂无相关职位记录");
            this.activity.postAdapter.notifyDataSetChanged();
        }
        this.activity.footerProgress.setVisibility(View.GONE);
        if (msg.arg1 == 2) {
            this.activity.listView.onRefreshComplete(true);
            this.activity.listView.setSelection(0);
        }
        // The flag is cleared last, after all list and footer updates.
        this.activity.loading = false;
    }
}
