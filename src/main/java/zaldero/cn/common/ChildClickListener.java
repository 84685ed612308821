/*
 * Returns the tapped city to the caller of ChooseCityActivity and closes it. children holds one
 * list per province group. The chosen child's getName goes out as cityId and its getCity as
 * cityName.
 */
package zaldero.cn.common;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import zaldero.cn.common.model.ResumeSummary;

/**
 * 选中城市：返回城市id（cityId）和名称（cityName）
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ChooseCityActivity activity;

	ChildClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		ResumeSummary city = (ResumeSummary) ((ArrayList) activity.children.get(groupPosition))
				.get(childPosition);
		Intent intent = new Intent();
		intent.putExtra("cityId", city.getName());
		intent.putExtra("cityName", city.getCity());
		activity.setResult(ChooseCityActivity.RESULT_OK, intent);
		activity.finish();
		// Returning true marks the click as handled by this listener.
		return true;
	}
}
