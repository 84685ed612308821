/*
 * Takes a refusal reason for one application, whose id comes from the extra id, and starts
 * RefuseReplyTask to send it once the reason is not empty.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

/**
 * Refuses one application with a reason the hunter types in; RefuseReplyTask sends it.
 */
public class RefuseActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	String applicationId;
	EditText reasonEdit;
	private TextView backButton;
	private TextView titleText;
	private Button submitButton;

	private void initViews() {
		context = this;
		backButton = (TextView) findViewById(R.id.update_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("拒绝原因");
		reasonEdit = (EditText) findViewById(R.id.refuse_content);
		submitButton = (Button) findViewById(R.id.commit_btn);
		submitButton.setOnClickListener(this);
		// applicationId is null when the caller passed no id extra.
		applicationId = getIntent().getStringExtra("id");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			// Back closes the screen without sending anything.
			finish();
			break;
		case R.id.commit_btn:
			// The text is not trimmed here, so a reason of only spaces passes this check.
			if (reasonEdit.getText().toString().equals("")) {
				showToast("拒绝原因不可以为空");
			} else {
				new RefuseReplyTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refuse_activity);
		initViews();
	}
}
