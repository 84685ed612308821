/*
 * Drives an expandable list of name-value pairs in either multi-select or single-select mode. In
 * multi-select mode each group and child row shows a checkbox backed by groupChecked and
 * childChecked, whose indexes mirror the group and child lists. The listener classes read and
 * write those arrays directly and then call notifyDataSetChanged. In single-select mode the
 * checkboxes are hidden and taps are posted as messages to the handler set through setHandler.
 * getSelectedValues and getSelectedNames turn the flags into comma-joined strings.
 */
package zaldero.cn.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MultiSelectAdapter extends BaseExpandableListAdapter
{

    public MultiSelectAdapter(Context context, List groups, List children, boolean multi)
    {
        groupItems = new ArrayList();
        childItems = new ArrayList();
        extras = new ArrayList();
        this.context = context;
        groupItems = groups;
        childItems = children;
        multiSelect = multi;
        // The flag arrays are sized from groups and from each child list. children therefore needs
        // a List at every group index, and later changes to the lists are not reflected in the
        // arrays.
        childChecked = new boolean[groups.size()][];
        groupChecked = new boolean[groups.size()];
        for(int i = 0; i < groups.size(); i++)
            childChecked[i] = new boolean[((List)children.get(i)).size()];

    }

    /**
     * Checked children and checked groups count alike, so a checked group costs one selection
     * whatever its size. The listeners compare this total with 3.
     */
    public int countChecked()
    {
        int count = 0;
        for(int i = 0; i < childChecked.length; i++)
        {
            for(int j = 0; j < childChecked[i].length; j++)
                if(childChecked[i][j])
                    count++;

        }

        for(int j = 0; j < groupChecked.length; j++)
            if(groupChecked[j])
                count++;

        return count;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * Scans the whole array without stopping early; an empty group returns false.
     */
    public boolean hasCheckedChild(int groupPosition)
    {
        boolean result = false;
        boolean checks[] = childChecked[groupPosition];
        int i = checks.length;
        for(int j = 0; j < i; j++)
        {
            if(checks[j])
                result = true;
        }

        return result;
    }

    /**
     * Checked groups come first in group order, then checked children. For example, group 1 with
     * value a and child (0,2) with value b give ",a,b", which becomes "a,b". Nothing checked
     * yields an empty string.
     */
    public String getSelectedValues()
    {
        StringBuilder result = new StringBuilder();
        for(int i = 0; i < groupChecked.length; i++)
            if(groupChecked[i])
                result.append(",").append(((BasicNameValuePair)groupItems.get(i)).getValue());

        for(int i = 0; i < childChecked.length; i++)
        {
            for(int j = 0; j < childChecked[i].length; j++)
                if(childChecked[i][j])
                    result.append(",").append(((BasicNameValuePair)((List)childItems.get(i)).get(j)).getValue());

        }

        String result_str = result.toString();
        // Every value is appended after a comma, so only the first comma needs removing.
        // replaceFirst treats the comma as a regex, which matches a literal comma.
        if(result_str.startsWith(","))
            result_str = result_str.replaceFirst(",", "");
        return result_str;
    }

    /**
     * Same order and joining as getSelectedValues, but with each pair's name.
     */
    public String getSelectedNames()
    {
        StringBuilder result = new StringBuilder();
        for(int i = 0; i < groupChecked.length; i++)
            if(groupChecked[i])
                result.append(",").append(((BasicNameValuePair)groupItems.get(i)).getName());

        for(int i = 0; i < childChecked.length; i++)
        {
            for(int j = 0; j < childChecked[i].length; j++)
                if(childChecked[i][j])
                    result.append(",").append(((BasicNameValuePair)((List)childItems.get(i)).get(j)).getName());

        }

        String result_str = result.toString();
        if(result_str.startsWith(","))
            result_str = result_str.replaceFirst(",", "");
        return result_str;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns the pair's value, which matches the text shown in the row.
        return ((BasicNameValuePair)((List)childItems.get(groupPosition)).get(childPosition)).getValue();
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
        if(view == null)
        {
            LayoutInflater layout = LayoutInflater.from(context);
            view = layout.inflate(0x7f03007c, null);
        }
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // These params indent the checkbox in multi-select mode, or the text when the checkbox is
        // hidden.
        params.leftMargin = 40;
        CheckBox checkbox = (CheckBox)view.findViewById(0x7f07023e);
        TextView text = (TextView)view.findViewById(0x7f07023f);
        text.setText(((BasicNameValuePair)((List)childItems.get(groupPosition)).get(childPosition)).getValue());
        if(multiSelect)
        {
            // Row taps go to ChildCheckListener and checkbox taps go to ChildToggleListener; both
            // enforce the three-selection limit.
            view.setOnClickListener(new ChildCheckListener(this, groupPosition, childPosition));
            checkbox.setLayoutParams(params);
            // A checked group overrides its children: each child is unchecked here as it is drawn,
            // and its checkbox stops taking clicks.
            if(groupChecked[groupPosition])
            {
                checkbox.setClickable(false);
                childChecked[groupPosition][childPosition] = false;
            }
            checkbox.setChecked(childChecked[groupPosition][childPosition]);
            checkbox.setOnClickListener(new ChildToggleListener(this, groupPosition, childPosition));
        } else
        {
            // Single-select rows post their group and child index to the handler instead of
            // changing any flag.
            view.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
            checkbox.setVisibility(8);
            text.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return ((List)childItems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return ((BasicNameValuePair)groupItems.get(groupPosition)).getValue();
    }

    @Override
    public int getGroupCount()
    {
        return groupItems.size();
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
            LayoutInflater layout = LayoutInflater.from(context);
            view = layout.inflate(0x7f03007b, null);
        }
        CheckBox checkbox = (CheckBox)view.findViewById(0x7f07023e);
        if(multiSelect)
        {
            checkbox.setChecked(groupChecked[groupPosition]);
            checkbox.setOnClickListener(new GroupCheckListener(this, groupPosition));
        } else
        {
            checkbox.setVisibility(8);
            // Only groups without children take taps in single-select mode. A group with children
            // gets no click listener and is made unclickable, leaving the tap to the list.
            if(childChecked[groupPosition].length == 0)
                view.setOnClickListener(new GroupClickListener(this, groupPosition));
            else
            {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }
        TextView text = (TextView)view.findViewById(0x7f07023f);
        text.setText(((BasicNameValuePair)groupItems.get(groupPosition)).getValue());
        ImageView indicatorView = (ImageView)view.findViewById(0x7f070240);
        // The indicator image switches between two drawables depending on whether the group is
        // expanded.
        if(isExpanded)
            indicatorView.setBackgroundResource(0x7f0200b4);
        else
            indicatorView.setBackgroundResource(0x7f0200b3);
        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    private List groupItems;
    private List childItems;
    private List extras;
    Context context;
    Handler handler;
    private boolean multiSelect;
    boolean groupChecked[];
    boolean childChecked[][];
    /**
     * Static, so the count last taken by any listener is shared by every instance of this adapter.
     */
    static int selectedCount = 0;

}
