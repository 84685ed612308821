/*
 * Collapses a layout step by step. Each run shrinks it by offset pixels and reschedules itself
 * through the activity until the height reaches zero, then hides the layout and marks the row
 * closed.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.LinearLayout;

import zaldero.cn.bbs.bean.PopularPersonInf;

class ExpandCollapseRunnable implements Runnable {
        final PopularPeoplePlaceActivity activity;
        private final LinearLayout layout;
        private final int offset;
        private final int position;

        ExpandCollapseRunnable(PopularPeoplePlaceActivity activity, LinearLayout layout, int offset, int position) {
            this.activity = activity;
            this.layout = layout;
            this.offset = offset;
            this.position = position;
        }

        @Override
        public void run() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Example: a height of 100 with offset 30 steps to 70, then 40, then 10, and the next
            // result of -20 ends the collapse.
            int height = layout.getHeight() - offset;
            if (height <= 0) {
                layout.setVisibility(View.GONE);
                // This releases the activity's busy flag, closes the item at position and redraws
                // the list. position must still index items.
                activity.isLoadingMore = false;
                ((PopularPersonInf) activity.items.get(position)).setOpen(false);
                activity.adapter.notifyDataSetChanged();
            } else {
                // 逐步缩小高度，直到收起
                params.height = height;
                layout.setLayoutParams(params);
                // The next step is queued with the same offset and position.
                activity.scheduleScroll(layout, offset, position);
            }
        }
    }
