package zaldero.cn.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one HotBbsAdapter row: the avatar, texts, and the attachment, new, best, hot
 * and recommend badges.
 */
public class HotBbsViewHolder2 {

	ImageView avatarImage;
	TextView nameText;
	TextView collectCountText;
	TextView dateText;
	TextView contentText;
	TextView locationText;
	TextView praiseCountText;
	TextView commentCountText;
	ImageView attachmentIcon;
	ImageView newIcon;
	ImageView bestIcon;
	ImageView hotIcon;
	ImageView recommendIcon;
	final HotBbsAdapter owner;

	HotBbsViewHolder2(HotBbsAdapter adapter) {
		owner = adapter;
	}
}
