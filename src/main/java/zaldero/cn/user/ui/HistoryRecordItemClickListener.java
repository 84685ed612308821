/*
 * Reacts to a pick in HistoryRecordActivity's state popup. It stores the new index, title and
 * state, moves the popup highlight, closes the popup and reloads the records.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryRecordItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final HistoryRecordActivity activity;

    HistoryRecordItemClickListener(final HistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.selectedIndex = position;
        activity.titleView.setText(activity.tabTitles.get(position));
        // currentState is the value HistoryRecordLoadThread sends as the state parameter, so it is
        // set before reloadData runs.
        activity.currentState = activity.tabStates[position];

        activity.popupAdapter.setSelectedPosition(position);
        activity.popupAdapter.notifyDataSetInvalidated();
        activity.popupDialog.dismiss();

        // 显示旋转等待框
        activity.showLoading("");

        // 重新加载数据
        activity.reloadData();
    }
}
