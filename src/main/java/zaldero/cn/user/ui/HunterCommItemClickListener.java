/*
 * Handles a pick in HunterCommActivity's state popup. It stores the index, the title and the
 * tabKeys state, moves the popup highlight, closes the popup and reloads from page 1.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.AdapterView;

class HunterCommItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final HunterCommActivity activity;

    HunterCommItemClickListener(final HunterCommActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.selectedIndex = position;
        activity.titleView.setText(activity.tabTitles.get(position));
        // currentState is sent by HunterCommLoadThread as the state parameter, so it is changed
        // before loadPage is called.
        activity.currentState = activity.tabKeys[position];

        activity.popupAdapter.setSelectedPosition(position);
        activity.popupAdapter.notifyDataSetInvalidated();
        activity.popupDialog.dismiss();

        // 显示旋转等待框
        activity.showLoading("获取中..");

        // Page 1 with mode 1 makes HunterCommLoadHandler replace the list rather than append to
        // it.
        activity.pageNumber = 1; // 当前页数

        // 载入数据
        activity.loadPage(activity.pageNumber, activity.loadHandler,
                1);
    }
}
