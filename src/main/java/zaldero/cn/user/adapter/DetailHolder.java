/*
 * Caches the five TextViews of one DetailListAdapter row so that recycled rows skip the lookups.
 */
package zaldero.cn.user.adapter;

import android.widget.TextView;

class DetailHolder
{

    TextView titleView;
    final DetailListAdapter adapter;
    TextView priceView;
    TextView nameView;
    TextView dateView;
    TextView statusView;

    DetailHolder(DetailListAdapter owner)
    {
        adapter = owner;
    }
}
