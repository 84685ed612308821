/*
 * Lets the city chooser pick a province that has no city list. A null children entry marks such a
 * group, which is returned as cityId (getName) and cityName (getCity), just like a city.
 */
package zaldero.cn.common;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import zaldero.cn.common.model.ResumeSummary;

/**
 * 点击没有下级城市的省份（或“不限”）时选中它并返回；有下级城市的省份照常展开
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ChooseCityActivity activity;

	GroupClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.children.get(groupPosition) != null) {
			// Returning false leaves the list to expand or collapse the group as usual.
			return false;
		}
		ResumeSummary city = (ResumeSummary) activity.groups.get(groupPosition);
		Intent intent = new Intent();
		intent.putExtra("cityId", city.getName());
		intent.putExtra("cityName", city.getCity());
		activity.setResult(ChooseCityActivity.RESULT_OK, intent);
		activity.finish();
		return true;
	}
}
