/*
 * Applies score list results to the activity on the UI thread. what gives the outcome: a positive
 * value means rows arrived, -1 an error, and 0 no results. arg1 gives the load kind: 1 and 2
 * replace dataList, 3 appends, and 2 also ends the pull-to-refresh. Every path hides the footer
 * progress and clears the loading flag.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class IntegralDetailHandler extends Handler {
    final IntegeralDetailActivity activity;

    IntegralDetailHandler(IntegeralDetailActivity activity){
        this.activity = activity;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) {
        if (message.what > 0) {
            ArrayList results = (ArrayList) message.obj;
            switch (message.arg1) {
                case 1:
                case 2:
                    this.activity.dataList.clear();
                    this.activity.dataList.addAll(results);
                    break;
                case 3:
                    this.activity.dataList.addAll(results);
                    break;
            }
            // Equal values mean no further page, so totalPages becomes 4 with an all-loaded
            // footer; otherwise it becomes 5 with a load-more footer.
            if(this.activity.unusedIndex==this.activity.pageIndex){
                this.activity.totalPages = 4;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.footerText.setText("已全部加载");
            }else{
                this.activity.totalPages = 5;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.footerText.setText("加载更多");
            }

        } else if (message.what == -1) {
            // A failed append (arg1 3) steps the page index back by one.
            if (message.arg1 == 3) {
                this.activity.pageIndex--;
            }
            this.activity.totalPages = 5;
            this.activity.footerText.setText(message.obj.toString());
        } else if (message.what == 0) {
            this.activity.totalPages = 6;
            this.activity.footerText.setText("暂无搜索结果");
        }
        this.activity.footerProgress.setVisibility(View.GONE);
        if (message.arg1 == 2) {
            this.activity.listView.onRefreshComplete(true);
            this.activity.listView.setSelection(0);
        }
        // The flag is cleared after all footer and list updates.
        this.activity.loading = false;
    }
}
