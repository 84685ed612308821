/*
 * Keeps the shared holiday text buffer in step with one check box. Checking inserts "国家标准" at the
 * front without a comma, and unchecking removes its first occurrence; its four characters give the
 * +4 delete end. Placing it first lets OtherCheckListener's ",其他" follow directly after it.
 */
package zaldero.cn.hunter;

import android.widget.CompoundButton;

class StandardCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PosEditActivity activity;

	StandardCheckListener(PosEditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
		if (isChecked)
			this.activity.textBuffer.insert(0, "国家标准");
		else if (this.activity.textBuffer.indexOf("国家标准") >= 0)
			this.activity.textBuffer.delete(this.activity.textBuffer.indexOf("国家标准"), this.activity.textBuffer.indexOf("国家标准") + 4);
	}
}
