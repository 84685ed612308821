/*
 * Opens the profile screen of the user tapped in the praise list, passing name, head image, gender
 * and person id as extras.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import zaldero.cn.bbs.bean.HotBbsBean;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteListActivity activity;
	FavoriteItemClickListener(FavoriteListActivity activity) {
		this.activity = activity;
	}
	/*
	 * 点击item
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Positions run one ahead of items, so position 1 maps to item 0; position 0 and
			// positions past the last item are ignored.
			if (position < 1 || position > activity.items.size()) {
				return;
			}
			Intent intent = new Intent(activity.context, BBsUserInfoActivity.class);
			intent.putExtra("username", ((HotBbsBean)activity.items.get(position-1)).getPersonName());
			intent.putExtra("user_img", ((HotBbsBean)activity.items.get(position-1)).getPersonHead());
			intent.putExtra("gender", ((HotBbsBean)activity.items.get(position-1)).getGender());
			intent.putExtra("personId", ((HotBbsBean)activity.items.get(position-1)).getPersonId());
			activity.startActivity(intent);
	}
}
