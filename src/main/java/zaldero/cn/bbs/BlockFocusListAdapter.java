/*
 * Shows followed forum blocks in a list, one row per ZhiyouBlockBean, and reuses row views through
 * a BlockFocusViewHolder stored as the view's tag. Row icons load through the activity's
 * imageLoader with its displayOptions, so the activity must set both before the list draws.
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
import zaldero.cn.bbs.bean.ZhiyouBlockBean;

/**
 * 
 * 板块关注的列表的adpater
 * 
 */
class BlockFocusListAdapter extends BaseAdapter {

	final BlockFocusListActivity activity;
	private List items;
	private LayoutInflater inflater;
	private Context context;

	public BlockFocusListAdapter(BlockFocusListActivity activity, List items, Context context) {
		this.activity = activity;
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The row count follows the items list given at construction, so changes to that list appear
	 * after notifyDataSetChanged.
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
		BlockFocusViewHolder holder = null;
		// A new row is inflated and its three views are looked up once; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_block,
					null);
			holder = new BlockFocusViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tvSubTitle);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ImgIcon);
			convertView.setTag(holder);
		} else {
			holder = (BlockFocusViewHolder) convertView.getTag();
		}

		ZhiyouBlockBean entity = (ZhiyouBlockBean) items.get(position);
		holder.nameView.setText(entity.getForumName());
		// The follower count is followed by "人关注", so a count of 12 shows as "12人关注".
		holder.countView.setText(new StringBuilder().append(entity.getAttentCount()).append("人关注").toString());
		activity.imageLoader.displayImage(entity.getAttachPath(),
				holder.iconView, activity.displayOptions);

		return convertView;
	}

}
