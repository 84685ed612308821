/*
 * Applies a status choice from the filter popup. It stores the index and status id, updates the
 * label and the highlight, and closes the dialog. It then shows a loading view and reloads from
 * page 1.
 */
package zaldero.cn.hunter;

import android.view.View;
import android.widget.AdapterView;

class HHPostTabClickListener implements AdapterView.OnItemClickListener {
    final HHPostManageActivity activity;

    HHPostTabClickListener(HHPostManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedIndex = position;
        this.activity.filterText.setText((CharSequence) this.activity.statusNames.get(position));
        this.activity.status = this.activity.statusIds[position];
        this.activity.filterAdapter.setSelectedPosition(position);
        this.activity.filterAdapter.notifyDataSetInvalidated();
        this.activity.filterDialog.dismiss();
        this.activity.showLoading("");
        // Resetting to page 1 makes paging start over for the new status.
        this.activity.pageIndex = 1;
        this.activity.loadPosts(this.activity.pageIndex, this.activity.refreshHandler, 1);
    }
}
