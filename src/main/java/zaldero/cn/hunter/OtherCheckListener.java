/*
 * Keeps the shared holiday text buffer in step with one check box. Checking appends ",其他", and
 * unchecking removes its first occurrence; its three characters give the +3 end of the delete
 * range. PosUpdateTask strips the leading comma this can leave.
 */
package zaldero.cn.hunter;

import android.widget.CompoundButton;

class OtherCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PosEditActivity activity;

	OtherCheckListener(PosEditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
		if (isChecked)
			this.activity.textBuffer.append(",其他");
		else if (this.activity.textBuffer.indexOf(",其他") >= 0)
			this.activity.textBuffer.delete(this.activity.textBuffer.indexOf(",其他"), this.activity.textBuffer.indexOf(",其他") + 3);
	}
}
