/*
 * Adapter for the local images attached to a post in BBsSendPostActivity. The activity's image
 * loader draws each item into a fixed 60dp square, and tapping a thumbnail asks the activity to
 * open the preview at that position.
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

public class ImageAdapter extends BaseAdapter {
	private List items;
	private Context context;
	final BBsSendPostActivity activity;
	public ImageAdapter(BBsSendPostActivity activity, Context context,
			List items) {
		super();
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
		ImageView iv = null;
		// A new ImageView is built on every call and convertView is not reused; a null item or a
		// null context returns null.
		if (items != null && items.get(position) != null && context != null) {
			iv = new ImageView(context);
			iv.setLayoutParams(new AbsListView.LayoutParams((int) EmojiUtils
					.applyDipDimension(context, 60.0F),
					(int) EmojiUtils.applyDipDimension(context, 60.0F)));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				activity.imageLoader.displayImage("file://"+items.get(position), iv,activity.displayOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iv.setOnClickListener(new ImageClickListener(this,position));
		}

		return iv;
	}
}
