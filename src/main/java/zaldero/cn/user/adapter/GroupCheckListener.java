/*
 * Click handler for a group checkbox in multi-select mode. Checking a group clears all of its
 * children. The three-selection limit applies to the count taken before the change.
 */
package zaldero.cn.user.adapter;

import android.view.View;
import android.widget.Toast;

class GroupCheckListener
    implements android.view.View.OnClickListener
{

    GroupCheckListener(MultiSelectAdapter owner, int group)
    {
        adapter = owner;
        groupIndex = group;
    }

    @Override
    public void onClick(View v)
    {
        MultiSelectAdapter.selectedCount = adapter.countChecked();
        // At the limit, a group may still be checked if it replaces its checked children. For
        // example, three checked children in the group drop to one checked group.
        if(MultiSelectAdapter.selectedCount >= 3 && !adapter.groupChecked[groupIndex] && adapter.hasCheckedChild(groupIndex))
        {
            v.setClickable(true);
            adapter.groupChecked[groupIndex] = true;
            for(int i = 0; i < adapter.childChecked[groupIndex].length; i++)
                adapter.childChecked[groupIndex][i] = false;

        } else
        if(MultiSelectAdapter.selectedCount >= 3 && !adapter.groupChecked[groupIndex] && !adapter.hasCheckedChild(groupIndex))
        {
            v.setClickable(false);
            adapter.groupChecked[groupIndex] = false;
            Toast.makeText(adapter.context, "\u6700\u591A\u9009\u4E09\u9879\uFF01", 0).show();
        } else
        {
            v.setClickable(true);
            adapter.groupChecked[groupIndex] = !adapter.groupChecked[groupIndex];
        }
        // This runs after any branch, so a group toggled on below the limit also loses its
        // children's checks.
        if(adapter.groupChecked[groupIndex])
            for(int i = 0; i < adapter.childChecked[groupIndex].length; i++)
                adapter.childChecked[groupIndex][i] = false;

        adapter.notifyDataSetChanged();
    }

    final MultiSelectAdapter adapter;
    private final int groupIndex;
}
