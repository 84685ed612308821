/*
 * Connects a SwipeMenuListView's hooks to BaseMenuAdapter. Menu building goes to the list's
 * menuCreator. When a menu item is tapped, its row position goes to the list's select listener,
 * and then the list's menuCloser closes the open menu.
 */
package zaldero.cn.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class MenuListAdapter extends BaseMenuAdapter {

    MenuListAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        if(listView.menuCreator != null)
            listView.menuCreator.createMenu(menu);
    }

    @Override
    public void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int action) {
        if(listView.onMenuItemSelectListener != null) {
            OnMenuItemSelectListener listener = listView.onMenuItemSelectListener;
            int position = layout.getPosition();
            listener.onMenuItemSelect(position, menu, action);
        }
        // Closing runs even when no select listener is set, so a tap always closes the menu as
        // long as a closer exists.
        if(listView.menuCloser != null)
            listView.menuCloser.close();
    }

    final SwipeMenuListView listView;
}
