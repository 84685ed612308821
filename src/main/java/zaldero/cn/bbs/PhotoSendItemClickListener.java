/*
 * Handles a tap on one grid cell. The add tile opens the popup menu unless the limit has been
 * reached, and any photo cell opens the preview at its position.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.R;

class PhotoSendItemClickListener implements View.OnClickListener {
        final PhotoSendGridAdapter adapter;
        private final int position;

        PhotoSendItemClickListener(PhotoSendGridAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if ("-1".equals(adapter.paths.get(position))) {
                // The list includes the add tile, so 3 photos plus the tile give a size of 4, and
                // the warning is shown instead of the menu.
                if (adapter.paths.size() > 3) {
                    adapter.activity.showMessage(adapter.activity.getString(R.string.count_limit_warning));
                } else {
                    adapter.activity.hideKeyboard();
                    adapter.activity.showPopupMenu();
                }
            } else {
                adapter.activity.previewImage(position);
            }
        }
    }
