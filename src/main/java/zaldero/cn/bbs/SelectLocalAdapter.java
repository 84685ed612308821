/*
 * Lists candidate locations for SelectLocalActivity as LocalBean rows and reuses views through
 * SelectLocalViewHolder. Each row shows the address when it is not empty, either a "city-name"
 * label or the city alone, and a check icon on the bean whose selected flag is set.
 * SelectLocalItemClickListener moves that flag to the tapped row, refreshes the list and returns
 * the choice to the caller.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.LocalBean;

class SelectLocalAdapter extends BaseAdapter
{

    /**
     * Package-visible because the click listener rewrites the selected flags and reads the chosen
     * bean from this list.
     */
    List items = null;
	private Context context;
	final SelectLocalActivity activity;
    
    public SelectLocalAdapter(SelectLocalActivity activity,List list,Context context)
    {
    	this.activity = activity;
        items = list;
        this.context = context;
    }

    public int getCount()
    {
        // A null list is reported as zero rows rather than failing.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }
    
    public View getView(int position, View convertView, ViewGroup viewgroup)
    {
    	SelectLocalViewHolder holder = null;
        if(convertView == null)
        {
        	convertView = LayoutInflater.from(context).inflate(R.layout.listitem_custom, null);
        	holder = new SelectLocalViewHolder(this);
        	holder.addressText =  (TextView)convertView.findViewById(R.id.customlistitem_customaddr_textView);
        	holder.checkIcon =  (ImageView)convertView.findViewById(R.id.customlistitem_customname_imageView);
        	holder.cityNameText = (TextView)convertView.findViewById(R.id.select_my_local_textView);
        	convertView.setTag(holder);
        }else
        {
        	holder = (SelectLocalViewHolder)convertView.getTag();
        }
        
        LocalBean local = (LocalBean)items.get(position);   
	        // Only an empty address hides the line. A null address throws NullPointerException
	        // because equals is called on the returned value.
	        if(!local.getAddr().equals(""))
	        	holder.addressText.setVisibility(View.VISIBLE);
	        else
	        	holder.addressText.setVisibility(View.GONE);
     
	        holder.addressText.setText(local.getAddr());
	        
	        // Unlike the search list, the label depends on the name. City "A" with name "B" gives
	        // "A-B", while an empty name shows "A" alone.
	        if(!local.getName().equals(""))
	        	holder.cityNameText.setText((new StringBuilder(String.valueOf(local.getCity()))).append("-").append(local.getName()).toString());
	        else
	        	holder.cityNameText.setText(local.getCity());
	        
	        // Setting the visibility in both branches keeps a reused row from holding the previous
	        // bean's check mark.
	        if(local.isSelected())
	        	holder.checkIcon.setVisibility(View.VISIBLE);
	        else
	        	holder.checkIcon.setVisibility(View.GONE);
	        
	        // A new listener on each bind captures this position, so a reused row selects the item
	        // it currently shows.
	        convertView.setOnClickListener(new SelectLocalItemClickListener(this,position));
        return convertView;
    }

}
