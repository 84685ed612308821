/*
 * Shows PersonalInfo records, one inflated row each. Recycled rows are reused through a
 * DetailHolder stored as the row's tag. Only the two-argument constructor sets the list and
 * inflater that getCount and getView rely on.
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

public class DetailListAdapter extends BaseAdapter
{

    public DetailListAdapter()
    {
    }

    public DetailListAdapter(Context context, List items)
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
        // Ids are positions, so they change when items are inserted or removed.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PersonalInfo message = (PersonalInfo)items.get(position);
        DetailHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row's tag is assumed
        // to be a DetailHolder from this adapter.
        if(convertView == null)
        {
            holder = new DetailHolder(this);
            convertView = inflater.inflate(0x7f03006b, null);
            holder.titleView = (TextView)convertView.findViewById(0x7f0700c9);
            holder.nameView = (TextView)convertView.findViewById(0x7f0700c6);
            holder.dateView = (TextView)convertView.findViewById(0x7f0700ca);
            holder.priceView = (TextView)convertView.findViewById(0x7f0701ee);
            holder.statusView = (TextView)convertView.findViewById(0x7f0700c7);
            convertView.setTag(holder);
        } else
        {
            holder = (DetailHolder)convertView.getTag();
        }
        // The holder's names don't follow the data: title shows politics, name hometown, date
        // marital, price language and status religion.
        holder.titleView.setText(message.getPolitics());
        holder.nameView.setText(message.getHometown());
        holder.dateView.setText(message.getMarital());
        holder.priceView.setText(message.getLanguage());
        holder.statusView.setText(message.getReligion());
        return convertView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List items;
}
