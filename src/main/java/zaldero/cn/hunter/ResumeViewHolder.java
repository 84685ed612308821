/*
 * Holds a pos_item row's name and detail TextViews, which ResumeAdapter.getView fills in and
 * attaches as the view's tag.
 */
package zaldero.cn.hunter;

import android.widget.TextView;

class ResumeViewHolder{
	final ResumeAdapter adapter;
	TextView nameText;
	TextView detailText;
	
	ResumeViewHolder(ResumeAdapter adapter) {
		this.adapter = adapter;
	}
}
