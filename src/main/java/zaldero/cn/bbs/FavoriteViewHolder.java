/*
 * Holds one praise row's icon and name views so recycled rows skip the lookups.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.TextView;

	class FavoriteViewHolder {
		ImageView iconView;
		TextView nameView;
		final FavoriteListAdapter adapter;
		FavoriteViewHolder(FavoriteListAdapter adapter){
			this.adapter=adapter;
		}
	}
