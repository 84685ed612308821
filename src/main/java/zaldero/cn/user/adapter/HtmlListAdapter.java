/*
 * Lists PersonalInfo records with two fields rendered from HTML markup and three as plain text.
 * Rows are reused through an HtmlHolder tag. Only the two-argument constructor sets the list and
 * inflater that getCount and getView need.
 */
package zaldero.cn.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.common.model.PersonalInfo;

public class HtmlListAdapter extends BaseAdapter
{

    public HtmlListAdapter()
    {
    }

    public HtmlListAdapter(Context context, List items)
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
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PersonalInfo message = (PersonalInfo)items.get(position);
        HtmlHolder holder;
        // First use inflates the row and finds its five views. Recycled rows must carry an
        // HtmlHolder tag from this adapter.
        if(convertView == null)
        {
            holder = new HtmlHolder(this);
            convertView = inflater.inflate(0x7f030096, null);
            holder.titleView = (TextView)convertView.findViewById(0x7f0700c6);
            holder.contentView = (TextView)convertView.findViewById(0x7f0700ca);
            holder.dateView = (TextView)convertView.findViewById(0x7f0700c7);
            holder.statusView = (TextView)convertView.findViewById(0x7f0701ee);
            holder.summaryView = (TextView)convertView.findViewById(0x7f070290);
            convertView.setTag(holder);
        } else
        {
            holder = (HtmlHolder)convertView.getTag();
        }
        // Html.fromHtml turns markup into styled text, so a tag such as <b> in hometown or
        // politics shows as styling rather than as literal text.
        holder.titleView.setText(Html.fromHtml(message.getHometown()));
        // The remaining fields are set as plain text: content gets marital, date gets religion and
        // status gets language.
        holder.contentView.setText(message.getMarital());
        holder.summaryView.setText(Html.fromHtml(message.getPolitics()));
        holder.dateView.setText(message.getReligion());
        holder.statusView.setText(message.getLanguage());
        return convertView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List items;
}
