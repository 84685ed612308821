/*
 * Lists PersonalInfo records in rows of four text views. A row is inflated once, and recycled rows
 * are reused through an InfoHolder tag. Only the two-argument constructor sets the list and
 * inflater used by getCount and getView.
 */
package zaldero.cn.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.common.model.PersonalInfo;

public class InfoListAdapter extends BaseAdapter
{

    public InfoListAdapter()
    {
    }

    public InfoListAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they shift whenever the list changes.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PersonalInfo message = (PersonalInfo)items.get(position);
        InfoHolder holder;
        // A recycled row is assumed to carry an InfoHolder set by this adapter; a row from
        // elsewhere would fail the cast.
        if(convertView == null)
        {
            holder = new InfoHolder(this);
            convertView = inflater.inflate(0x7f030024, null);
            holder.nameView = (TextView)convertView.findViewById(0x7f0700c9);
            holder.summaryView = (TextView)convertView.findViewById(0x7f0700c6);
            holder.timeView = (TextView)convertView.findViewById(0x7f0700ca);
            holder.statusView = (TextView)convertView.findViewById(0x7f0700c7);
            convertView.setTag(holder);
        } else
        {
            holder = (InfoHolder)convertView.getTag();
        }
        // The views are filled by getter: name gets politics, time gets marital, status gets
        // religion and summary gets hometown.
        holder.nameView.setText(message.getPolitics());
        holder.timeView.setText(message.getMarital());
        holder.statusView.setText(message.getReligion());
        holder.summaryView.setText(message.getHometown());
        return convertView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List items;
}
