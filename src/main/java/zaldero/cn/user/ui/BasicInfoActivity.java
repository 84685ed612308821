/*
 * Edits the user's basic resume details: name, gender, birth month, marital status, residence,
 * first work year, overseas study, phone and email. onCreate sets the layout, initViews fills
 * default labels and tags, then LoadBasicInfoTask runs. Tapping a selection row opens a
 * PickerDialog or AreaPicker that is handed the TextView showing that choice. Date dialogs instead
 * get confirm listeners built from this activity. submit checks the fields in a fixed order, stops
 * at the first failure with a toast, and only then runs SaveBasicInfoTask.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.picker.DatePicker;
import zaldero.cn.picker.DatePickerOnlyYear;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.FormatUtil;
import zaldero.cn.util.PickerDialog;

public class BasicInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView backButton;
	private Button saveButton;
	private Button submitButton;
	Context context;
	/**
	 * Holds only the most recently opened picker; each row tap replaces it.
	 */
	PickerDialog dialog;
	private View genderRow;
	private View birthRow;
	private View residenceRow;
	private View maritalRow;
	private View yearRow;
	private View overseasRow;
	TextView genderText; 
	TextView birthText;
	TextView residenceText;
	TextView maritalText;
	TextView educationText;
	TextView overseasText;
	EditText nameEdit;
	EditText phoneEdit;
	EditText emailEdit;
	
	/**
	 * Set each time the year dialog or the date dialog opens, so each holds the picker from the
	 * latest dialog of its kind.
	 */
	DatePickerOnlyYear yearPicker;
	DatePicker datePicker;
	
	private Button pickerConfirmButton;
	String genderValue = "";
	String birthValue = "";
	
	private void initViews() {
		// context is set here, before any click can open a dialog that uses it.
		context = this;
		backButton = (TextView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText(getResources().getString(R.string.my_basic_heading));
		
		submitButton = (Button) findViewById(R.id.header_control_button);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getResources().getString(R.string.submit_resume_basic));
		submitButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.field_name);
		genderRow = findViewById(R.id.row_gender);
		genderRow.setOnClickListener(this);
		genderText = (TextView) findViewById(R.id.text_gender);
		// Selection rows keep a display label and a coded tag; gender starts as "男" with tag "0".
		// Marital status and overseas study follow the same pattern below.
		genderText.setText("男");
		genderText.setTag("0");
		birthRow = findViewById(R.id.row_birth);
		birthRow.setOnClickListener(this);
		birthText = (TextView) findViewById(R.id.text_birth);
		maritalRow = findViewById(R.id.row_marital);
		maritalRow.setOnClickListener(this);
		maritalText = (TextView) findViewById(R.id.text_marital);
		maritalText.setText("未婚");
		maritalText.setTag("0");
		residenceRow = findViewById(R.id.row_living_address);
		residenceRow.setOnClickListener(this);
		residenceText = (TextView) findViewById(R.id.text_living_address);
		
		yearRow = findViewById(R.id.row_start_year);
		yearRow.setOnClickListener(this);
		educationText = (TextView) findViewById(R.id.text_start_year);
		
		overseasRow = findViewById(R.id.row_work_experience);
		overseasRow.setOnClickListener(this);
		overseasText = (TextView) findViewById(R.id.text_work_experience);
		overseasText.setText("无");
		overseasText.setTag("0");
		
		phoneEdit = (EditText) findViewById(R.id.field_cellphone);
		emailEdit = (EditText) findViewById(R.id.field_email);
		
		// Birth date defaults to this month, as a four-digit year and two-digit month.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
		Calendar c = Calendar.getInstance();
		birthText.setText(fmt.format(c.getTime()));
		
		saveButton = (Button) findViewById(R.id.basic_save_button);
		saveButton.setOnClickListener(this);
	}
	
	private void loadBasicInfo() {
		// Runs after initViews, so the views it may fill already hold their defaults.
		LoadBasicInfoTask task = new LoadBasicInfoTask(this);
		task.execute();
	}
	
	private void submit() {
		// The checks run top to bottom and each failure returns at once, so the user sees only one
		// message at a time.
		if (nameEdit.getText().toString().trim().equals("")) {
			showToast("姓名不可以为空");
			return;
		}
		
		if (birthText.getText().toString().trim().equals("")) {
			showToast("出生年月不可以为空");
			return;
		}
		
		// Marital status and residence are checked through their tags; residence has no default
		// tag until an address is loaded or picked.
		if (maritalText.getTag().equals("")) {
			showToast("婚姻状况不可以为空");
			return;
		}
		
		// Residence needs the null test because initViews never sets its tag. The marital check
		// above can skip it only because initViews gives that view tag "0".
		if (residenceText.getTag() == null || residenceText.getTag().equals("")) {
			showToast("现居住地不可以为空");
			return;
		}
		
		// educationText is the text on the start-year row, so this check covers the first work
		// year.
		if (educationText.getText().toString().trim().equals("")) {
			showToast("开始工作年份不可以为空");
			return;
		}
				
		if (phoneEdit.getText().toString().trim().equals("")) {
			showToast("手机不可以为空");
			return;
		}
		
		// The format check runs after the emptiness check, on the untrimmed text.
		if (!FormatUtil.isMobile(phoneEdit.getText().toString())) {
			showToast("手机格式不对");
			return;
		}
		
		if (emailEdit.getText().toString().trim().equals("")) {
			showToast("邮箱不可以为空");
			return;
		}
		
		if (!FormatUtil.isEmail(emailEdit.getText().toString())) {
			showToast("邮箱格式不对");
			return;
		}
		
		SaveBasicInfoTask task = new SaveBasicInfoTask(this);
		task.execute();
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_back:
			finish();
			break;
		// The header button and the bottom save button both go through the same validation.
		case R.id.header_control_button:
			submit();
			break;
		case R.id.basic_save_button:
			submit();
			break;
		case R.id.row_gender:
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, PickerDialog.genderLabels,
					PickerDialog.genderValues, "选择性别", genderText);
			dialog.showCentered();
			break;
		case R.id.row_birth:
			// The date picker and its confirm button are looked up in the dialog's content after
			// show(). The confirm listener receives this activity.
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, R.layout.date_picker_layout);
			dialog.show();
			datePicker = (DatePicker) dialog.getContentView().findViewById(R.id.date_picker);
			pickerConfirmButton = (Button) dialog.getContentView().findViewById(R.id.button_picker_confirm);
			pickerConfirmButton.setOnClickListener(new BasicInfoDateListener(this));
			break;
		case R.id.row_marital:
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, PickerDialog.maritalLabels,
					PickerDialog.maritalValues, "选择婚姻状况", maritalText);
			dialog.showCentered();
			break;
		case R.id.row_living_address:
			// residenceText is passed in, which is the view whose tag submit later requires to be
			// non-empty.
			AreaPicker areaPicker = new AreaPicker(context, 2, false, true);
			areaPicker.show(residenceText, R.layout.new_add_address);
			break;
		case R.id.row_start_year:
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, R.layout.date_picker_only_year);
			dialog.show();
			yearPicker = (DatePickerOnlyYear) dialog.getContentView().findViewById(R.id.date_picker);
			pickerConfirmButton = (Button) dialog.getContentView().findViewById(R.id.button_picker_confirm);
			pickerConfirmButton.setOnClickListener(new BasicInfoYearListener(this));
			break;
		case R.id.row_work_experience:
			// The options pair "有" with "1" and "无" with "0", matching the default label and tag
			// set in initViews.
			String labels[] = new String[]{"有", "无"};
			String values[] = new String[]{ "1", "0"};
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, labels,
					values, "选择海外学习经历", overseasText);
			dialog.showCentered();
			break;
			
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or every findViewById there would return null.
		setContentView(R.layout.basic_layout);
		initViews();
		loadBasicInfo();
	}

}
