package zaldero.cn.bbs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one BbsPostAdapter floor row: a avatar, b nick name, c title line, d floor,
 * e time, f level icon, g content, h image panel, i reply area, j reply list, k "more replies".
 */
public class BbsPostViewHolder {

	ImageView a;
	TextView b;
	TextView c;
	TextView d;
	TextView e;
	ImageView f;
	TextView g;
	LinearLayout h;
	View i;
	LinearLayout j;
	TextView k;
	final BbsPostAdapter owner;

	BbsPostViewHolder(BbsPostAdapter adapter) {
		owner = adapter;
	}
}
