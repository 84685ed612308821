/*
 * Lets the hunter pick a client company and then one of its positions, and submits the candidate
 * for it in one of two modes. onCreate starts LoadCompanyTask at once. The company row shows the
 * loaded names or reloads them when none arrived; the position row needs a picked company and runs
 * LoadPositionTask, which calls showRecommendPositionPicker. Both buttons store the mode and start
 * RecommendPosThread.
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
 * Recommends the candidate (extras userinfoId and userId) to one of the hunter's positions, or
 * collects the resume under that position. The company picker lists the hunter's client companies;
 * the position picker lists the positions of the chosen company.
 */
public class RecommendPosActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there.
	 */
	Handler handler = new RecommendPosHandler(this);
	/** 0 recommends the candidate, 1 collects the resume. */
	int mode = 0;

	TextView companyText;
	TextView positionText;
	/**
	 * Parallel arrays for both pickers: the picker shows entry i of the names and uses entry i of
	 * the ids as its code.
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
		titleText.setText("推荐职位");
		findViewById(R.id.company_row).setOnClickListener(this);
		findViewById(R.id.position_row).setOnClickListener(this);
		companyText = (TextView) findViewById(R.id.company_input);
		positionText = (TextView) findViewById(R.id.position_text);
		Button recommendButton = (Button) findViewById(R.id.recommend_pos_button);
		recommendButton.setOnClickListener(this);
		Button collectButton = (Button) findViewById(R.id.collect_button);
		collectButton.setOnClickListener(this);
	}

	/** Called by LoadPositionTask once the positions of the chosen company have arrived. */
	void showRecommendPositionPicker() {
		pickerDialog = new PickerDialog(context, R.style.translucent_dialog, positionNames,
				positionIds, "选择职位", positionText);
		pickerDialog.showCentered();
	}

	private void submit(int mode) {
		// A null tag means no position has been picked yet; this check comes before the network
		// check, so it wins when both fail.
		if (positionText.getTag() == null) {
			showToast("请选择职位");
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showToast("当前无网络连接");
			return;
		}
		// mode is stored before the thread starts, so the thread sees the chosen mode, e.g. 1 for
		// the collect button.
		this.mode = mode;
		showProgress("提交中..");
		new RecommendPosThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			finish();
			break;
		case R.id.company_row:
			// If the first load brought no companies, a tap retries the load instead of showing an
			// empty picker.
			if (companyNames != null && companyNames.length > 0) {
				pickerDialog = new PickerDialog(context, R.style.translucent_dialog, companyNames,
						companyIds, "选择公司", companyText);
				pickerDialog.showCentered();
			} else {
				new LoadCompanyTask(this).execute();
			}
			break;
		case R.id.position_row:
			if (companyText.getTag() == null) {
				showToast("请先选择公司");
			} else {
				// Positions are fetched again on each tap, so they follow the company currently
				// picked.
				new LoadPositionTask(this).execute();
			}
			break;
		case R.id.recommend_pos_button:
			submit(0);
			break;
		case R.id.collect_button:
			submit(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendpos);
		initViews();
		new LoadCompanyTask(this).execute();
	}
}
