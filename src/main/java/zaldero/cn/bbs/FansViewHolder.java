/*
 * Holds one user row's icon and name views so recycled rows skip the lookups.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.TextView;

class FansViewHolder {
	ImageView iconView;
	TextView nameView;
	final FansListAdapter adapter;
	FansViewHolder(FansListAdapter adapter){
		this.adapter=adapter;
	}
}
