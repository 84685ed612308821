/*
 * Holds the four TextViews of one InfoListAdapter row for reuse.
 */
package zaldero.cn.user.adapter;

import android.widget.TextView;

class InfoHolder
{

    TextView nameView;
    final InfoListAdapter adapter;
    TextView summaryView;
    TextView timeView;
    TextView statusView;

    InfoHolder(InfoListAdapter owner)
    {
        adapter = owner;
    }
}
