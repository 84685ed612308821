/*
 * Builds a swipe menu as a row of cells, one LinearLayout per SwipeMenu item, each holding an
 * optional icon and title. Each cell's view id is the item's index. Tapping a cell passes that
 * index to the click listener, but only once setLayout has supplied a SwipeContentLayout that
 * reports swipe enabled. setPosition records the list row for MenuListAdapter to read back.
 */
package zaldero.cn.swipemenulistview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

public class SwipeMenuLayout extends LinearLayout
    implements android.view.View.OnClickListener
{

    public SwipeMenuLayout(SwipeMenu menu, SwipeMenuListView listView)
    {
        super(menu.getContext());
        this.listView = listView;
        this.menu = menu;
        int index = 0;
        for(Iterator iterator = menu.getMenuItems().iterator(); iterator.hasNext(); index++)
        {
            SwipeMenuItem item = (SwipeMenuItem)iterator.next();
            addItemView(item, index);
        }

    }

    private ImageView createIconView(SwipeMenuItem item)
    {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    private void addItemView(SwipeMenuItem item, int index)
    {
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(item.getWidth(), -1);
        LinearLayout v = new LinearLayout(getContext());
        // The id doubles as the item index that onClick reports, so ids run 0, 1, 2 in menu order.
        v.setId(index);
        v.setGravity(17);
        v.setOrientation(1);
        v.setLayoutParams(params);
        v.setBackgroundDrawable(item.getBackground());
        v.setOnClickListener(this);
        addView(v);
        // The icon is added before the title, so a cell with both shows the icon first. A cell
        // with neither keeps only its background.
        if(item.getIcon() != null)
            v.addView(createIconView(item));
        if(!TextUtils.isEmpty(item.getTitle()))
            v.addView(createTextView(item));
    }

    private TextView createTextView(SwipeMenuItem item)
    {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(17);
        tv.setTextSize(item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener()
    {
        return onSwipeItemClickListener;
    }

    public int getPosition()
    {
        return position;
    }

    @Override
    public void onClick(View v)
    {
        // layout is dereferenced whenever a listener is set, so setLayout must be called before
        // the first tap. With swipe disabled the tap is ignored.
        if(onSwipeItemClickListener != null && layout.isSwipeEnabled())
            onSwipeItemClickListener.onSwipeItemClick(this, menu, v.getId());
    }

    public void setLayout(SwipeContentLayout layout)
    {
        this.layout = layout;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener)
    {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    private OnSwipeItemClickListener onSwipeItemClickListener;
    private SwipeMenuListView listView;
    private SwipeMenu menu;
    private SwipeContentLayout layout;
    private int position;
}
