/*
 * Fields for the views of one BbsPostAdapter floor row: the poster, floor number and time, the
 * content with its image panel, and the reply area with its list and more-replies text. owner is
 * the adapter passed in.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one BbsPostAdapter floor row.
 */
public class BbsPostViewHolder {

	ImageView avatarImage;
	TextView nickNameText;
	TextView replyButton;
	TextView floorText;
	TextView timeText;
	ImageView levelIcon;
	TextView contentText;
	LinearLayout imagePanel;
	View replyArea;
	LinearLayout replyList;
	TextView moreRepliesText;
	final BbsPostAdapter owner;

	BbsPostViewHolder(BbsPostAdapter adapter) {
		owner = adapter;
	}
}
