/*
 * Shows the picked local image paths as square thumbnails, 60 on each side after
 * EmojiUtils.applyDipDimension. Tapping a thumbnail opens the activity's photo preview at that
 * index. getView builds a new ImageView on every call and ignores convertView. Images go through
 * the activity's imageLoader with activity.options.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import zaldero.cn.util.EmojiUtils;

public class SendPostImageAdapter extends BaseAdapter {

	final SendPostActivity activity;
	
	private Context context;
	private List items;

	public SendPostImageAdapter(SendPostActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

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
		ImageView imageView = null;
		if ((items == null) || (items.get(position) == null) || (context == null)) {
			return null;
		} else {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					(int) EmojiUtils.applyDipDimension(context, 60.0f),
					(int) EmojiUtils.applyDipDimension(context, 60.0f)));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				activity.imageLoader.displayImage("file://" + (String) items.get(position), imageView, activity.options);  //加载本地图片
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener captures this position, so the preview opens on the image that was
			// tapped.
			imageView.setOnClickListener(new SendPostImageClickListener(this, position));
		}
		return imageView;
	}

}
