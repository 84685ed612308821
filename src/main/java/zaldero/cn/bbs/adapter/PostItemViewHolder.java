package zaldero.cn.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one BlockPostAdapter row. owner is set once at construction.
 */
public class PostItemViewHolder {
	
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
	final BlockPostAdapter owner;
	
	public PostItemViewHolder(BlockPostAdapter adapter){
		owner = adapter;
	}

}
