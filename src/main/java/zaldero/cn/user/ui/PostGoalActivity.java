/*
 * Edits the résumé's job intention. onCreate starts a load thread whose handler fills the form
 * through loadData. The pickers write the chosen label and code into the location, function and
 * industry views, and the save button starts a save thread behind a progress dialog.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;

/**
 * The résumé's job intention: location, function and industry (each view's tag holds the code)
 * and the expected monthly salary. With the extra returnMode 1 the saved values also go back to
 * the caller as result 100.
 */
public class PostGoalActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	Handler handler = new PostGoalHandler(this);
	int returnMode;
	TextView locationView, functionView, industryView;
	EditText salaryView;

	private void initViews() {
		context = this;
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.row_location).setOnClickListener(this);
		findViewById(R.id.row_function).setOnClickListener(this);
		findViewById(R.id.row_industry).setOnClickListener(this);
		locationView = (TextView) findViewById(R.id.text_location);
		functionView = (TextView) findViewById(R.id.text_function);
		industryView = (TextView) findViewById(R.id.text_industry);
		salaryView = (EditText) findViewById(R.id.field_expected_salary);
		Button saveButton = (Button) findViewById(R.id.button_save);
		saveButton.setOnClickListener(this);
	}

	/**
	 * Example: {"locationLabel":"A","locationValue":"12"} shows A and sets the tag to 12. An empty
	 * or "null" code leaves the view as it was, and a "null" label is shown as blank.
	 */
	private static void show(TextView view, JSONObject data, String labelKey, String valueKey) {
		String value = data.optString(valueKey);
		if (!value.equals("") && !value.equals("null")) {
			view.setText(data.optString(labelKey).equals("null") ? "" : data.optString(labelKey));
			view.setTag(value);
		}
	}

	/** Fills the form from the profile record (GET /mobile/personal). */
	void loadData(JSONObject data) {
		show(locationView, data, "locationLabel", "locationValue");
		show(functionView, data, "functionLabel", "functionValue");
		show(industryView, data, "industryLabel", "industry");
		String salary = data.optString("expectedSalary");
		// optString turns a JSON null into the text "null", and that is shown as an empty field
		// here.
		salaryView.setText(salary.equals("null") ? "" : salary);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.row_location:
			// Each picker is built again on every tap and is given the view it fills.
			new AreaPicker(context, 2, false, true).show(locationView, R.layout.picker_area);
			break;
		case R.id.row_function:
			new PositionPicker(this, functionView, false, true).show(functionView, R.layout.picker_area,
					"选择职能", View.GONE, false);
			break;
		case R.id.row_industry:
			PickerDialog picker = new PickerDialog(context, R.style.popup_dialog_style_custom,
					getResources().getStringArray(R.array.industrys),
					getResources().getStringArray(R.array.industry_values), "选择行业", industryView);
			picker.showCentered();
			break;
		case R.id.button_save:
			showProgress("保存中..");
			new PostGoalSaveThread(this).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// returnMode is read before the views are built. It is 0 when the extra is missing.
		returnMode = getIntent().getIntExtra("returnMode", 0);
		setContentView(R.layout.post_goal);
		initViews();
		// initViews must run first, because the load result is written into the views it finds.
		showProgress("加载中..");
		new PostGoalLoadThread(this).start();
	}
}
