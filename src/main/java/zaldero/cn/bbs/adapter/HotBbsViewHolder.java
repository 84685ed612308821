package zaldero.cn.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one HotBbsListAdapter post row (not the rank row of bbs.HotBbsViewHolder).
 */
public class HotBbsViewHolder {

	public TextView nameText;
	public TextView collectCountText;
	public TextView contentText;
	public ImageView headImage;
	public ImageView bestBadge;
	public ImageView hotBadge;
	public ImageView newBadge;
	public ImageView attachBadge;
	public TextView locationText;
	public ImageView recommendBadge;
	public TextView praiseCountText;
	public TextView commentCountText;
	public TextView dateText;
	final HotBbsListAdapter owner;

	public HotBbsViewHolder(HotBbsListAdapter adapter) {
		owner = adapter;
	}
}
