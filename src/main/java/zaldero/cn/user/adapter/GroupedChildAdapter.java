/*
 * Feeds an expandable list from ResumeSummary records. groups holds the group records, and
 * children holds, at the same index, an ArrayList of that group's ResumeSummary children. Both
 * levels return and display only the record's city. Rows are inflated from two layouts but written
 * into the same text view id.
 */
package zaldero.cn.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.common.model.ResumeSummary;

public class GroupedChildAdapter extends BaseExpandableListAdapter
{

    public GroupedChildAdapter()
    {
    }

    public GroupedChildAdapter(Activity activity, ArrayList groups, ArrayList children)
    {
        this.activity = activity;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns the city string, not the ResumeSummary, so callers get text back.
        return ((ResumeSummary)((ArrayList)children.get(groupPosition)).get(childPosition)).getCity();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return (long)childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A recycled view is kept as is and only its text is rewritten. The text view is looked up
        // on every call.
        if(view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(0x7f030056, null);
        }
        TextView title = (TextView)view.findViewById(0x7f070192);
        title.setText(((ResumeSummary)((ArrayList)children.get(groupPosition)).get(childPosition)).getCity());
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A null entry in children counts as a group with no children and returns 0 instead of
        // throwing.
        if(children.get(groupPosition) != null)
            return ((ArrayList)children.get(groupPosition)).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return ((ResumeSummary)groups.get(groupPosition)).getCity();
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return (long)groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if(view == null)
        {
            LayoutInflater layout = LayoutInflater.from(activity);
            view = layout.inflate(0x7f030055, null);
        }
        TextView title = (TextView)view.findViewById(0x7f070192);
        title.setText(((ResumeSummary)groups.get(groupPosition)).getCity());
        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are plain positions, so they stay stable only while groups and children keep their
        // order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    private Activity activity;
    private ArrayList children;
    private ArrayList groups;
}
