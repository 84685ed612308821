/*
 * Closes ChooseCityActivity without setting a result, so the caller gets RESULT_CANCELED and no
 * city.
 */
package zaldero.cn.common;

import android.view.View;

// 返回
class CityClickListener implements View.OnClickListener {
	final ChooseCityActivity activity;

	CityClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
