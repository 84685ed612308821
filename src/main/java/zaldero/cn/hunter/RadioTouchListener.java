/*
 * Any touch on the watched view switches the time choice to the custom radio and sets timeFlag to
 * "1". Returning false leaves the event unconsumed, so the view still handles it.
 */
package zaldero.cn.hunter;

import android.view.MotionEvent;
import android.view.View;

class RadioTouchListener implements View.OnTouchListener {
	final CommEditActivity activity;

	RadioTouchListener(CommEditActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.activity.timeAnytimeRadio.setChecked(false);
		this.activity.timeCustomRadio.setChecked(true);
		this.activity.timeFlag = "1";
		return false;
	}
}
