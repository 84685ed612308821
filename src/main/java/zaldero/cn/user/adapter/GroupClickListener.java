/*
 * Single-select handler for a group row that has no children. It posts what 9 with the group index
 * as an Integer to the adapter's handler, if one is set.
 */
package zaldero.cn.user.adapter;

import android.os.Message;
import android.view.View;

class GroupClickListener
    implements android.view.View.OnClickListener
{

    final MultiSelectAdapter adapter;
    private final int groupIndex;

    GroupClickListener(MultiSelectAdapter owner, int group)
    {
        adapter = owner;
        groupIndex = group;
    }

    @Override
    public void onClick(View v)
    {
        if(adapter.handler != null)
        {
            Message msg = adapter.handler.obtainMessage(9, Integer.valueOf(groupIndex));
            adapter.handler.sendMessage(msg);
        }
    }
}
