/*
 * Caches the title TextView of a company list row and stores itself as the row view's tag, so that
 * recycled rows can reuse it.
 */
package zaldero.cn.hunter;

import android.view.View;
import android.widget.TextView;

import zaldero.cn.R;

class CompanyViewHolder {
	final CompanyListAdapter adapter;
	TextView titleText;
	
	public CompanyViewHolder(CompanyListAdapter adapter, View view) {
		this.adapter = adapter;
		titleText = (TextView) view.findViewById(R.id.title_text);
		view.setTag(this);
	}
}
