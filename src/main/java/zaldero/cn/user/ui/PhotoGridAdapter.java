/*
 * Shows each picked photo path as a fixed-size square image and sends a tap on a square back to
 * the activity's preview by position. The list is kept by reference, so the activity's changes
 * show after notifyDataSetChanged.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import zaldero.cn.util.EmojiUtils;

/**
 * The photos picked for the post (local file paths), as 60dp squares; a tap opens the preview.
 * The same as bbs.ImageAdapter for BBsSendPostActivity.
 */
class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {

	final SharePositionToBBS activity;
	private final Context context;
	private final List items;

	PhotoGridAdapter(SharePositionToBBS activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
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
		// The 60dp side is converted to pixels for this screen's density, so the squares keep
		// their size on every screen.
		int size = (int) EmojiUtils.applyDipDimension(context, 60.0F);
		ImageView iv = new ImageView(context);
		iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.imageLoader.displayImage("file://" + items.get(position), iv, activity.displayOptions);
		// onClick reads this position back from the tag to choose the photo.
		iv.setTag(position);
		iv.setOnClickListener(this);
		return iv;
	}

	@Override
	public void onClick(View v) {
		activity.showPhoto((Integer) v.getTag());
	}
}
