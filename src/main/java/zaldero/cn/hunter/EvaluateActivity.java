/*
 * Collects a written evaluation of a candidate named in the launching intent and submits it on a
 * background thread. showUserInfo fills the name and hint from the "username" extra and stores
 * "id". A submit click checks connectivity and then starts an EvaluateThread with this activity.
 * The handler field is bound to this activity when the object is built.
 */
package zaldero.cn.hunter;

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

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

	protected TextView backButton;
	protected TextView titleText;
	private TextView nameText;
	private TextView hintText;
	EditText contentEdit;
	private Button submitButton;
	Context context;
	String id;
	protected Handler handler = new EvaluateResultHandler(this);

	private void showUserInfo() {
		Bundle b = this.getIntent().getExtras();
		// Without extras the labels keep their layout text and id stays null.
		if (b != null) {
			this.nameText.setText(this.getIntent().getStringExtra("username"));
			this.hintText.setText("请您与候选人 "
					+ this.getIntent().getStringExtra("username") + " 电话沟通后,再进行评价");
			this.id = this.getIntent().getStringExtra("id");
		}
	}

	public void initViews() {
		this.context = this;
		this.backButton = (TextView) this.findViewById(R.id.update_back);
		this.backButton.setOnClickListener(this);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.titleText.setText("编辑评价");
		this.nameText = (TextView) this.findViewById(R.id.name_text);
		this.hintText = (TextView) this.findViewById(R.id.hint_text);

		this.contentEdit = (EditText) this.findViewById(R.id.content_edit);

		this.submitButton = (Button) this.findViewById(R.id.evaluate_button);
		this.submitButton.setOnClickListener(this);
	}

	public void requestEvaluate() {
		EvaluateThread evaluateThread = new EvaluateThread(this);
		evaluateThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_button: {
			// Without a network only a toast is shown and no thread is started.
			if (NetworkUtil.isNetworkAvailable(context)) {
				this.requestEvaluate();
			} else {
				this.showToast("当前无网络连接");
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
		setContentView(R.layout.activity_evaluate);
		this.initViews();
		// showUserInfo writes to nameText and hintText, so it needs initViews to have bound them
		// first.
		this.showUserInfo();
	}

}
