/*
 * Closes the public/private dialog without sending anything, using the fragment field
 * PublicChoiceListener set when it opened the dialog.
 */
package zaldero.cn.hunter.auth;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{

	final PublicChoiceListener owner;
	DismissDialogListener(PublicChoiceListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.adapter.fragment.pickerDialog.dismiss();
	}
}
