/*
 * Caches the five TextViews of one HtmlListAdapter row so that recycled rows skip the lookups.
 */
package zaldero.cn.user.adapter;

import android.widget.TextView;

class HtmlHolder
{

    TextView titleView;
    TextView contentView;
    final HtmlListAdapter adapter;
    TextView dateView;
    TextView statusView;
    TextView summaryView;

    HtmlHolder(HtmlListAdapter owner)
    {
        adapter = owner;
    }
}
