/*
 * Lets the user enter a company name and submit it either as a new cooperating client or as an
 * edit of an existing one, chosen by the "actionType" extra. onCreate binds the views and then
 * initData reads the extras into fields. A submit click starts EditCCSaveTask for "add" or
 * CompanyUpdateTask for "update".
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

public class EditCCActivity extends BaseActivity implements View.OnClickListener {

	protected TextView backButton;
	protected TextView titleText;
	private Button submitButton;
	EditText companyNameEdit;
	private String content;
	private String actionType;
	String userId;
	String customerId;

	private void initViews() {
		this.backButton = (TextView) this.findViewById(R.id.update_back);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.backButton.setOnClickListener(this);
		this.titleText.setText("编辑合作客户");
		this.companyNameEdit = (EditText) this.findViewById(R.id.company_name);

		this.submitButton = (Button) this.findViewById(R.id.update_button);
		this.submitButton.setOnClickListener(this);
	}

	/**
	 * If the "actionType" extra is missing, actionType is null and equals throws; the catch then
	 * falls back to "add" without setting userId. Any other value sets no ids, and the submit
	 * button then starts no task.
	 */
	public void initData() {
		Intent i = getIntent();
		try {
			actionType = i.getStringExtra("actionType");
			if (actionType.equals("add")) {
				userId = i.getStringExtra("userId");
			} else if (actionType.equals("update")) {
				customerId = i.getStringExtra("customerId");
				content = i.getStringExtra("content");
				companyNameEdit.setText(content);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			actionType = "add";
		}

	}

	@Override
	public void onBackPressed() {
		this.setResult(101);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_button: {
			// A name made only of spaces, such as "  ", is rejected here before any task starts.
			if (companyNameEdit.getText().toString().trim().equals("")) {
				showToast("请输入公司名");
				return;
			}
			if (actionType.equals("add")) {
				EditCCSaveTask task = new EditCCSaveTask(this);
				task.execute();
			} else if (actionType.equals("update")) {
				CompanyUpdateTask task = new CompanyUpdateTask(this);
				task.execute();
			}
			break;
		}
		case R.id.update_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_cc);
		// initViews must run first because initData writes to companyNameEdit for "update". A null
		// field would throw inside initData's try block, which would force actionType to "add".
		this.initViews();
		this.initData();
	}

}
