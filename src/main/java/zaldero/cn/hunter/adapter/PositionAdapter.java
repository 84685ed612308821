/*
 * Binds Announcement records to recycled cell_position rows with content, formatted time and
 * subtitle, then styles an action button and status label by type. Types 0 and 3 wire the button
 * through PositionActionListener to the refresh or repost task, which use this adapter's context,
 * items and progressDialog.
 */
package zaldero.cn.hunter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.util.FormatUtil;
import zaldero.cn.common.model.Announcement;
import zaldero.cn.widget.CircleButton;
import zaldero.cn.widget.LoadingDialog;

public class PositionAdapter extends BaseAdapter {
	Context context;
	List items;
	/**
	 * Shared with the tasks: each creates a dialog only when this is null and clears it on
	 * completion, so overlapping tasks show one dialog.
	 */
	LoadingDialog progressDialog;
	private LayoutInflater inflater;
	/**
	 * Leaves context, items and inflater null, so the list methods need the two-argument
	 * constructor.
	 */
	public PositionAdapter() {
	}
	
	public PositionAdapter(Context context, List items) {
		this.context=context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		PositionViewHolder holder;
		Announcement church =(Announcement)(items.get(position));
		if (convertView == null) {
			holder = new PositionViewHolder(this);
			convertView = inflater.inflate(R.layout.cell_position, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			holder.actionButton = (CircleButton)convertView.findViewById(R.id.action);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}
		holder.titleView.setText(church.getContent());
		// getExtra must hold a decimal long, or Long.valueOf throws NumberFormatException; the
		// number goes to FormatUtil.formatTime.
		String dateline =FormatUtil.formatTime(Long.valueOf(church.getExtra()));
		holder.dateView.setText(dateline);
		holder.subtitleView.setText(church.getUrl());
		
		// Recycled rows keep the last row's visibility, so both views are hidden first and only
		// types 0 and 3 reveal them again.
		holder.actionButton.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		
		// Types 1, 2 and 4 change only background and text on views left hidden; other types keep
		// the hidden defaults.
		switch (church.getType()) {
		case 0:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.actionButton.setColor(Color.parseColor("#1ABC9C"));
			holder.actionButton.setImageResource(R.drawable.icon_reload);
			holder.statusView.setText("刷新");
			// A new listener per bind replaces the one left by a recycled row.
			holder.actionButton.setOnClickListener(new PositionActionListener(this,church,0));
			break;
		case 1:
			holder.actionButton.setBackgroundResource(R.drawable.circle_blue);
			holder.statusView.setText("待审核");
			break;
		case 2:
			//已暂停
			holder.actionButton.setBackgroundResource(R.drawable.circle_orange);
			holder.statusView.setText("已暂停");
			break;
		case 3:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText("重新发布");
			holder.actionButton.setColor(Color.parseColor("#9B59B6"));
			holder.actionButton.setImageResource(R.drawable.icon_repost);
			holder.actionButton.setOnClickListener(new PositionActionListener(this,church,1));
			break;
		case 4:
			//未通过
			holder.actionButton.setBackgroundResource(R.drawable.circle_red);
			holder.statusView.setText("未通过");
			break;

		}		
		return convertView;
	}
}
