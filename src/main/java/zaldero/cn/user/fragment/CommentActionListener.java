/*
 * Handles taps on a comment row's reply and public buttons by opening a centered confirmation
 * dialog whose title depends on which button was tapped. The chosen flag is kept in publicFlag.
 * The dialog's confirm button hands this listener to DialogConfirmListener, which reads publicFlag
 * and position when pressed, and its cancel button goes to DialogCancelListener.
 */
package zaldero.cn.user.fragment;

import android.view.View;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.util.PickerDialog;

class CommentActionListener implements View.OnClickListener {
    /**
     * Set in onClick and read later by DialogConfirmListener. A tap on any other view id leaves it
     * unchanged, which is null for a fresh listener.
     */
    String publicFlag;
    final CommentAdapter2 adapter;
    int position;

    public CommentActionListener(CommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.fragment.dialog = new PickerDialog(this.adapter.fragment.getActivity(), R.style.dialog_center, R.layout.dialog_evaluate);
        this.adapter.fragment.dialog.showCenteredWide();
        TextView cancelView = (TextView) this.adapter.fragment.dialog.getContentView().findViewById(R.id.btn_cancel);
        TextView confirmView = (TextView) this.adapter.fragment.dialog.getContentView().findViewById(R.id.btn_confirm);
        TextView titleView = (TextView) this.adapter.fragment.dialog.getContentView().findViewById(R.id.tv_title);
        cancelView.setOnClickListener(new DialogCancelListener(this));
        switch (view.getId()) {
            case R.id.btn_reply:
                publicFlag = "0";
                titleView.setText(this.adapter.fragment.getString(R.string.confirm_hidecomment));
                break;
            case R.id.btn_public:
                publicFlag = "1";
                titleView.setText(this.adapter.fragment.getString(R.string.confirm_public));
                break;
            default:
                break;
        }
        confirmView.setOnClickListener(new DialogConfirmListener(this));
    }
}
