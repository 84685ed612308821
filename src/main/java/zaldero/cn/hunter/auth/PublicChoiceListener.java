/*
 * Opens a centered confirm dialog when a row's public or private button is tapped. It records the
 * choice ("0" for public, "1" for private) and the row position, and stores the dialog on the
 * fragment. It then wires the cancel and confirm buttons to DismissDialogListener and
 * ConfirmPublicListener, which read those fields back.
 */
package zaldero.cn.hunter.auth;

import android.view.View;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.util.PickerDialog;

class PublicChoiceListener implements View.OnClickListener {
	String choice;
	final EvaluateAdapter adapter;
	int position;

	public PublicChoiceListener(EvaluateAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on each tap and replaces the fragment's field, so the dismiss
		// listeners always close the latest one.
		adapter.fragment.pickerDialog = new PickerDialog(
				adapter.fragment.getActivity(), R.style.share_dialog_nb,
				R.layout.eval_public_dialog);
		adapter.fragment.pickerDialog.showCenteredWide();
		TextView cancelButton = (TextView) adapter.fragment.pickerDialog
				.getContentView().findViewById(R.id.btn_cancel);
		TextView confirmButton = (TextView) adapter.fragment.pickerDialog
				.getContentView().findViewById(R.id.btn_choice_confirm);
		TextView labelText = (TextView) adapter.fragment.pickerDialog
				.getContentView().findViewById(R.id.text_choice_label);
		cancelButton
				.setOnClickListener(new DismissDialogListener(this));
		// The label and the choice depend on which button was tapped; the confirm listener is
		// attached after choice is set.
		switch (v.getId()) {
		case R.id.btn_public:
			choice = "0";
			labelText.setText(adapter.fragment
					.getString(R.string.public_confirm));
			break;
		case R.id.btn_private:
			choice = "1";
			labelText.setText(adapter.fragment
					.getString(R.string.private_confirm));
			break;
		}
		confirmButton.setOnClickListener(new ConfirmPublicListener(this));

	}
}
