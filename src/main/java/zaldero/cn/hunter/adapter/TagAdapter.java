/*
 * Binds Favorite records to recycled cell_tag rows, putting getAvatar in the name view, getUrl in
 * the count view, and a checked or unchecked checkbox background on the icon from isChecked.
 */
package zaldero.cn.hunter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.common.model.Favorite;

public class TagAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Leaves items and inflater null, so the list methods need the two-argument constructor.
	 */
	public TagAdapter() {
	}
	
	public TagAdapter(Context context, List items) {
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
		TagViewHolder holder;
		Favorite favorite =(Favorite)(items.get(position));
		// Inflation and findViewById run only for fresh rows; the holder is kept as the tag.
		if (convertView == null) {
			holder = new TagViewHolder(this);
			convertView = inflater.inflate(R.layout.cell_tag, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.iconView = (TextView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		holder.nameView.setText(favorite.getAvatar());
		holder.countView.setText(favorite.getUrl());
		// Both branches set the background, so a recycled row never keeps the previous item's
		// checkbox state.
		if(favorite.isChecked()){
			holder.iconView.setBackgroundResource(R.drawable.checkbox_checked);
		}
		else{
			holder.iconView.setBackgroundResource(R.drawable.checkbox_unchecked);
		}
		return convertView;
	}
}
