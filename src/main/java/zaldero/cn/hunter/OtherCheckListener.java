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
		else
			this.activity.textBuffer.append("");
	}
}
