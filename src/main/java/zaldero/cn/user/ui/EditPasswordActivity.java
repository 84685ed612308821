/*
 * Changes the account password from three fields: old, new and confirmation. A tap on submit first
 * checks the network, then submit validates the fields. On success it shows a loading message and
 * starts ChangePasswordThread with this activity; the result is delivered to the
 * EditPasswordHandler held in a field.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;

public class EditPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private TextView backButton;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton;
	Context context;
	
	/**
	 * Created with this activity so the worker thread's results reach this screen.
	 */
	Handler handler = new EditPasswordHandler(this);

	private void initViews() {
		context = this;
		backButton = (TextView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText(getResources().getString(R.string.account_edit_password));
		
		oldPasswordEdit = (EditText) findViewById(R.id.field_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.field_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.field_confirm_password);
		
		submitButton = (Button) findViewById(R.id.edit_submit_button);
		submitButton.setOnClickListener(this);				
	}

	private void submit() {
		// The checks run in order and the first failure wins. A blank or all-space new password
		// fails the emptiness check. A length under 6, counted on the untrimmed text, fails next,
		// so "abc12" with 5 characters is rejected. The confirmation must match the new password
		// exactly, spaces included.
		if (oldPasswordEdit.getText().toString().trim().equals("")) {
			showToast("请输入旧密码");
		} else if (newPasswordEdit.getText().toString().trim().equals("")) {
			showToast("请输入新密码");
		} else if (newPasswordEdit.getText().toString().length() < 6) {
			showToast("新密码不可少于6位");
		} else if (!confirmPasswordEdit.getText().toString().equals(
				newPasswordEdit.getText().toString())) {
			showToast("两次密码不一致");
		} else {
			String message = "修改中..";
			// The loading message is shown before the thread starts, so it covers the whole
			// request.
			showLoading(message);

			ChangePasswordThread thread = new ChangePasswordThread(this);
			thread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.edit_submit_button:
			// Only the submit button checks connectivity; without a network, submit is never
			// reached.
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("当前无网络连接");
				return;
			}
			
			submit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password_layout);
		initViews();
	}

}
