/*
 * Holds the image and four text views of one cell_altcard row, found once and stored as its tag.
 */
package zaldero.cn.hunter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HunterItemViewHolder {
	final HunterItemAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	TextView statusView;
	
	HunterItemViewHolder(HunterItemAdapter adapter) {
		this.adapter = adapter;
	}
}
