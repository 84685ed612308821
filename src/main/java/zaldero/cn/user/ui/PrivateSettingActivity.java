/*
 * Lets the user edit privacy settings: visibility radios for profile, contact details, resume
 * attachments and search, plus a company list and a date edited on CommEditActivity, and a save
 * button. onCreate binds the views, registers this activity for clicks and radio changes, and
 * starts PrivateSettingLoadTask. Radio changes are recorded as ints in four fields that start at
 * 0, and the two edit rows return their values through onActivityResult. Save starts
 * PrivateSettingSaveTask only when NetworkUtil reports a connection, and shows a toast otherwise.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.hunter.CommEditActivity;

/**
 * 保密设置界面
 *
 */
public class PrivateSettingActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/************ title bar ****************/
	private TextView backButton;
	private TextView titleText;
	Context context;
	/****************************************/
	private View companyListRow;
	TextView companyListText;

	private View dateRow;
	TextView dateText;
	private Button saveButton;
	RadioGroup profileVisibilityGroup;//档案可见状态
	RadioGroup contactVisibilityGroup;//联系方式可见设置
	RadioGroup resumeVisibilityGroup;//简历附件可见设置
	RadioGroup searchVisibilityGroup;//搜索设置
	//status
	int profileVisibility = 0;
	int contactVisibility = 0;
	int resumeVisibility = 0;
	int searchVisibility = 0;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		context = this;
		/*** title bar **/
		backButton = (TextView) findViewById(R.id.backText);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.private_setting_name));
		//pingbi
		companyListRow = findViewById(R.id.companyListRow);
		companyListText = (TextView) findViewById(R.id.companyListText);
		companyListRow.setOnClickListener(this);
		//date
		dateRow = findViewById(R.id.dateRow);
		dateRow.setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.dateText);
		//save button
		saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(this);
		
		profileVisibilityGroup = (RadioGroup) findViewById(R.id.profileVisibilityGroup);
		profileVisibilityGroup.setOnCheckedChangeListener(this);
		contactVisibilityGroup = (RadioGroup) findViewById(R.id.contactVisibilityGroup);
		contactVisibilityGroup.setOnCheckedChangeListener(this);
		resumeVisibilityGroup = (RadioGroup) findViewById(R.id.resumeVisibilityGroup);
		resumeVisibilityGroup.setOnCheckedChangeListener(this);
		searchVisibilityGroup = (RadioGroup) findViewById(R.id.searchVisibilityGroup);
		searchVisibilityGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code is paired with its own result code: request 1 with 109 carries the
		// "pingbi" text for the company row, and request 2 with 110 carries the date text plus a
		// "flag" kept as the date view's tag. Any other pairing, or a null intent, changes
		// nothing.
		if (requestCode == 1 && resultCode == 109) {
			if (data != null) {
				companyListText.setText(data.getStringExtra("pingbi"));
			}
		} else if (requestCode == 2 && resultCode == 110) {
			if (data != null) {
				dateText.setText(data.getStringExtra("date"));
				dateText.setTag(data.getStringExtra("flag"));
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves all four groups, so the branch is chosen by button id alone. The
		// codes are not uniform: profile maps disable to 0 and enable to 1, while contact and
		// resume map enable to 0 and disable to 1; search has three values, 0, 1 and 2.
		if (checkedId == R.id.profileDisableButton) {
			profileVisibility = 0;
		}else if (checkedId == R.id.profileEnableButton) {
			profileVisibility = 1;
		}else if (checkedId == R.id.contactEnableButton) {
			contactVisibility = 0;
		}else if (checkedId == R.id.contactDisableButton) {
			contactVisibility = 1;
		}else if (checkedId == R.id.resumeEnableButton) {
			resumeVisibility = 0;
		}else if (checkedId == R.id.resumeDisableButton) {
			resumeVisibility = 1;
		}else if (checkedId == R.id.hideToAllButton) {
			searchVisibility = 0;
		}else if (checkedId == R.id.hideToConnectionButton) {
			searchVisibility = 1;
		}else if (checkedId == R.id.hideToNoneButton) {
			searchVisibility = 2;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.companyListRow:
			// The row's current text is passed as an extra; type 9 here and 10 for the date select
			// the editor's mode, and request codes 1 and 2 match the checks in onActivityResult.
			Intent intent = new Intent(context, CommEditActivity.class);
			intent.putExtra("company_list", companyListText.getText().toString());
			intent.putExtra("type", 9);
			startActivityForResult(intent, 1);
			break;
		case R.id.dateRow:
			Intent intent1 = new Intent(context, CommEditActivity.class);
			intent1.putExtra("date", dateText.getText().toString());
			intent1.putExtra("type", 10);
			startActivityForResult(intent1, 2);
			break;
		case R.id.saveButton:
			if (NetworkUtil.isNetworkAvailable(context)) {
				new PrivateSettingSaveTask(this).execute();
			}else{
				showToast("当前无网络连接");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_setting);
		initViews();
		// 加载保密设置
		new PrivateSettingLoadTask(this).execute();
	}
	
}
