/*
 * Edits a free-text self-evaluation. On create it loads the existing text with
 * EvaluateSelfLoadTask when the network is up. The submit button saves the text with
 * EvaluateSelfSaveTask, but only after it checks connectivity and that the field is not empty.
 * Both tasks receive this activity.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;

public class EvaluateSelfActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView, backButton;
	EditText contentEdit;
	private Button submitButton;
	Context context;

	private void initViews() {
		context = this;

		backButton = (TextView) findViewById(R.id.button_sub_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textview_title);
		titleView.setText(getResources().getString(R.string.info_self));

		contentEdit = (EditText) findViewById(R.id.edit_content);

		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
	}

	private void submitEvaluation() {
		// An empty field shows a prompt instead of starting the save task; text made only of
		// spaces still passes this check.
		if (contentEdit.getText().toString().equals("")) {
			showToast("请输入自我评价");
		} else {
			new EvaluateSelfSaveTask(this).execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sub_back:
			finish();
			break;
		case R.id.button_submit:
			if (NetworkUtil.isNetworkAvailable(context)) {
				submitEvaluation(); // has internet
			} else {
				showToast("当前无网络连接");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_self);
		initViews();
		// context is assigned inside initViews, so this check has to stay after that call.
		if (NetworkUtil.isNetworkAvailable(context)) {
			new EvaluateSelfLoadTask(this).execute();
		} else {
			showToast("当前无网络连接");
		}
	}

}
