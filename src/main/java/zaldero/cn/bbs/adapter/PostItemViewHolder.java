package zaldero.cn.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one BlockDetailAdapter (or BlockPostAdapter) post row. owner is set once at
 * construction.
 */
public class PostItemViewHolder {
	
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
	final BlockDetailAdapter owner;
	
	public PostItemViewHolder(BlockDetailAdapter adapter){
		owner = adapter;
	}

}
