package zaldero.cn.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one HotBbsAdapter row: a avatar; b name, c collect count, d date, e content,
 * f location, g praise count, h comment count; i attachment, j new, k best, l hot, m recommend
 * badges.
 */
public class HotBbsViewHolder2 {

	ImageView a;
	TextView b;
	TextView c;
	TextView d;
	TextView e;
	TextView f;
	TextView g;
	TextView h;
	ImageView i;
	ImageView j;
	ImageView k;
	ImageView l;
	ImageView m;
	final HotBbsAdapter owner;

	HotBbsViewHolder2(HotBbsAdapter adapter) {
		owner = adapter;
	}
}
