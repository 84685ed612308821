/*
 * Caches the title TextView of a customer row and registers itself as the row's tag, which
 * CooperateCustomerAdapter reads back for recycled views.
 */
package zaldero.cn.hunter;

import android.view.View;
import android.widget.TextView;

import zaldero.cn.R;

class CooperateCustomerViewHolder {
	final CooperateCustomerAdapter adapter;
	TextView titleText;

	public CooperateCustomerViewHolder(CooperateCustomerAdapter adapter, View view) {
		this.adapter = adapter;
		titleText = (TextView) view.findViewById(R.id.title_text);
		view.setTag(this);
	}
}
