/*
 * Form for adding or editing one work-experience entry, with ResumeProfile carrying the data.
 * onCreate binds the views and, when the intent flag is "edit", copies the passed entity into the
 * form. Option pickers fill the labelled rows. Salary, description and achievements are edited in
 * CommEditActivity and written back in onActivityResult. Save or submit checks the network and
 * validates the required fields in order, then starts WorkExpSaveThread or WorkExpEditThread with
 * this activity.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.common.model.ResumeProfile;
import zaldero.cn.hunter.CommEditActivity;
import zaldero.cn.picker.DatePicker;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;

public class WEEditActivity extends BaseActivity implements
		View.OnClickListener {
	
	Context context;
	
	private TextView backText;
	private TextView titleText;
	private Button saveButton;
	EditText companyNameEdit;
	private View startDateItem;
	private View endDateItem;
	private View natureItem;
	private View scaleItem;
	private View industryItem;
	private View categoryItem;
	private View locationItem;
	private View descItem;
	private View performItem;
	private View salaryItem;
	private Button submitButton;
	
	TextView startDateText;
	TextView endDateText;
	TextView natureText;
	TextView scaleText;
	TextView industryText;
	TextView categoryText;
	TextView locationText;
	TextView descText;
	TextView performText;
	TextView salaryText;
	
	/**
	 * Salary amount and its visibility flag, kept as strings. They are sent to the salary
	 * sub-screen and replaced by its reply. A salary of "0" displays as the confidential label.
	 */
	String salaryVisible = "0";
	String salary = "0";
	
	/**
	 * Start and end year and month as strings, defaulting to "0". In edit mode they come from the
	 * entity, where an end year of 0 stands for a current job.
	 */
	String startYear = "0";
	String startMonth = "0";
	String endYear = "0";
	String endMonth = "0";
	
	Handler handler = new WEEditHandler(WEEditActivity.this);

	private Button dialogConfirmButton;
	/**
	 * Holds the picker dialog opened last. Each click on a picker row replaces it with a new
	 * dialog.
	 */
	PickerDialog optionDialog;
	
	/**
	 * Set only in edit mode, from the "weEntity" extra. Its generic getters carry the
	 * work-experience values, and fillFormFields shows which getter feeds which field.
	 */
	ResumeProfile workEntity;
	
	/**
	 * Looks up every form view and makes this activity the click listener of the back text, both
	 * save buttons and every picker row, so onClick dispatches by view id. scaleText is the only
	 * tagged view that starts with a tag, "0".
	 */
	private void initViews() {
		context = this;
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("编辑工作经验");
		// The shared header button is made visible and relabelled as save. It and the bottom
		// submit button both lead to checkAndSubmit.
		saveButton = (Button)findViewById(R.id.btn_functional);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);  
		saveButton.setText(getResources().getString(R.string.btn_save));
		companyNameEdit = (EditText)findViewById(R.id.et_cpn_name);
		startDateItem = findViewById(R.id.view_work_start_date);
		startDateItem.setOnClickListener(this);
		startDateText = (TextView)findViewById(R.id.tv_work_start_date); 
		endDateItem = findViewById(R.id.view_work_end_date);
		endDateItem.setOnClickListener(this);
		endDateText = (TextView)findViewById(R.id.tv_work_end_date);
		natureItem = findViewById(R.id.view_hunter_nature);
		natureItem.setOnClickListener(this);
		natureText = (TextView)findViewById(R.id.tv_hunter_nature);
		scaleItem = findViewById(R.id.view_hunter_scale);
		scaleItem.setOnClickListener(this);
		scaleText = (TextView)findViewById(R.id.tv_hunter_scale); 
		scaleText.setTag("0");
		industryItem = findViewById(R.id.view_hunter_industry);
		industryItem.setOnClickListener(this);
		industryText = (TextView)findViewById(R.id.tv_hunter_industry);
		categoryItem = findViewById(R.id.view_hunt_position_cat);
		categoryItem.setOnClickListener(this);
		categoryText = (TextView)findViewById(R.id.tv_hunt_position_cat);
		positionNameEdit = (EditText)findViewById(R.id.et_hunt_position_name);
		salaryItem = findViewById(R.id.view_hunt_position_salary);
		salaryItem.setOnClickListener(this);
		salaryText = (TextView)findViewById(R.id.tv_hunt_position_salary);
		locationItem = findViewById(R.id.view_hunt_position_loc);
		locationItem.setOnClickListener(this);
		locationText = (TextView)findViewById(R.id.tv_hunt_position_loc);
		descItem = findViewById(R.id.view_hunt_position_desc);
		descItem.setOnClickListener(this);
		descText = (TextView)findViewById(R.id.tv_hunt_position_desc);
		performItem = findViewById(R.id.view_work_perform);
		performItem.setOnClickListener(this);
		performText = (TextView)findViewById(R.id.tv_work_perform);
		submitButton = (Button)findViewById(R.id.btn_post_submit);
		submitButton.setOnClickListener(this);
		
	}
	
	/**
	 * Must run after initViews, because fillFormFields writes into the views that initViews looks
	 * up. Only the "edit" flag loads an entity; any other flag leaves the form empty.
	 */
	private void loadEntityFromIntent() {
		if(getIntent().getExtras()!=null) {
			String flag = getIntent().getStringExtra("flag");
			if(flag.equals("edit")) {
				workEntity = (ResumeProfile)getIntent().getSerializableExtra("weEntity");
				fillFormFields();
			}
		}
	}

	/**
	 * Mapping: age and height are the start year and month, and weight and gender the end year and
	 * month. Phone is the company name, birthday and status the nature label and code, and school
	 * and education the scale label and code. Company and experience feed industry, and position
	 * and salaryLevel feed category. Email is the position name, jobType the salary, workType the
	 * salary visibility, skill and intro the location label and tag, hobby the description and
	 * address the achievements.
	 */
	private void fillFormFields() {
		startYear = workEntity.getAge()+"";
		startMonth = workEntity.getHeight()+"";
		endYear = workEntity.getWeight()+"";
		endMonth = workEntity.getGender()+"";
		
		companyNameEdit.setText(workEntity.getPhone());
		// Dates display as year-month without padding, joined by a dash.
		startDateText.setText(workEntity.getAge()+"-"+workEntity.getHeight());
		// An end year of 0 shows the "until now" text instead of a date.
		if(workEntity.getWeight()==0) {
			endDateText.setText("至今");
		} else {
			endDateText.setText(workEntity.getWeight()+"-"+workEntity.getGender());	
		}
		
		natureText.setText(workEntity.getBirthday());
		natureText.setTag(workEntity.getStatus());
		scaleText.setText(workEntity.getSchool());
		scaleText.setTag(workEntity.getEducation());
		industryText.setText(workEntity.getCompany());
		industryText.setTag(workEntity.getExperience());
		categoryText.setText(workEntity.getPosition());
		categoryText.setTag(workEntity.getSalaryLevel());
		positionNameEdit.setText(workEntity.getEmail());
		salary = workEntity.getJobType()+"";
		salaryVisible = workEntity.getWorkType()+"";
		// A jobType of 0 shows the confidential label. Any other value, such as 8000, shows as
		// 8000元/月.
		if(workEntity.getJobType()==0) {
			salaryText.setText("保密");
		} else {
			salaryText.setText(workEntity.getJobType() + "元/月");
		}
		locationText.setText(workEntity.getSkill());
		locationText.setTag(workEntity.getIntro());
		descText.setText(workEntity.getHobby());
		performText.setText(workEntity.getAddress());
	}

	/**
	 * Declared here but assigned in initViews like the other inputs, before fillFormFields uses
	 * it.
	 */
	EditText positionNameEdit;
	
	/**
	 * Stops at the first empty required field and shows a toast naming it. End date, scale and
	 * achievements are optional. Company name, start date, position name, salary and description
	 * are trimmed first, so whitespace alone counts as empty. The picker labels are compared
	 * untrimmed.
	 */
	private void checkAndSubmit() {
		if(companyNameEdit.getText().toString().trim().equals("")) {
			showToast("请输入公司名称");
			return;
		}
		if(startDateText.getText().toString().trim().equals("")) {
			showToast("请输入开始时间");
			return;
		}
		if(natureText.getText().toString().equals("")) {
			showToast("请选择公司性质");
			return;
		}
		if(industryText.getText().toString().equals("")) {
			showToast("请选择所属行业");
			return;
		}
		if(categoryText.getText().toString().equals("")) {
			showToast("请选择职位类别");
			return;
		}
		if(positionNameEdit.getText().toString().trim().equals("")) {
			showToast("请输入职位名称");
			return;
		}
		if(salaryText.getText().toString().trim().equals("")) {
			showToast("请输入职位月薪");
			return;
		}
		if(locationText.getText().toString().equals("")) {
			showToast("请选择工作地点");
			return;
		}
		if(descText.getText().toString().trim().equals("")) {
			showToast("请输入职责描述");
			return;
		}
		
		// The flag is read again from the intent. Comparing from the literal side sends a missing
		// flag down the create path.
		String flag = getIntent().getStringExtra("flag");
		if("edit".equals(flag)) {
			submitEdit();
		} else {
			submitNew();
		}
		
	}
	
	/**
	 * Both submit paths show a progress dialog first, then hand this activity to a new background
	 * thread.
	 */
	private void submitNew() {
		showProgress("保存中..");
		WorkExpSaveThread workSaveThread = new WorkExpSaveThread(this);
		workSaveThread.start();
	}
	
	private void submitEdit() {
		showProgress("修改中..");
		WorkExpEditThread workEditThread = new WorkExpEditThread(this);
		workEditThread.start();
	}
	
	/**
	 * Request codes match those sent from onClick: 1 is the description (result 103, extra
	 * post_des), 2 the achievements (104, work_perform) and 3 the salary (108, salary and
	 * is_show). Any other pair, including a cancelled sub-screen, changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode==103) {
			//获取工作描述
			if(data!=null) {
				descText.setText(data.getStringExtra("post_des"));
			}
		} else if(requestCode==2 && resultCode==104) {
			//获取工作业绩
			if(data!=null) {
				performText.setText(data.getStringExtra("work_perform"));
			}
		} else if(requestCode==3 && resultCode==108){
			if(data!=null) {
				// Both salary strings are stored, so reopening the salary screen starts from the
				// last reply.
				if(data.getStringExtra("salary").equals("0")) {
					salaryText.setText("保密");
				} else {
					salaryText.setText(data.getStringExtra("salary")+"元/月");
				}
				salaryVisible = data.getStringExtra("is_show");
				salary = data.getStringExtra("salary");
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		CheckBox checkbox;
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_functional:
			// The header save button and the bottom submit button share this network check before
			// validation.
			if (NetworkUtil.isNetworkAvailable(context)) {
				checkAndSubmit();
			} else {
				showToast("当前无网络连接");
			}
			break;
		case R.id.view_work_start_date: //开始时间选择
			// The start-date dialog's confirm button gets a WorkDatePickListener bound to this
			// dialog's DatePicker.
			optionDialog = new PickerDialog(context,R.style.Theme_dialog,R.layout.layout_date_picker);
			optionDialog.show();
			DatePicker datePicker = (DatePicker)optionDialog.getContentView().findViewById(R.id.datePicker);
			dialogConfirmButton = (Button)optionDialog.getContentView().findViewById(R.id.btn_confirm);
			dialogConfirmButton.setOnClickListener(new WorkDatePickListener(WEEditActivity.this,datePicker));
			break;
		case R.id.view_work_end_date: //结束时间选择
			// The end-date dialog also shows the current-job row. Checkbox changes go to
			// DatePickerEnableListener with the picker, and clicks on the row go to
			// CheckBoxToggleListener2. Confirm is handled by CurrentWorkCheckListener, which gets
			// both the checkbox and the picker.
			optionDialog = new PickerDialog(context,R.style.Theme_dialog,R.layout.layout_date_picker);
			optionDialog.show();
			DatePicker datePicker2 = (DatePicker)optionDialog.getContentView().findViewById(R.id.datePicker);
			RelativeLayout workEndLayout = (RelativeLayout)optionDialog.getContentView().findViewById(R.id.rl_work_current);
			workEndLayout.setVisibility(View.VISIBLE);
			checkbox = (CheckBox)workEndLayout.findViewById(R.id.cb_work_current);
			checkbox.setOnCheckedChangeListener(new DatePickerEnableListener(WEEditActivity.this,datePicker2));
			workEndLayout.setOnClickListener(new CheckBoxToggleListener2(this) );
			dialogConfirmButton = (Button)optionDialog.getContentView().findViewById(R.id.btn_confirm);
			dialogConfirmButton.setOnClickListener(new CurrentWorkCheckListener(this,checkbox,datePicker2));
			break;			
		case R.id.view_hunter_nature://企业性质
			// Option pickers receive a label array, a value array, a title and the text view they
			// fill. The industry picker reads both arrays from resources.
			optionDialog = new PickerDialog(context, R.style.Theme_dialog, PickerDialog.companyTypeLabels,
	        		PickerDialog.companyTypeValues, "选择企业性质", natureText);
			optionDialog.showCentered();
			break;
		case R.id.view_hunter_scale://企业规模
			optionDialog = new PickerDialog(context, R.style.Theme_dialog, PickerDialog.companySizeLabels,
	        		PickerDialog.companySizeValues, "选择企业规模", scaleText);
			optionDialog.showCentered();
			break;
		case R.id.view_hunter_industry://所属行业
			String[] labels = getResources().getStringArray(R.array.industry_classify_labels);
			String[] names = getResources().getStringArray(R.array.industry_classify_names);
			optionDialog = new PickerDialog(context, R.style.Theme_dialog, labels, names, "选择行业类别", 
					industryText);
			optionDialog.showCentered();
			break;
		case R.id.view_hunt_position_cat: //选择职位类别
			PositionPicker positionPicker = new PositionPicker(WEEditActivity.this, categoryText,false,true);
			positionPicker.show(categoryText, R.layout.layout_force_selection, "选择职位类别",0,false);
			break;
		case R.id.view_hunt_position_loc:
			AreaPicker areaPicker = new AreaPicker(context, 2, false,true);
			areaPicker.show(locationText,R.layout.layout_force_selection);
			break;
		case R.id.view_hunt_position_salary: //获取职位月薪
			// CommEditActivity serves salary, description and achievements, chosen by the type
			// extra (8, 3 and 4) and seeded with the current values. Each request code is matched
			// in onActivityResult.
			intent = new Intent(context,CommEditActivity.class );
			intent.putExtra("type", 8);
			intent.putExtra("salary", salary);
			intent.putExtra("salaryFlag", salaryVisible+"");
			startActivityForResult(intent,3);
			break;
		case R.id.view_hunt_position_desc: //获取职责描述
			intent = new Intent(context,CommEditActivity.class );
			intent.putExtra("type", 3);
			intent.putExtra("workContent", descText.getText().toString());
			startActivityForResult(intent,1);
			break;
		case R.id.view_work_perform:
			intent = new Intent(context,CommEditActivity.class );
			intent.putExtra("type", 4);
			intent.putExtra("work_perform", performText.getText().toString());
			startActivityForResult(intent,2);	
			break;
		case R.id.btn_post_submit:
			if (NetworkUtil.isNetworkAvailable(context)) {
				checkAndSubmit();
			} else {
				showToast("当前无网络连接");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The layout must be set before initViews looks up views, and initViews must run before
	 * loadEntityFromIntent fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_work_exp);
		initViews();
		loadEntityFromIntent();
	}
}
