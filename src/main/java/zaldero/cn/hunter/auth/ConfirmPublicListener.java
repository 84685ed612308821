/*
 * Handles the confirm button of the public/private dialog. It closes the dialog, then runs
 * PublishTask with the tapped candidate's name as the id and the choice the dialog was opened
 * with.
 */
package zaldero.cn.hunter.auth;

import android.view.View;

class ConfirmPublicListener implements View.OnClickListener{
	final PublicChoiceListener owner;

	ConfirmPublicListener(PublicChoiceListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.adapter.fragment.pickerDialog.dismiss();
		new PublishTask(owner).execute(owner.adapter.fragment.comments
				.get(owner.position).getName(), owner.choice);
	}
}
