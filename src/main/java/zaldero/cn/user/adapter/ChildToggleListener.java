/*
 * Click handler for a child's checkbox in multi-select mode. It applies the same three-selection
 * limit as the row handler, using a count taken before the change.
 */
package zaldero.cn.user.adapter;

import android.view.View;
import android.widget.Toast;

class ChildToggleListener
    implements android.view.View.OnClickListener
{

    ChildToggleListener(MultiSelectAdapter owner, int group, int child)
    {
        adapter = owner;
        groupIndex = group;
        childIndex = child;
    }

    @Override
    public void onClick(View v)
    {
        MultiSelectAdapter.selectedCount = adapter.countChecked();
        // A checked group gives up its check when one of its children is checked, so the total
        // stays at the limit.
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
            // This branch leaves the group flag alone. If the group is still checked, getChildView
            // clears this child again on the next redraw.
            adapter.childChecked[groupIndex][childIndex] = !adapter.childChecked[groupIndex][childIndex];
        }
        adapter.notifyDataSetChanged();
    }

    final MultiSelectAdapter adapter;
    private final int groupIndex;
    private final int childIndex;
}
