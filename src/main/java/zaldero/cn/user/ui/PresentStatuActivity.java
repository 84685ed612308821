package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.PickerDialog;

/**
 * The résumé's current status: job-search state, monthly salary, months paid a year, bonus, and
 * whether the salary is kept from hunters (salaryFlag 1). The state is picked from statusItems;
 * the state view's tag holds its code.
 */
public class PresentStatuActivity extends BaseActivity implements View.OnClickListener {

	/** Job-search states: labels and the codes sent as workState. */
	private static final String[] stateLabels = { "目前正在找工作", "观望有好的机会再考虑", "目前暂无跳槽打算", "应届毕业生" };
	private static final String[] stateValues = { "1", "2", "3", "4" };

	Context context;
	Handler handler = new PresentStatuHandler(this);
	/** One view under two names: the picker's binder sets statusText, the save reads workStateView. */
	TextView statusText, workStateView;
	EditText salaryView, salaryMonthView, bonusView;
	int salaryFlag = 0;
	ArrayList<PresentStatuItem> statusItems = new ArrayList<PresentStatuItem>();
	private CheckBox salaryFlagBox;

	private void initViews() {
		context = this;
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.row_work_state).setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.text_work_state);
		workStateView = statusText;
		salaryView = (EditText) findViewById(R.id.field_salary);
		salaryMonthView = (EditText) findViewById(R.id.field_salary_month);
		bonusView = (EditText) findViewById(R.id.field_bonus);
		salaryFlagBox = (CheckBox) findViewById(R.id.check_salary_secret);
		salaryFlagBox.setOnCheckedChangeListener(new SalaryFlagCheckListener(this));
		Button saveButton = (Button) findViewById(R.id.button_save);
		saveButton.setOnClickListener(this);
		for (int i = 0; i < stateLabels.length; i++) {
			PresentStatuItem item = new PresentStatuItem(this);
			item.text = stateLabels[i];
			item.tag = stateValues[i];
			statusItems.add(item);
		}
	}

	private static String text(JSONObject data, String key) {
		String value = data.optString(key);
		return value.equals("null") ? "" : value;
	}

	/** Fills the form from the profile record (GET /mobile/personal). */
	void loadData(JSONObject data) {
		if (!text(data, "workState").equals("")) {
			statusText.setText(text(data, "workStateLabel"));
			statusText.setTag(text(data, "workState"));
		}
		salaryView.setText(text(data, "salary"));
		salaryMonthView.setText(text(data, "salaryMonth"));
		bonusView.setText(text(data, "bonus"));
		salaryFlagBox.setChecked(data.optInt("salaryFlag", 0) == 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.row_work_state:
			PickerDialog picker = new PickerDialog(context, R.style.popup_dialog_style_custom, statusItems,
					"求职状态", new PresentStatuBinder(this));
			picker.showCentered();
			break;
		case R.id.button_save:
			if (workStateView.getTag() == null) {
				showToast("请选择求职状态");
				return;
			}
			showProgress("保存中..");
			new PresentStatuSaveThread(this).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.present_statu);
		initViews();
		showProgress("加载中..");
		new PresentStatuLoadThread(this).start();
	}
}
