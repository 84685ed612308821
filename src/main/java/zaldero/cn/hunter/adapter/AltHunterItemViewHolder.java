/*
 * Holds the image and four text views of one cell_vcard row, found once and kept as the row's tag.
 */
package zaldero.cn.hunter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AltHunterItemViewHolder {
	final AltHunterItemAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	TextView statusView;
	
	AltHunterItemViewHolder(AltHunterItemAdapter adapter) {
		this.adapter = adapter;
	}
}
