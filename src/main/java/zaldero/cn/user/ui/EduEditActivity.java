/*
 * A form for adding or editing one education entry. When the "flag" extra is "edit", the
 * serialized CandidateStatus in "eduEntity" fills the form. Its count and level become the start
 * year and month, and its rank and score the end year and month. Date dialogs get confirm
 * listeners built from this activity, and the two rows toggle studyType between 1 and 0.
 * validateAndSave checks the fields and then, by the same flag, starts UpdateEduThread or
 * SaveEduThread behind a loading message.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.common.model.CandidateStatus;
import zaldero.cn.picker.DatePicker;
import zaldero.cn.util.PickerDialog;

public class EduEditActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView backButton;
	private Button saveButton;
	private Button submitButton;
	Context context;
	/**
	 * Holds only the most recently opened picker dialog; each row tap replaces it.
	 */
	PickerDialog dialog;
	private Button pickerConfirmButton;
	CandidateStatus eduEntity;
	
	private View startDateRow;
	private View endDateRow;
	private View degreeRow;
	TextView startDateText;
	TextView endDateText;
	TextView degreeText;
	EditText schoolEdit;
	EditText majorEdit;
	
	private View fullTimeRow;
	private View partTimeRow;
	private ImageView fullTimeIcon;
	private ImageView partTimeIcon;
	
	int studyType = 1; // 1: 全日制  0: 在职
	/**
	 * The start and end parts stay "0" until fillForm copies them from the entity being edited.
	 */
	String startYear = "0";
	String startMonth = "0";
	String endYear = "0";
	String endMonth = "0";
	
	Handler handler = new EduEditHandler(this);

	private void initViews() {
		context = this;
		backButton = (TextView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("编辑教育背景");
		saveButton = (Button) findViewById(R.id.header_control_button);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(getResources().getString(R.string.submit_resume_basic));
		saveButton.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.edu_submit_button);
		submitButton.setOnClickListener(this);
		
		schoolEdit = (EditText) findViewById(R.id.field_school_name);
		
		startDateRow = findViewById(R.id.row_start_date);
		startDateRow.setOnClickListener(this);
		startDateText = (TextView) findViewById(R.id.text_start_date);
		
		endDateRow = findViewById(R.id.row_end_date);
		endDateRow.setOnClickListener(this);
		endDateText = (TextView) findViewById(R.id.text_end_date);
		
		majorEdit = (EditText) findViewById(R.id.field_major);
		
		fullTimeRow = findViewById(R.id.full_time_row);
		partTimeRow = findViewById(R.id.part_time_row);
		fullTimeRow.setOnClickListener(this);
		partTimeRow.setOnClickListener(this);
		fullTimeIcon = (ImageView) findViewById(R.id.radio_full_time);
		partTimeIcon = (ImageView) findViewById(R.id.radio_part_time);
		fullTimeIcon.setSelected(true);
		partTimeIcon.setSelected(false);
		
		degreeRow = findViewById(R.id.row_degree);
		degreeRow.setOnClickListener(this);
		degreeText = (TextView) findViewById(R.id.text_degree);
	}
	
	private void loadEntity() {
		// Only the "edit" flag loads an entity; in add mode the form keeps the defaults from
		// initViews.
		if (getIntent().getExtras() != null && getIntent().getStringExtra("flag").equals("edit")) {
			eduEntity = (CandidateStatus)getIntent().getSerializableExtra("eduEntity");
			fillForm();
		}
	}
	
	private void fillForm() {
		// The date parts are kept as strings. For example, count 2010 and level 9 give startYear
		// "2010" and startMonth "9".
		startYear = String.valueOf(eduEntity.getCount());
		startMonth = String.valueOf(eduEntity.getLevel());
		endYear = String.valueOf(eduEntity.getRank());
		endMonth = String.valueOf(eduEntity.getScore());
		
		schoolEdit.setText(eduEntity.getType());
		
		// Shown as year-month without padding, so count 2010 and level 9 display as "2010-9".
		startDateText.setText(String.valueOf(eduEntity.getCount()) + "-" + eduEntity.getLevel());
		// A rank of 0 marks an entry with no end, shown as "至今" instead of a date.
		if (eduEntity.getRank() == 0)
		 endDateText.setText("至今");
		else
		 endDateText.setText(String.valueOf(eduEntity.getRank()) + "-" + eduEntity.getScore());
		
		majorEdit.setText(eduEntity.getUnit());
		// The degree code goes in the tag and its label in the text, the same split the degree
		// picker uses.
		degreeText.setTag(eduEntity.getLimit());
		degreeText.setText(eduEntity.getRemark());
		
		// Only order 1 means full-time; any other value selects part-time.
		if (eduEntity.getOrder() == 1) {
			studyType = 1;
			fullTimeIcon.setSelected(true);
			partTimeIcon.setSelected(false);
		} else {
			studyType = 0;
			fullTimeIcon.setSelected(false);
			partTimeIcon.setSelected(true);
		}
	}
	
	private void validateAndSave() {
		// The checks run in order and stop at the first failure. The end date is not checked, so
		// an entry can be saved without one.
		if (schoolEdit.getText().toString().trim().equals("")) {
			showToast("请输入学习名称");
			return;
		}
		
		if (startDateText.getText().toString().trim().equals("")) {
			showToast("请输入开始时间");
			return;
		}
		
		if (majorEdit.getText().toString().trim().equals("")) {
			showToast("请输入专业名称");
			return;
		}
		
		if (degreeText.getText().toString().equals("")) {
			showToast("请选择学历");
			return;
		}
		
		// The same flag extra as in loadEntity picks update or insert.
		if (getIntent().getStringExtra("flag").equals("edit")) {
			saveEdit();
		} else {
			saveNew();
		}		
	}
	
	private void saveNew() {
		// The loading message is shown before the thread starts, so it covers the whole request.
		showLoading("保存中..");
		SaveEduThread thread = new SaveEduThread(this);
		thread.start();
	}
	
	private void saveEdit() {
		showLoading("修改中..");
		
		UpdateEduThread thread = new UpdateEduThread(this);
		thread.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_control_button:
			// Both save buttons check connectivity first, so validation never runs offline.
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("当前无网络连接");
				return;
			}
			
			validateAndSave();
			break;
		case R.id.row_start_date:
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, R.layout.date_picker_layout);
			dialog.show();
			final DatePicker datePicker = (DatePicker) dialog.getContentView().findViewById(R.id.date_picker);
			pickerConfirmButton = (Button) dialog.getContentView().findViewById(R.id.button_picker_confirm);
			// The confirm listener gets the activity and this dialog's picker.
			pickerConfirmButton.setOnClickListener(new BeginDateClickListener(this, datePicker));
			break;
		case R.id.row_end_date:
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, R.layout.date_picker_layout);
			dialog.show();
			final DatePicker endDatePicker = (DatePicker) dialog.getContentView().findViewById(R.id.date_picker);
			// The end-date dialog reuses the date layout but shows its checkbox container. The
			// checkbox's change listener gets the picker, and the container's click listener gets
			// the activity. The confirm listener receives both the checkbox and the picker.
			RelativeLayout checkboxContainer = (RelativeLayout) dialog.getContentView().findViewById(R.id.checkbox_container);
			checkboxContainer.setVisibility(View.VISIBLE);
			CheckBox stillBox = (CheckBox) checkboxContainer.findViewById(R.id.future_date_checkbox);
			stillBox.setOnCheckedChangeListener(new PickerEnableListener(this, endDatePicker));
			checkboxContainer.setOnClickListener(new CheckBoxToggleListener3(this));
			pickerConfirmButton = (Button) dialog.getContentView().findViewById(R.id.button_picker_confirm);
			pickerConfirmButton.setOnClickListener(new EndDateClickListener(this, stillBox, endDatePicker));
			break;
		case R.id.row_degree:
			// Labels and values come from two resource arrays, which must stay the same length and
			// order, since the picker receives them side by side.
			String[] labels = getResources().getStringArray(R.array.degree_labels);
			String[] values = getResources().getStringArray(R.array.degree_values);
			dialog = new PickerDialog(context, R.style.popup_dialog_style_custom, labels,
					values, "选择学历", degreeText);
			dialog.showCentered();
			break;
		case R.id.edu_submit_button:
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showToast("当前无网络连接");
				return;
			}
			
			validateAndSave();
			break;
		
		case R.id.full_time_row:
			// The flag and the two icons change together, so studyType always matches the icon
			// shown as selected.
			studyType = 1;
			fullTimeIcon.setSelected(true);
			partTimeIcon.setSelected(false);
			break;
		case R.id.part_time_row:
			studyType = 0;
			fullTimeIcon.setSelected(false);
			partTimeIcon.setSelected(true);
			break;
		}	
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first and loadEntity runs after initViews, because fillForm writes
		// into views found there.
		setContentView(R.layout.edu_edit_layout);
		initViews();
		loadEntity();
	}

}
