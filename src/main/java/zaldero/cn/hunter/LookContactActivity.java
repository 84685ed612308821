/*
 * Lets the user reach a candidate either by recommending a position or by downloading the resume,
 * and requests the point score whenever the screen resumes. Both buttons open their activity with
 * the "userinfoId" and "userId" extras copied from this activity's own intent. LoadScoreTask
 * starts only when a network is available.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;

// 查看联系方式
public class LookContactActivity extends BaseActivity implements
		View.OnClickListener {

	protected TextView backButton;
	protected TextView titleText;
	protected TextView recommendPosButton;
	protected TextView resumeDownloadButton;
	protected TextView tipText;
	String balanceHint = "您目前剩余积分：";
	String downloadHint = "分,下载简历将扣减3积分。";

	public void initViews() {
		this.backButton = (TextView) this.findViewById(R.id.update_back);
		this.backButton.setOnClickListener(this);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.titleText.setText("查看联系方式");
		this.recommendPosButton = (TextView) this
				.findViewById(R.id.recommend_pos_button);
		this.resumeDownloadButton = (TextView) this
				.findViewById(R.id.resume_download_button);

		this.recommendPosButton.setOnClickListener(this);
		this.resumeDownloadButton.setOnClickListener(this);
		this.tipText = (TextView) this.findViewById(R.id.tip_text);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			this.finish();
			break;
		case R.id.recommend_pos_button:
			Intent intent = new Intent(this, RecommendPosActivity.class);
			// Extras are passed on exactly as read, so a missing one arrives as null.
			intent.putExtra("userinfoId", this.getIntent().getStringExtra("userinfoId"));
			intent.putExtra("userId", this.getIntent().getStringExtra("userId"));

			this.startActivity(intent);
			break;
		case R.id.resume_download_button:
			Intent i = new Intent(this, ResumeDownloadActivity.class);
			i.putExtra("userinfoId", this.getIntent().getStringExtra("userinfoId"));
			i.putExtra("userId", this.getIntent().getStringExtra("userId"));

			this.startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_contact);
		this.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs in onResume, the score request repeats after the user returns from
		// either opened screen. Without a network only a toast appears.
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadScoreTask task = new LoadScoreTask(this);
			task.execute();
		} else {
			this.showToast("网络无连接");
		}
	}

}
