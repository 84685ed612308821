/*
 * Lists Address records as rows with a logo image and two lines of text. Each logo is loaded
 * through Universal Image Loader with one shared set of display options. Rows are recycled through
 * a CompanyViewHolder tag, and every getView starts a new image display for the row's logo.
 */
package zaldero.cn.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import zaldero.cn.common.model.Address;
import zaldero.cn.http.HttpHelper;

public class ImageListAdapter extends BaseAdapter
{

    public ImageListAdapter()
    {
        // The no-argument constructor sets only the loading listener; items, inflater, loader and
        // options stay null.
        displayer = new DisplayedImageListener();
    }

    public ImageListAdapter(Context context, List items)
    {
        displayer = new DisplayedImageListener();
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // One drawable serves as the placeholder while loading, for an empty address and after a
        // failed load. Images are cached in memory and on disk, follow EXIF orientation, and are
        // drawn by a RoundedBitmapDisplayer with radius 0.
        displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(0x7f02006c).showImageForEmptyUri(0x7f02006c).showImageOnFail(0x7f02006c).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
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
        View view = convertView;
        CompanyViewHolder holder;
        if(view == null)
        {
            holder = new CompanyViewHolder(this);
            view = inflater.inflate(0x7f0300d3, null);
            holder.logo = (ImageView)view.findViewById(0x7f07012e);
            holder.name = (TextView)view.findViewById(0x7f07012f);
            holder.info = (TextView)view.findViewById(0x7f070380);
            view.setTag(holder);
        } else
        {
            holder = (CompanyViewHolder)view.getTag();
        }
        Address address = (Address)items.get(position);
        // name shows the city and info shows the street.
        holder.name.setText(address.getCity());
        holder.info.setText(address.getStreet());
        // The image address is a fixed base followed by the district and then the query string
        // from HttpHelper.buildQueryString.
        String url = (new StringBuilder("http://www.recruit.example")).append(address.getDistrict()).append(HttpHelper.buildQueryString()).toString();
        imageLoader.displayImage(url, holder.logo, displayOptions, displayer);
        return view;
    }

    private Context context;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayer;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List items;
}
