/*
 * Caches the five text views of one HunterListAdapter row.
 */
package zaldero.cn.hunter.auth;

import android.widget.TextView;

class HunterViewHolder {
	final HunterListAdapter adapter;
	  TextView nameView;
	  TextView detailView;
	  TextView jobView;
	  TextView incomeView;
	  TextView extraView;
	  
	HunterViewHolder(HunterListAdapter adapter) {
		this.adapter = adapter;
	}
}
