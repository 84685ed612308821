/*
 * Applies a choice from the evaluation filter popup. It records the index and status id, shows the
 * chosen name, moves the adapter highlight and closes the dialog. It then swaps in the fragment
 * for that position.
 */
package zaldero.cn.hunter;

import android.view.View;
import android.widget.AdapterView;

class EvaluateTabClickListener implements AdapterView.OnItemClickListener {
    final EvaluateManageActivity activity;

    EvaluateTabClickListener(EvaluateManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedIndex = position;
        this.activity.filterText.setText((CharSequence) this.activity.filterItems.get(position));
        this.activity.selectedStatus =this.activity.statusIds[position];
        this.activity.filterAdapter.setSelectedPosition(position);
        // Invalidating the adapter redraws the rows, so the highlight moves to the new position.
        this.activity.filterAdapter.notifyDataSetInvalidated();
        this.activity.filterDialog.dismiss();
        // Positions 0, 1 and 2 map to the pending, completed and candidate fragments. Any other
        // position only updates the filter state.
        switch (position) {
            case 0:
                this.activity.showPendingFragment();
                return;
            case 1:
                this.activity.showCompletedFragment();
                return;
            case 2:
                this.activity.showCandidateFragment();
                return;
            default:
        }
    }
}
