package zaldero.cn.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one PostListAdapter row, with the badge that marks new activity on a post.
 */
public class PostListViewHolder {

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
	public ImageView dynamicBadge;
	final PostListAdapter owner;

	public PostListViewHolder(PostListAdapter adapter) {
		owner = adapter;
	}
}
