/*
 * Receives tap selections from the adapter, writes them into the picker's target view and closes
 * the popup.
 */
package zaldero.cn.util;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class AreaPickerHandler extends Handler {
		final AreaPicker owner;
	
		AreaPickerHandler(AreaPicker owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			// Code 8 carries an int[] of {group, child}; the reversed childValues pair gives the
			// child's getCity() string as text and its getName() string as tag.
			if (msg.what == 8) {
				int[] selectedIndex = (int[]) msg.obj;
				owner.targetView.setText(((BasicNameValuePair) ((List) owner.childValues.get(selectedIndex[0])).get(selectedIndex[1])).getName());
				owner.targetView.setTag(((BasicNameValuePair) ((List) owner.childValues.get(selectedIndex[0])).get(selectedIndex[1])).getValue());
				owner.dismiss();
			}
			else if (msg.what == 9) {
				// Code 9 carries a group index; parentNames pairs are not reversed, so value and
				// name are read in swapped order to give the same text/tag split.
				int selectedIndex = (Integer) msg.obj;
				owner.targetView.setText(((BasicNameValuePair) owner.parentNames.get(selectedIndex)).getValue());
				owner.targetView.setTag(((BasicNameValuePair) owner.parentNames.get(selectedIndex)).getName());
				owner.dismiss();
			}
		}
}
