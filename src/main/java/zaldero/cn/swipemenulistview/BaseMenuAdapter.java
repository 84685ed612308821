package zaldero.cn.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's own adapter: each row view it returns is put into a SwipeContentLayout beside
 * that row's menu. Everything else is passed through to the wrapped adapter.
 */
public abstract class BaseMenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

    public BaseMenuAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /** Fills the menu of a newly created row. */
    public abstract void createMenu(SwipeMenu menu);

    /** A menu item of the row shown by layout was clicked; index is its order in the menu. */
    public abstract void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);

    @Override
    public void onSwipeItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
        onMenuItemClick(layout, menu, index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeContentLayout row;
        if (convertView == null) {
            View content = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(context);
            createMenu(menu);
            SwipeMenuLayout menuLayout = new SwipeMenuLayout(menu, (SwipeMenuListView) parent);
            menuLayout.setOnSwipeItemClickListener(this);
            row = new SwipeContentLayout(content, menuLayout);
        } else {
            // A recycled row shows another item now: its menu starts closed.
            row = (SwipeContentLayout) convertView;
            row.reset();
            adapter.getView(position, row.getContentView(), parent);
        }
        row.getMenuLayout().setPosition(position);
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    private final Context context;
    private final ListAdapter adapter;
}
