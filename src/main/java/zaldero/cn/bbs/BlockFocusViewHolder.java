/*
 * Holds one block row's name, count and icon views so a recycled row skips the lookups.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.TextView;

class BlockFocusViewHolder {
	TextView nameView;
	TextView countView;
	ImageView iconView;
	final BlockFocusListAdapter adapter;
	BlockFocusViewHolder(BlockFocusListAdapter adapter){
		this.adapter=adapter;
	}
}
