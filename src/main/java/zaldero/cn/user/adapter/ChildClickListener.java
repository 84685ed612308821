/*
 * Single-select handler for a child row. It posts a message with what 8 and an int array of group
 * and child index to the adapter's handler. It does nothing when no handler is set.
 */
package zaldero.cn.user.adapter;

import android.os.Message;
import android.view.View;

class ChildClickListener
    implements android.view.View.OnClickListener
{

    final MultiSelectAdapter adapter;
    private final int groupIndex;
    private final int childIndex;

    ChildClickListener(MultiSelectAdapter owner, int group, int child)
    {
        adapter = owner;
        groupIndex = group;
        childIndex = child;
    }

    @Override
    public void onClick(View v)
    {
        if(adapter.handler != null)
        {
            Message msg = adapter.handler.obtainMessage(8, new int[] {
                groupIndex, childIndex
            });
            adapter.handler.sendMessage(msg);
        }
    }
}
