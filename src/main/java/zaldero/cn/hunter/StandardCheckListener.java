package zaldero.cn.hunter;

import android.widget.CompoundButton;

class StandardCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PosEditActivity activity;

	StandardCheckListener(PosEditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
		if (isChecked)
			this.activity.textBuffer.append("国家标准");
		else
			this.activity.textBuffer.append("");
	}
}
