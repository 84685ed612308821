/*
 * An Android screen for viewing and editing one job posting. onCreate reads the "id" and "status"
 * extras, wires every view in initViews, then calls fetchPositionDetail when the network is up;
 * populateJobInfo fills the form from a job JSONObject. Picker rows write a label into a TextView
 * and keep the chosen value in its tag. Save and submit both pass through validateInput, which
 * launches PosUpdateTask only when every required field is filled. Share builds two texts from
 * positionName, companyName and jobId and hands them to ShareDialog.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.picker.DatePickerFull;
import zaldero.cn.user.ui.ShareDialog;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;

import org.json.JSONObject;

/**
 * A single onClick, dispatched by view id, handles every tappable row and button.
 */
public class PosEditActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Set to this in initViews; onCreate's network check uses it, so initViews must run first.
	 */
	Context context;
	PickerDialog pickerDialog;
	
	/**
	 * Taken from the "id" intent extra; stays null when the intent has no extras. It is embedded
	 * in both share texts and passed to ShareDialog.
	 */
	String jobId;
	
	/**
	 * Filled from "begDate" only when the server value is not the literal string "null".
	 */
	private String startDate;

	/**
	 * Parallel arrays of company labels and matching ids for the company picker. The picker opens
	 * only when companyNames holds at least one entry.
	 */
	String[] companyNames;
	String[] companyIds;
	
	DatePickerFull datePicker;
	private Button datePickerOkButton;
	
	/**
	 * Raw holiday string from the job JSON; populateJobInfo maps it onto the two holiday
	 * checkboxes.
	 */
	String holiday; 

	protected TextView titleText;
	protected TextView backView;
	private Button saveButton;
	private Button submitButton;
	private Button shareButton;
	
	// 所属公司
	private View companyRow;
	TextView companyText;
	
	// 职位名称
	EditText positionNameInput;
	
	// 职位类别
	private View functionRow;
	TextView functionText;
	
	// 所属部门
	EditText deptInput;
	
	// 汇报对象
	EditText reportToInput;
	
	// 下属人数
	EditText subordinatesInput;
	
	// 工作地点
	private View jobPlaceRow;
	TextView jobPlaceText;
	
	// 招聘人数
	EditText headcountInput;
	
	// 要求到岗时间
	private View dateRow;
	TextView dateText;
	
	// 岗位职责
	EditText responsibilitiesInput;
	
	// 任职资格
	EditText qualificationsInput;
	
	// 最低年薪
	EditText minSalaryInput;
	
	// 最高年薪
	EditText maxSalaryInput;
	private View salaryInfoRow;
	private View socialSecurityRow;
	private View liveInfoRow;
	TextView salaryInfoView;
	TextView socialSecurityView;
	TextView liveInfoView;
	
	// 假期要求
	private View standardHolidayRow;
	private View otherHolidayRow;
	private CheckBox standardHolidayBox;
	private CheckBox otherHolidayBox;

	// 最低工作经验
	private View minWorkYearRow;
	TextView minWorkYearText;
	
	// 最高工作经验
	private View maxWorkYearRow;
	TextView maxWorkYearText;
	
	// 最小年龄
	private View minAgeRow;
	TextView minAgeText;
	
	// 最大年龄
	private View maxAgeRow;
	TextView maxAgeText;
	
	// 学历 
	private View degreeRow;
	TextView degreeText;
	
	// 专业要求
	EditText majorInput;
	
	// 语 言 
	private View languageRow;
	TextView languageText;
	
	// 其它
	EditText othersInput;
	
	// 兼职全职
	private View fullTimeRow;
	private View partTimeRow;
	private ImageView fullTimeIcon;
	private ImageView partTimeIcon;
	
	/**
	 * 0 means full-time and 1 means part-time; onClick and populateJobInfo keep the two icons in
	 * step with it.
	 */
	int fullTimeFlag = 0;
	
	/**
	 * Starts empty and is replaced only by a non-"null" server value; populateJobInfo always
	 * copies it into companyText's tag.
	 */
	private String customerId = "";
	
	/**
	 * Both names come from populateJobInfo; the share button does nothing while positionName is
	 * still null.
	 */
	String positionName;
	String companyName;
	/**
	 * From the "status" extra; initViews calls status.equals, so it must be set before initViews
	 * runs. Only "0" shows the share button.
	 */
	private String status;
	
	StringBuffer textBuffer = new StringBuffer();
	
	/**
	 * While false, tapping the company row with no names loaded starts CompanyLoadTask.
	 */
	boolean companiesLoaded = false;

	/**
	 * Looks up each view and attaches this activity as click listener. Every picker-backed
	 * TextView gets tag 0, so its tag holds a number before anything is picked or loaded.
	 */
	private void initViews() {
		context = this;

		backView = (TextView) findViewById(R.id.goback);
		backView.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("职位详情");
		
		saveButton = (Button) findViewById(R.id.valid_btn);
		saveButton.setText("保存");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
		// 所属公司
		companyRow = findViewById(R.id.company_row);
		companyRow.setOnClickListener(this);
		companyText = (TextView) findViewById(R.id.company_input);
		
		// 职位名称
		positionNameInput = (EditText) findViewById(R.id.position_input);
		
		// 职位类别
		functionRow = findViewById(R.id.function_row);
		functionRow.setOnClickListener(this);
		functionText = (TextView) findViewById(R.id.function_input);
		
		// 所属部门
		deptInput = (EditText) findViewById(R.id.dept_input);
		
		// 汇报对象
		reportToInput = (EditText) findViewById(R.id.reportto_input);
		
		// 下属人数
		subordinatesInput = (EditText) findViewById(R.id.subordinates_input);
		
		// 工作地点
		jobPlaceRow = findViewById(R.id.jobplace_row);
		jobPlaceRow.setOnClickListener(this);
		jobPlaceText = (TextView) findViewById(R.id.jobplace_input);
		
		// 招聘人数
		headcountInput = (EditText) findViewById(R.id.headcount_input);
		
		// 要求到岗时间
		dateRow = findViewById(R.id.date_row);
		dateRow.setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.date_input);
		
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 3);
		
		// 岗位职责
		responsibilitiesInput = (EditText) findViewById(R.id.responsibi_input);
		
		// 任职资格
		qualificationsInput = (EditText) findViewById(R.id.qualifications_input);
		
		// 最低年薪
		minSalaryInput = (EditText) findViewById(R.id.minsalary_input);
		
		// 最高年薪
		maxSalaryInput = (EditText) findViewById(R.id.maxsalary_input);
		
		// 薪资构成
		salaryInfoRow = findViewById(R.id.salaryinfo_row);
		socialSecurityRow = findViewById(R.id.socialsecurity_row);
		liveInfoRow = findViewById(R.id.liveinfo_row);
		salaryInfoRow.setOnClickListener(this);
		socialSecurityRow.setOnClickListener(this);
		liveInfoRow.setOnClickListener(this);
		salaryInfoView = (TextView) findViewById(R.id.salaryinfo_input);
		socialSecurityView = (TextView) findViewById(R.id.socialsecurity_input);
		liveInfoView = (TextView) findViewById(R.id.liveinfo_input);
		
		// 假期要求
		standardHolidayRow = findViewById(R.id.standardholiday_row);
		otherHolidayRow = findViewById(R.id.otherholiday_row);
		standardHolidayRow.setOnClickListener(this);
		otherHolidayRow.setOnClickListener(this);
		standardHolidayBox = (CheckBox) findViewById(R.id.standardholiday_input);
		otherHolidayBox = (CheckBox) findViewById(R.id.otherholiday_input);
		// Each listener receives the activity. Row taps call toggle(), which changes the checked
		// state and so also fires these listeners.
		standardHolidayBox.setOnCheckedChangeListener(new StandardCheckListener(this));
		otherHolidayBox.setOnCheckedChangeListener(new OtherCheckListener(this));

		// 最低工作经验
		minWorkYearRow = findViewById(R.id.min_year_row);
		minWorkYearRow.setOnClickListener(this);
		minWorkYearText = (TextView) findViewById(R.id.min_year_input);
		// populateJobInfo later overwrites this tag with the integer from "workYear1".
		minWorkYearText.setTag(0);
		
		// 最高工作经验
		maxWorkYearRow = findViewById(R.id.max_year_row);
		maxWorkYearRow.setOnClickListener(this);
		maxWorkYearText = (TextView) findViewById(R.id.max_year_input);
		maxWorkYearText.setTag(0);
		
		// 最小年龄
		minAgeRow = findViewById(R.id.min_age_row);
		minAgeRow.setOnClickListener(this);
		minAgeText = (TextView) findViewById(R.id.min_age_input);
		minAgeText.setTag(0);
		
		// 最大年龄
		maxAgeRow = findViewById(R.id.max_age_row);
		maxAgeRow.setOnClickListener(this);
		maxAgeText = (TextView) findViewById(R.id.max_age_input);
		maxAgeText.setTag(0);
		
		// 学历
		degreeRow = findViewById(R.id.degree_row);
		degreeRow.setOnClickListener(this);
		degreeText = (TextView) findViewById(R.id.degree_input);
		degreeText.setTag(0);
		
		// 专业要求
		majorInput = (EditText) findViewById(R.id.major_input);
		
		// 语 言
		languageRow = findViewById(R.id.language_row);
		languageRow.setOnClickListener(this);
		languageText = (TextView) findViewById(R.id.language_input);
		languageText.setTag(0);
		
		// 其它
		othersInput = (EditText) findViewById(R.id.others_input);

		// 兼职全职
		fullTimeRow = findViewById(R.id.fulltime_row);
		partTimeRow = findViewById(R.id.parttime_row);
		fullTimeRow.setOnClickListener(this);
		partTimeRow.setOnClickListener(this);
		fullTimeIcon = (ImageView) findViewById(R.id.fulltime);
		partTimeIcon = (ImageView) findViewById(R.id.parttime);
		// Full-time starts selected, matching fullTimeFlag's initial 0.
		fullTimeIcon.setSelected(true);
		partTimeIcon.setSelected(false);
		
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		
		shareButton = (Button) findViewById(R.id.share_btn);
		// The share button is visible only when status is exactly "0"; any other value hides it.
		if (status.equals("0")) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		
		shareButton.setOnClickListener(this);
	}

	/**
	 * Checks fields in form order and stops at the first failure, so only one toast appears per
	 * tap. Text inputs are trimmed first, so "  " counts as empty. Picker-filled texts are
	 * compared untrimmed. Minimum salary is not required. Only when every check passes does
	 * PosUpdateTask start.
	 */
	private void validateInput() {
		
		if (positionNameInput.getText().toString().trim().equals("")) {
			showToast("请输入职位名");
			return;
		}
		
		if (functionText.getText().toString().equals("")) {
			showToast("请选择职位类别");
			return;
		}
		
		if (deptInput.getText().toString().trim().equals("")) {
			showToast("请填写所属部门！");
			return;
		}
		
		if (reportToInput.getText().toString().trim().equals("")) {
			showToast("请填写汇报对象！");
			return;
		}
		
		if (subordinatesInput.getText().toString().trim().equals("")) {
			showToast("请填写下属人数！");
			return;
		}
		
		if (jobPlaceText.getText().toString().equals("")) {
			showToast("请选择工作地点");
			return;
		}

		if (headcountInput.getText().toString().trim().equals("")) {
			showToast("请填写招聘人数！");
			return;
		}
		
		if (dateText.getText().toString().equals("")) {
			showToast("请选择日期");
			return;
		}
		
		if (responsibilitiesInput.getText().toString().trim().equals("")) {
			showToast("请填写岗位职责！");
			return;
		}
		
		if (qualificationsInput.getText().toString().trim().equals("")) {
			showToast("请填写任职资格！");
			return;
		}
		
		if (maxSalaryInput.getText().toString().trim().equals("")) {
			showToast("请填写职位年薪！");
			return;
		}
		
		// Compares the raw text, so only the exact string "0" is rejected here; "50" passes.
		if (maxSalaryInput.getText().toString().equals("0")) {
			showToast("最高年薪不能为0");
			return;
		}
			
		new PosUpdateTask(this).execute();
	}

	/**
	 * Built when the activity is constructed, so it exists before onCreate starts the detail
	 * thread.
	 */
	protected Handler handler = new PosDetailHandler(this);
	
	/**
	 * Joins a fixed prefix, the company name, the quoted position name, a job link ending in jobId
	 * and a call to action. The result becomes the text argument to ShareDialog.
	 */
	private String buildShareText() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(companyName)
			.append("发布了最新的").append("\"" + positionName)
		     .append("\"(http://www.jobsite.example/jobs/").append(jobId)
		     .append(" )职位招聘信息。点击可查看、应聘该职位哦~");
		    
		String msg1 = "好职位当然要分享：";
		StringBuilder append = new StringBuilder(msg1).append(sb);
		String msg = append.toString();
		
		return msg;
	}
	
	/**
	 * Builds the message argument for ShareDialog from the position name, a job link ending in
	 * jobId and a download link.
	 */
	private String buildShareMessage() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("我在“英才汇”上发现一个高薪职位“")
			.append(positionName).append("”")
		     .append("(http://www.jobsite.example/jobs/")
		     .append(jobId)
		     .append(" )，快上“英才汇（http://www.jobsite.example）”找到你心仪的高薪职位吧，客户端下载：http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn");
		    
		return sb.toString();
	}
	
	/**
	 * A single try covers every field, so a missing key or a non-integer value for a getInt key
	 * throws at that point. Fields set before it stay filled and later ones keep their old values.
	 * Server nulls arrive as the string "null" through getString, which is why several fields are
	 * compared to "null".
	 */
	public void populateJobInfo(JSONObject jobInfo) {
		try {
			// 所属公司
			if(!jobInfo.getString("customerId").equals("null")){
				customerId = jobInfo.getString("customerId");
				companyText.setTag(customerId);
			}
			
			companyText.setTag(customerId);
			companyText.setText(jobInfo.getString("companyLabel"));
			positionName = jobInfo.getString("positionName");
			companyName = jobInfo.getString("companyLabel");
			
			// 职位名称
			positionNameInput.setText(jobInfo.getString("positionName"));
			
			// 职位类别
			functionText.setText(jobInfo.getString("functionName"));
			functionText.setTag(jobInfo.getString("functionId"));

			// 所属部门
			deptInput.setText(jobInfo.getString("dept"));
			
			// 汇报对象
			reportToInput.setText(jobInfo.getString("report"));
			
			// 下属人数
			subordinatesInput.setText(jobInfo.getInt("subordinates") + "");
			
			// 工作地点
			jobPlaceText.setText(jobInfo.getString("jobPlaceName"));
			jobPlaceText.setTag(jobInfo.getString("jobPlaceId"));
			
			// 招聘人数
			headcountInput.setText(jobInfo.getString("num"));
			
			// 要求到岗时间
			if (!jobInfo.getString("begDate").equals("null")) {
				startDate = jobInfo.getString("begDate");
			}
			
			if (!jobInfo.getString("endDate").equals("null")) {
				dateText.setText(jobInfo.getString("endDate"));
			}
			
			// 岗位职责
			responsibilitiesInput.setText(jobInfo.getString("responsabilities"));
			
			// 任职资格
			qualificationsInput.setText(jobInfo.getString("qualifications"));
			
			// 最低年薪
			minSalaryInput.setText(jobInfo.getInt("salary1") + "");
			
			// 最高年薪
			maxSalaryInput.setText(jobInfo.getInt("salary2") + "");
			
			// 薪资构成
			salaryInfoView.setText(jobInfo.getString("salaryInfo"));
			socialSecurityView.setText(jobInfo.getString("socialSecurity"));
			liveInfoView.setText(jobInfo.getString("liveInfo"));
			
			// 假期要求
			holiday = jobInfo.getString("holiday");
			// An empty string leaves both boxes as they are. A comma checks both boxes. Otherwise
			// "国家标准" checks only the standard box, and any other text checks only the other box.
			// Example: "国家标准,带薪年假" checks both.
			if (!holiday.equals("")) {
				if (holiday.contains(",")) {
					standardHolidayBox.setChecked(true);
					otherHolidayBox.setChecked(true);
				} else if (holiday.contains("国家标准")) {
					standardHolidayBox.setChecked(true);
					otherHolidayBox.setChecked(false);
				} else {
					standardHolidayBox.setChecked(false);
					otherHolidayBox.setChecked(true);
				}
			}
			
			// 最低工作经验
			if (jobInfo.getInt("workYear1") == 0) {
				minWorkYearText.setText("不限");
			} else {
				minWorkYearText.setText(jobInfo.getInt("workYear1") + "年");
			}

			minWorkYearText.setTag(jobInfo.getInt("workYear1"));

			// 最高工作经验
			if (jobInfo.getInt("workYear2") == 0) {
				maxWorkYearText.setText("不限");
			} else {
				maxWorkYearText.setText(jobInfo.getInt("workYear2") + "年");
			}

			maxWorkYearText.setTag(jobInfo.getInt("workYear2"));

			// 最小年龄
			if (jobInfo.getInt("age1") == 0) {
				minAgeText.setText("不限");
			} else {
				minAgeText.setText(jobInfo.getInt("age1") + "岁");
			}
			minAgeText.setTag(jobInfo.getInt("age1"));

			// 最大年龄
			if (jobInfo.getInt("age2") == 0) {
				maxAgeText.setText("不限");
			} else {
				maxAgeText.setText(jobInfo.getInt("age2") + "岁");
			}
			maxAgeText.setTag(jobInfo.getInt("age2"));

			// 学历
			degreeText.setText(jobInfo.getString("degreeName"));
			// The tag holds the numeric degreeId.
			degreeText.setTag(jobInfo.getInt("degreeId"));
			
			// 兼职或全职
			fullTimeFlag = jobInfo.getInt("fullTimeFlag");
			if (fullTimeFlag == 1) {
				fullTimeIcon.setSelected(false);
				partTimeIcon.setSelected(true);
			} else {
				fullTimeIcon.setSelected(true);
				partTimeIcon.setSelected(false);
			}
			
			// 专业要求
			if (!jobInfo.getString("major").equals("null")) {
				majorInput.setText(jobInfo.getString("major"));
			}
			
			// 语言
			if (!jobInfo.getString("languageName").equals("null")) {
				languageText.setText(jobInfo.getString("languageName"));
				languageText.setTag(jobInfo.getString("language"));
			}
			
			// 其它
			if (!jobInfo.getString("others").equals("null")) {
				othersInput.setText(jobInfo.getString("others"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 通知界面刷新
	public void sendUpdateBroadcast() {
		Intent intent = new Intent("zaldero.cn.UPDATEUIRECEIVER");
		sendBroadcast(intent);
	}
	
	/**
	 * The loading indicator is shown before the thread starts, so it is already up when the thread
	 * finishes.
	 */
	public void fetchPositionDetail() {
		showLoading("获取中..");
		new PosDetailThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Row clicks open a picker or flip local state. goback closes the screen, and the save and
		// submit buttons go through the network check.
		switch (v.getId()) {
		
		case R.id.company_row:
			// With no company names, the first tap only starts loading; the user has to tap again
			// once the names are in.
			if (companyNames != null && companyNames.length > 0) {
				pickerDialog = new PickerDialog(context,
						R.style.translucent_dialog, companyNames, companyIds,
						"选择公司", companyText);
				pickerDialog.showCentered();
			} else {
				if (!companiesLoaded) {
					new CompanyLoadTask(this).execute();
				}
				
				return;
			}
			break;
		
		case R.id.function_row:
			PositionPicker positionPicker = new PositionPicker(this,
					functionText, true, true);
			positionPicker.show(functionText, R.layout.position_blanks, "选择职位类别", 0,
					false);
			break;
			
		// 所在地区
		case R.id.jobplace_row:
			// The area picker writes the chosen place into jobPlaceText.
			AreaPicker picker = new AreaPicker(context, 2, true, true);
			picker.show(jobPlaceText, R.layout.position_blanks);
			break;

		// 要求到岗时间
		case R.id.date_row:
			// The picker and OK button are looked up in the dialog's content view after show() and
			// kept in fields, so DateConfirmListener, which receives the activity, can reach
			// datePicker.
			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog, R.layout.datepicker);
			pickerDialog.show();
			datePicker = (DatePickerFull) pickerDialog.getContentView()
					.findViewById(R.id.datePicker);
			
			datePickerOkButton = (Button) pickerDialog.getContentView()
					.findViewById(R.id.datepickerok);
			
			datePickerOkButton.setOnClickListener(new DateConfirmListener(this));
			break;
			
		// 薪资构成
		case R.id.salaryinfo_row:
			// Each welfare picker gets the row's current text as its preselection and writes the
			// new choice back to the same view.
			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog, PickerDialog.payItemLabels,
					salaryInfoView.getText().toString(),
					"薪资构成", salaryInfoView);
			pickerDialog.showCentered();

			break;
			
		// 社保福利
		case R.id.socialsecurity_row:
			pickerDialog = new PickerDialog(
					context,
					R.style.translucent_dialog,
					PickerDialog.insuranceLabels,
					socialSecurityView.getText().toString(),
					"社保福利",
					socialSecurityView);
			pickerDialog.showCentered();
			break;
			
		// 居住福利
		case R.id.liveinfo_row:
			pickerDialog = new PickerDialog(
					context,
					R.style.translucent_dialog,
					PickerDialog.welfareLabels,
					liveInfoView.getText().toString(),
					"居住福利",
					liveInfoView);
			pickerDialog.showCentered();
			break;
			
		// 标准假期
		case R.id.standardholiday_row:
			// Tapping anywhere on the row flips the checkbox, and the checkbox's change listener
			// reacts as if the box itself were tapped.
			standardHolidayBox.toggle();
			break;
			
		// 非标准假期
		case R.id.otherholiday_row:
			otherHolidayBox.toggle();
			break;
			
		// 最低工作经验
		case R.id.min_year_row:
			// Both experience pickers share the same label and value arrays. Each writes into its
			// own TextView, so min and max are chosen independently.
			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog, PickerDialog.experienceLabels, 
					PickerDialog.experienceValues, "选择最低工作经验",
					minWorkYearText);
			pickerDialog.showCentered();
			break;
			
		// 最高工作经验
		case R.id.max_year_row:
			pickerDialog = new PickerDialog(
					context,
					R.style.translucent_dialog,
					PickerDialog.experienceLabels,
					PickerDialog.experienceValues,
					"选择最高工作经验",
					maxWorkYearText);
			pickerDialog.showCentered();
			break;
			
		// 最小年龄
		case R.id.min_age_row:
			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog, PickerDialog.ageLabels,
					PickerDialog.ageValues, "选择最小年龄",
					minAgeText);
			pickerDialog.showCentered();
			break;
			
		// 最大年龄
		case R.id.max_age_row:
			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog,
					PickerDialog.ageLabels, 
					PickerDialog.ageValues,
					"选择最大年龄",
					maxAgeText);
			pickerDialog.showCentered();
			break;
			
		// 学历
		case R.id.degree_row:
			// Parallel resource arrays: the labels shown and the degree ids kept as values.
			String[] degreeOptionArray = getResources().getStringArray(
					R.array.degreeCheckBoxArray);
			String[] degreeValueArray = getResources().getStringArray(
					R.array.degreeIdCheckBoxArray);

			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog, degreeOptionArray,
					degreeValueArray, "选择学历", 
					degreeText);
			pickerDialog.showCentered();
			break;
			
		// 语言
		case R.id.language_row:
			pickerDialog = new PickerDialog(context,
					R.style.translucent_dialog, PickerDialog.languageLabels,
					PickerDialog.languageValues, "选择语言", languageText);
			pickerDialog.showCentered();
			break;
			
		// Full-time and part-time rows act as a radio pair, setting the flag and both icons
		// together.
		case R.id.fulltime_row:
			fullTimeFlag = 0;
			fullTimeIcon.setSelected(true);
			partTimeIcon.setSelected(false);
			break;
			
		case R.id.parttime_row:
			fullTimeFlag = 1;
			fullTimeIcon.setSelected(false);
			partTimeIcon.setSelected(true);
			break;

		case R.id.goback:
			finish();
			break;
		
		// The save button and the submit button do the same thing: check the network, then
		// validate.
		case R.id.valid_btn:
			if (NetworkUtil.isNetworkAvailable(context)) {
				validateInput();
			} else {
				showToast("当前无网络连接");
			}
			break;
		
		case R.id.submit_btn:
			if (NetworkUtil.isNetworkAvailable(context)) {
				validateInput();
			} else {
				showToast("当前无网络连接");
			}
			break;
		case R.id.share_btn:
			// positionName is null until populateJobInfo runs, so share is ignored before the
			// details load.
			if (positionName != null) {
				new ShareDialog(this, buildShareMessage(),
						"http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn",
						buildShareText(), jobId).show(0);
			}
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout is set before initViews looks up views, the extras are read
		// before initViews uses status, and initViews sets context before the network check.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posedit);
		
		// With no extras, jobId and status stay null.
		if (getIntent().getExtras() != null) {
			jobId = getIntent().getStringExtra("id");
			status = getIntent().getStringExtra("status");
		}
		
		initViews();
		
		if (NetworkUtil.isNetworkAvailable(context)) {
			fetchPositionDetail();
		} else {
			showToast("当前无网络连接");
		}
	}
}
