/*
 * Binds forum blocks (ZhiyouBlockBean) into rows showing an icon, the forum name and a follower
 * count, plus one of two buttons chosen by whether the block is already followed. Rows are
 * recycled through an ItemViewHolder kept as the view's tag. Each bind attaches new click
 * listeners to the row container and both buttons, carrying the row's position and forum ID back
 * to this adapter. Icons load through the owning AddBlockActivity's imageLoader with its
 * displayOptions, so that activity must have both set before the list is shown.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;

public class AddBlockAdapter extends BaseAdapter {

	final AddBlockActivity activity;
	
	Context context;
	List items;
	private LayoutInflater inflater;

	public AddBlockAdapter(AddBlockActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The position itself serves as the ID, so an ID follows the slot, not the block, when the
	 * list changes.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if ((this.items == null) || (this.items.get(position) == null)) {
			return null;
		} else {
			// Inflation and child lookups happen only for a new row; a recycled row reuses the
			// cached holder, so the inflated layout must contain all six looked-up IDs.
			if (convertView == null) {
				convertView = this.inflater.inflate(2130903072, null);
				holder = new ItemViewHolder(this);
				holder.icon = ((ImageView) convertView.findViewById(R.id.block_icon));
				holder.titleView = ((TextView) convertView.findViewById(R.id.block_title));
				holder.timeView = ((TextView) convertView.findViewById(R.id.block_desc));
				holder.actionButton = ((Button) convertView.findViewById(R.id.action));
				holder.secondButton = ((Button) convertView.findViewById(R.id.action_second));
				holder.container = ((LinearLayout) convertView.findViewById(R.id.item_container));
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			ZhiyouBlockBean block = (ZhiyouBlockBean) this.items.get(position);
			holder.titleView.setText(block.getForumName());
			holder.timeView.setText(block.getAttentCount() + "人 关注");
			try {
				// Any exception from the image loader is caught here, so the buttons and listeners
				// below are still bound.
				activity.imageLoader.displayImage(block.getAttachPath(), holder.icon, activity.displayOptions);
			} catch (Exception e) {
				
			}
			holder.container.setOnClickListener(new BlockClickListener(this, position));  //进入对应的版块列表
			// Exactly one of the two buttons is visible: "1" shows secondButton, and any other
			// value, null included, shows actionButton.
			if ("1".equals(block.getIs_attentioned())) {  //已关注
				holder.actionButton.setVisibility(View.GONE);
				holder.secondButton.setVisibility(View.VISIBLE);
			} else {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.GONE);
			}
			String forumId = block.getForumId();
			// Listeners are rebuilt on every bind so a recycled row never keeps the position or
			// forum ID of the item it showed before.
			holder.actionButton.setOnClickListener(new ActionClickListener(this, forumId, position));
			holder.secondButton.setOnClickListener(new SecondActionClickListener(this, forumId, position));
			return convertView;
		}
	}
	
}
