/*
 * Lists location search results for SearchLocaltionActivity as LocalBean rows and reuses views
 * through LocalSearchViewHolder tags. Each row shows the address, which is hidden when empty, and
 * a "city-name" label. Tapping a row hands its position to LocalSearchItemClickListener, which
 * takes the bean from items.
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

class LocalSearchAdapter extends BaseAdapter
{

    /**
     * Package-visible because the click listener reads the tapped bean from this list.
     */
    List items = null;
    private Context context;
    final SearchLocaltionActivity activity;
    
    public LocalSearchAdapter(SearchLocaltionActivity activity,List list, Context context)
    {
    	this.activity = activity;
        items = list;
        this.context = context;
    }

    public int getCount()
    {
        return items.size();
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
    	LocalSearchViewHolder holder = null;
        if(convertView == null)
        {
        	convertView = LayoutInflater.from(context).inflate(R.layout.listitem_custom, null);
        	holder = new LocalSearchViewHolder(this);
        	holder.addressText =  (TextView)convertView.findViewById(R.id.customlistitem_customaddr_textView);
        	holder.checkIcon =  (ImageView)convertView.findViewById(R.id.customlistitem_customname_imageView);
        	holder.cityNameText = (TextView)convertView.findViewById(R.id.select_my_local_textView);
        	convertView.setTag(holder);
        }else
        {
        	holder = (LocalSearchViewHolder)convertView.getTag();
        }
        
    
	        LocalBean local = (LocalBean)items.get(position);
	        
	        // Only an empty address hides the line. A null address throws NullPointerException
	        // here, because equals is called on the returned value.
	        if(!local.getAddr().equals(""))
	        	holder.addressText.setVisibility(View.VISIBLE);
	        else
	        	holder.addressText.setVisibility(View.GONE);
	     
	        holder.addressText.setText(local.getAddr());
	        // For city "A" and name "B" the label is "A-B". An empty city gives an empty label
	        // even when a name is set.
	        if(!local.getCity().equals(""))
	        	holder.cityNameText.setText((new StringBuilder(String.valueOf(local.getCity()))).append("-").append(local.getName()).toString());
	        else
	        	holder.cityNameText.setText("");
	        
	        // A new listener on each bind captures the current position, so a reused row acts on
	        // the item it now shows.
	        convertView.setOnClickListener(new LocalSearchItemClickListener(this,position));
        return convertView;
    }

}
