/*
 * Click listener that finishes WhoSeeMeDetailActivity when a view it is set on is clicked.
 */
package zaldero.cn.user.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WhoSeeMeDetailActivity activity;

    FinishClickListener(WhoSeeMeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
