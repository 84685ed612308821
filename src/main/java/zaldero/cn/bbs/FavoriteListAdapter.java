/*
 * Lists the users who praised a post, one row per HotBbsBean with name and head image, using the
 * same row layout as the fans list. Row views are reused through a FavoriteViewHolder stored in
 * the view's tag, and images load through the activity's imageLoader and displayOptions.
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
import zaldero.cn.bbs.bean.HotBbsBean;

/**
 * 点赞用户列表adpater
 *
 */
class FavoriteListAdapter extends BaseAdapter {

	final FavoriteListActivity activity;
	private List items;
	private LayoutInflater inflater;
	private Context context;

	public FavoriteListAdapter(FavoriteListActivity activity, List items, Context context) {
		this.activity = activity;
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Counts the list given at construction; updates appear after notifyDataSetChanged.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder = null;
		// A new row is inflated and its views looked up once; a recycled row takes its holder from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_myfans_item,
					null);
			holder = new FavoriteViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ImgIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvTitle);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}
		HotBbsBean resultObject = (HotBbsBean) items.get(position);
		holder.nameView.setText(resultObject.getPersonName());
		
		activity.imageLoader.displayImage(resultObject.getPersonHead(),
		holder.iconView, activity.displayOptions);
		
		return convertView;
	}

}
