/*
 * Plain holder for one row's title, time, icon, container and two buttons, tied to the
 * AddBlockAdapter that created it.
 */
package zaldero.cn.bbs;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {

	final AddBlockAdapter outer;
	public TextView titleView;
	public TextView timeView;
	public ImageView icon;
	public LinearLayout container;
	Button actionButton;
	Button secondButton;

	ItemViewHolder(AddBlockAdapter addBlockAdapter) {
		outer = addBlockAdapter;
	}
}
