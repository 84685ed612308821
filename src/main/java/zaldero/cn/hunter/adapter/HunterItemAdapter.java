/*
 * Binds Education records to recycled cell_altcard rows: a view holder caches the child views,
 * record fields fill the texts, and the image comes from the ImageLoader singleton with avatar
 * placeholders and a FadeInImageListener that fades each URI in on first display.
 */
package zaldero.cn.hunter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.common.model.Education;
import zaldero.cn.http.HttpHelper;

public class HunterItemAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * One listener serves all rows; its record is static, so fades are tracked per URI.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener=new FadeInImageListener();
	
	public HunterItemAdapter(Context context, ArrayList items) {
		this.context=context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// The default avatar covers loading, empty URI and failure; images are cached in memory
		// and on disk, and a corner radius of 0 pixels keeps square corners.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_avatar_default)
				.showImageForEmptyUri(R.drawable.icon_avatar_default).showImageOnFail(R.drawable.icon_avatar_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0));
		displayOptions = builder.build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HunterItemViewHolder holder;
		
		// Inflation and findViewById run only for fresh rows; the holder rides on the tag.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.cell_altcard,null);
			holder = new HunterItemViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (HunterItemViewHolder) convertView.getTag();
		}
		Education card = (Education)items.get(position);	
		holder.titleView.setText(card.getDegree());
		// An empty end time shows the start, e.g. "( 2010 )"; otherwise only the end is shown,
		// e.g. "( 2014 )", through Html.fromHtml.
		if(card.getEndTime().equals(""))
			holder.subtitleView.setText("( "+card.getStartTime()+" )");
		else
			holder.subtitleView.setText(Html.fromHtml("( "+card.getEndTime()+" )"));
		String salary = card.getDescription();
		// A description of "0" shows 面议; otherwise 元/月 is appended, e.g. "8000" becomes "8000元/月".
		if (salary.equals("0"))
			holder.priceView.setText("面议");
		else
			holder.priceView.setText(card.getDescription()+"元/月");
		holder.statusView.setText(card.getGrade());
		
		// The image address is the major string followed by HttpHelper's query string.
		String url=card.getMajor()+HttpHelper.buildQueryString();
		if(url !=null){
			imageLoader.displayImage(url, holder.imageView, displayOptions, imageListener);
		}
		return convertView;
	}
}
