/*
 * Handles a tap in EvaluateManageActivity's tab-picker popup. It records the chosen index and
 * title, moves the highlight in popupAdapter, closes popupDialog, then switches the visible tab.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.AdapterView;

class EvaluateManageItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final EvaluateManageActivity activity;

    EvaluateManageItemClickListener(final EvaluateManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.selectedIndex = position;
        activity.titleView.setText(activity.tabTitles.get(position));
        // selectedTitle takes the tabIndexValues entry, not the title text, so that array must
        // line up with tabTitles.
        activity.selectedTitle = activity.tabIndexValues[position];

        activity.popupAdapter.setSelectedPosition(position);
        activity.popupAdapter.notifyDataSetInvalidated();
        activity.popupDialog.dismiss();

        // Only positions 0, 1 and 2 switch tabs; any other position updates the state and closes
        // the popup without switching.
        switch (position) {
            case 0:
                activity.showPendingTab();
                break;
            case 1:
                activity.showDoneTab();
                break;
            case 2:
                activity.showRepliedTab();
                break;
        }
    }
}
