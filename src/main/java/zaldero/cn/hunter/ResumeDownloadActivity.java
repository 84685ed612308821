/*
 * Follows the same picker flow as the recommend screen, but for a resume download. Companies load
 * in onCreate through ResumeLoadCompanyTask. The position row needs a picked company and runs
 * ResumeLoadPositionTask, which calls showResumePositionPicker. The download button starts
 * ResumeRecommendThread once a position is picked and a network is present.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.util.PickerDialog;

/**
 * Downloads the candidate's resume (extras userinfoId and userId) for one of the hunter's
 * positions, which costs points. On success the screen closes with result 10086.
 */
public class ResumeDownloadActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	/**
	 * Built while the activity is constructed on the main thread, so its messages run there.
	 */
	Handler handler = new ResumeDownloadHandler(this);

	TextView companyText;
	TextView positionText;
	/**
	 * Names and ids are parallel: the picker shows names[i] and uses ids[i] as its code.
	 */
	String[] companyNames;
	String[] companyIds;
	String[] positionNames;
	String[] positionIds;

	private PickerDialog pickerDialog;

	private void initViews() {
		context = this;
		TextView backButton = (TextView) findViewById(R.id.update_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("下载简历");
		findViewById(R.id.company_row).setOnClickListener(this);
		findViewById(R.id.position_row).setOnClickListener(this);
		companyText = (TextView) findViewById(R.id.company_input);
		positionText = (TextView) findViewById(R.id.position_text);
		Button downloadButton = (Button) findViewById(R.id.resume_download_button);
		downloadButton.setOnClickListener(this);
	}

	/** Called by ResumeLoadPositionTask once the positions of the chosen company have arrived. */
	void showResumePositionPicker() {
		pickerDialog = new PickerDialog(context, R.style.translucent_dialog, positionNames,
				positionIds, "选择职位", positionText);
		pickerDialog.showCentered();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			finish();
			break;
		case R.id.company_row:
			// When no company list has arrived yet, the tap retries the load instead of showing a
			// picker.
			if (companyNames != null && companyNames.length > 0) {
				pickerDialog = new PickerDialog(context, R.style.translucent_dialog, companyNames,
						companyIds, "选择公司", companyText);
				pickerDialog.showCentered();
			} else {
				new ResumeLoadCompanyTask(this).execute();
			}
			break;
		case R.id.position_row:
			if (companyText.getTag() == null) {
				showToast("请先选择公司");
			} else {
				new ResumeLoadPositionTask(this).execute();
			}
			break;
		case R.id.resume_download_button:
			// Checks run in order, picked position first and network second; only when both pass
			// is the progress shown and the thread started.
			if (positionText.getTag() == null) {
				showToast("请选择职位");
			} else if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("当前无网络连接");
			} else {
				showProgress("下载中..");
				new ResumeRecommendThread(this).start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_download);
		initViews();
		// Loads companies up front, so the first tap on the company row can show them at once.
		new ResumeLoadCompanyTask(this).execute();
	}
}
