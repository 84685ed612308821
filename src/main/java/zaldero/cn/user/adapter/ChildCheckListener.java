/*
 * Click handler for a child row in multi-select mode. It toggles the child's flag under a limit of
 * three selections, where checked children and checked groups both count. It then redraws the
 * list.
 */
package zaldero.cn.user.adapter;

import android.view.View;
import android.widget.Toast;

class ChildCheckListener
    implements android.view.View.OnClickListener
{

    ChildCheckListener(MultiSelectAdapter owner, int group, int child)
    {
        adapter = owner;
        groupIndex = group;
        childIndex = child;
    }

    @Override
    public void onClick(View v)
    {
        MultiSelectAdapter.selectedCount = adapter.countChecked();
        // At three or more, checking a child of a checked group swaps the group's check for the
        // child's, so e.g. 3 stays 3. Any other unchecked child is refused with a toast and stays
        // unchecked.
        if(MultiSelectAdapter.selectedCount >= 3 && !adapter.childChecked[groupIndex][childIndex] && adapter.groupChecked[groupIndex])
        {
            v.setClickable(true);
            adapter.childChecked[groupIndex][childIndex] = true;
            adapter.groupChecked[groupIndex] = false;
        } else
        if(MultiSelectAdapter.selectedCount >= 3 && !adapter.childChecked[groupIndex][childIndex])
        {
            v.setClickable(false);
            adapter.childChecked[groupIndex][childIndex] = false;
            Toast.makeText(adapter.context, "\u6700\u591A\u9009\u4E09\u9879\uFF01", 0).show();
        } else
        {
            v.setClickable(true);
            adapter.childChecked[groupIndex][childIndex] = !adapter.childChecked[groupIndex][childIndex];
            // Checking a child clears its group's flag, so the group and the child are not both
            // counted.
            if(adapter.childChecked[groupIndex][childIndex])
                adapter.groupChecked[groupIndex] = false;
        }
        adapter.notifyDataSetChanged();
    }

    final MultiSelectAdapter adapter;
    private final int groupIndex;
    private final int childIndex;
}
