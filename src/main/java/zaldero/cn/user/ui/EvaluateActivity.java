/*
 * Collects an evaluation of one person: two star ratings, for professionalism and attitude, plus
 * written text. onCreate builds the views and then copies the person's name and id from the intent
 * extras. A submit tap first checks the network, then submit validates the ratings and text. It
 * then starts EvaluateSubmitThread with this activity, and the result is delivered to the
 * EvaluateHandler held in a field.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

	protected TextView titleView;
	protected TextView backButton;
	private TextView usernameText;
	EditText contentEdit;
	private Button submitButton;
	Context context;
	RatingBar professionalRating;
	RatingBar attitudeRating;
	/**
	 * Taken from the "id" extra; it stays null when the intent carries no extras.
	 */
	String id;

	protected Handler handler = new EvaluateHandler(this);
	
	private void fillFromIntent() {
		if (getIntent().getExtras() != null) {
			usernameText.setText(getIntent().getStringExtra("username"));
			id = getIntent().getStringExtra("id");
		}
	}

	public void initViews() {
		context = this;
		backButton = (TextView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("编辑评价");
		usernameText = (TextView) findViewById(R.id.candidate_name);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		submitButton = (Button) findViewById(R.id.job_detail_apply_button);
		submitButton.setOnClickListener(this);
		
		attitudeRating = (RatingBar) findViewById(R.id.rating_attitude);
		professionalRating = (RatingBar) findViewById(R.id.rating_professionalism);
	}
	
	public void submit() {
		// A rating of 0 means no star was chosen; professionalism is checked before attitude.
		if (professionalRating.getRating() == 0) {
			showToast("请选择专业度星级");
			return;
		}
		
		if (attitudeRating.getRating() == 0) {
			showToast("请选择态度星级");
			return;
		}
		
		// The text is not trimmed, so content made only of spaces passes.
		if (contentEdit.getText().toString().equals("")) {
			showToast("请输入评价内容");
			return;
		}
		
		EvaluateSubmitThread thread = new EvaluateSubmitThread(this);
		thread.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.job_detail_apply_button:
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
		setContentView(R.layout.activity_evaluation_detail_edit);		
		initViews();
		// fillFromIntent must run after initViews, because it writes into usernameText, which is
		// assigned there.
		fillFromIntent();
	}
}
