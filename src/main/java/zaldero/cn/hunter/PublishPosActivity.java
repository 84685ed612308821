/*
 * Collects a new position for one client company across four pages shown one at a time, then sends
 * it. onCreate reads the company id, wires every clickable row in initViews and shows page 0. The
 * next buttons run checkStep on the current page and hand the following index to stepListener;
 * back hands over the previous index or closes the screen. Pickers are handed the TextView of
 * their row, and the commit button rechecks pages 0 to 2 before PublishPosTask runs. currentStep
 * is the shared index behind both the visible page and the title.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.picker.DatePickerFull;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;

/**
 * Publishes a new position for one client company (extra "companyId") in four steps: basic
 * information, description, pay and welfare, requirements. PublishPosTask sends the form.
 */
public class PublishPosActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indexed by currentStep in the same order as stepViews, so both arrays must keep four entries
	 * in matching order.
	 */
	private static final String[] STEP_TITLES = { "基本信息", "职位描述", "薪资福利", "任职要求" };

	Context context;
	String companyId;
	StringBuffer textBuffer = new StringBuffer();
	String pendingValue;
	/** 0 full time, 1 part time. */
	int selectedOption = 0;
	/**
	 * Page index from 0 to 3; updateTitle needs it to be a valid index into both stepViews and
	 * STEP_TITLES.
	 */
	int currentStep = 0;
	DatePickerFull datePicker;
	PickerDialog pickerDialog;

	EditText positionNameEdit;
	EditText departmentEdit;
	EditText reportToEdit;
	EditText subordinateCountEdit;
	EditText recruitCountEdit;
	EditText dutyEdit;
	EditText qualificationEdit;
	EditText benefitEdit;
	EditText salaryEdit;
	EditText languageEdit;
	EditText extraText;

	TextView categoryText;
	TextView workplaceText;
	TextView deadlineText;
	TextView salaryStructureText;
	TextView socialSecurityText;
	TextView housingFundText;
	TextView minExperienceText;
	TextView maxExperienceText;
	TextView minAgeText;
	TextView maxAgeText;
	TextView degreeText;
	TextView languageText;

	private TextView titleText;
	private View[] stepViews;
	private ImageView fullTimeIcon;
	private ImageView partTimeIcon;
	private CheckBox standardHolidayBox;
	private CheckBox otherHolidayBox;
	private PublishPosSelectListener stepListener;

	private void initViews() {
		context = this;
		findViewById(R.id.update_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		// Page views in step order; updateTitle shows the one at currentStep and hides the rest.
		stepViews = new View[] { findViewById(R.id.step_basic), findViewById(R.id.step_desc),
				findViewById(R.id.step_welfare), findViewById(R.id.step_ps) };
		stepListener = new PublishPosSelectListener(this);

		int[] clickIds = { R.id.fulltime_row, R.id.parttime_row, R.id.function_row,
				R.id.jobplace_row, R.id.date_row, R.id.salaryinfo_row, R.id.socialsecurity_row,
				R.id.liveinfo_row, R.id.standardholiday_row, R.id.otherholiday_row,
				R.id.min_year_row, R.id.max_year_row, R.id.min_age_row, R.id.max_age_row,
				R.id.degree_row, R.id.language_row, R.id.next_btn_one, R.id.next_btn_two,
				R.id.next_btn_three, R.id.pub_pos_commit };
		// Every id here must exist in the layout, since a null from findViewById would fail on
		// setOnClickListener; onClick routes by the same ids.
		for (int i = 0; i < clickIds.length; i++)
			findViewById(clickIds[i]).setOnClickListener(this);

		fullTimeIcon = (ImageView) findViewById(R.id.fulltime);
		partTimeIcon = (ImageView) findViewById(R.id.parttime);
		// Starts with the full time icon selected, to match selectedOption 0.
		fullTimeIcon.setSelected(true);
		partTimeIcon.setSelected(false);

		positionNameEdit = (EditText) findViewById(R.id.position_input);
		categoryText = (TextView) findViewById(R.id.function_input);
		departmentEdit = (EditText) findViewById(R.id.dept_input);
		reportToEdit = (EditText) findViewById(R.id.reportto_input);
		subordinateCountEdit = (EditText) findViewById(R.id.subordinates_input);
		workplaceText = (TextView) findViewById(R.id.jobplace_input);
		recruitCountEdit = (EditText) findViewById(R.id.headcount_input);
		deadlineText = (TextView) findViewById(R.id.date_input);
		// The default deadline is three months from today as yyyy-MM-dd; Calendar clamps the day
		// when the target month is shorter, so the 31st of a month lands on the last day of the
		// month three months on.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 3);
		deadlineText.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));

		dutyEdit = (EditText) findViewById(R.id.responsibi_input);
		qualificationEdit = (EditText) findViewById(R.id.qualifications_input);

		// benefitEdit reads the minsalary_input field and salaryEdit the maxsalary_input field;
		// only salaryEdit is checked in checkStep.
		benefitEdit = (EditText) findViewById(R.id.minsalary_input);
		salaryEdit = (EditText) findViewById(R.id.maxsalary_input);
		salaryStructureText = (TextView) findViewById(R.id.salaryinfo_input);
		socialSecurityText = (TextView) findViewById(R.id.socialsecurity_input);
		housingFundText = (TextView) findViewById(R.id.liveinfo_input);
		standardHolidayBox = (CheckBox) findViewById(R.id.standardholiday_input);
		otherHolidayBox = (CheckBox) findViewById(R.id.otherholiday_input);
		// Each holiday box has its own change listener, so toggling a box from its row in onClick
		// runs the same code as tapping the box itself.
		standardHolidayBox.setOnCheckedChangeListener(new StandardCheckListener2(this));
		otherHolidayBox.setOnCheckedChangeListener(new OtherCheckListener2(this));

		// The tags hold the picked codes; 0 is "不限".
		minExperienceText = (TextView) findViewById(R.id.min_year_input);
		minExperienceText.setTag(0);
		maxExperienceText = (TextView) findViewById(R.id.max_year_input);
		maxExperienceText.setTag(0);
		minAgeText = (TextView) findViewById(R.id.min_age_input);
		minAgeText.setTag(0);
		maxAgeText = (TextView) findViewById(R.id.max_age_input);
		maxAgeText.setTag(0);
		degreeText = (TextView) findViewById(R.id.degree_input);
		degreeText.setTag(0);
		languageEdit = (EditText) findViewById(R.id.major_input);
		languageText = (TextView) findViewById(R.id.language_input);
		languageText.setTag(0);
		extraText = (EditText) findViewById(R.id.others_input);
	}

	/** Shows the page of currentStep and its title. */
	void updateTitle() {
		// Sets VISIBLE on the page at currentStep and GONE on all others, so only one page takes
		// up space.
		for (int i = 0; i < stepViews.length; i++)
			stepViews[i].setVisibility(i == currentStep ? View.VISIBLE : View.GONE);
		titleText.setText("发布职位-" + STEP_TITLES[currentStep]);
	}

	/** The checks of PosEditActivity, for the fields of the given step. */
	private boolean checkStep(int step) {
		// Only the first failing check of a step sets message, so at most one toast is shown; step
		// 3 has no checks and always passes.
		String message = null;
		if (step == 0) {
			// Typed fields are trimmed, so spaces alone count as empty; the picker fields are
			// compared as shown.
			if (positionNameEdit.getText().toString().trim().equals(""))
				message = "请输入职位名";
			else if (categoryText.getText().toString().equals(""))
				message = "请选择职位类别";
			else if (departmentEdit.getText().toString().trim().equals(""))
				message = "请填写所属部门！";
			else if (reportToEdit.getText().toString().trim().equals(""))
				message = "请填写汇报对象！";
			else if (subordinateCountEdit.getText().toString().trim().equals(""))
				message = "请填写下属人数！";
			else if (workplaceText.getText().toString().equals(""))
				message = "请选择工作地点";
			else if (recruitCountEdit.getText().toString().trim().equals(""))
				message = "请填写招聘人数！";
			else if (deadlineText.getText().toString().equals(""))
				message = "请选择日期";
		} else if (step == 1) {
			if (dutyEdit.getText().toString().trim().equals(""))
				message = "请填写岗位职责！";
			else if (qualificationEdit.getText().toString().trim().equals(""))
				message = "请填写任职资格！";
		} else if (step == 2) {
			if (salaryEdit.getText().toString().trim().equals(""))
				message = "请填写职位年薪！";
			else if (salaryEdit.getText().toString().equals("0"))
				message = "最高年薪不能为0";
		}
		if (message != null)
			showToast(message);
		return message == null;
	}

	/**
	 * Moves forward only when the current page passes; the new index currentStep + 1 goes to
	 * stepListener rather than being set here.
	 */
	private void nextStep() {
		if (checkStep(currentStep))
			stepListener.onValueSelected(currentStep + 1);
	}

	/**
	 * Single choice: labels are shown, values are the matching codes, and the dialog is given
	 * target as the row's TextView.
	 */
	private void showPicker(String[] labels, String[] values, String title, TextView target) {
		pickerDialog = new PickerDialog(context, R.style.translucent_dialog, labels, values, title,
				target);
		pickerDialog.showCentered();
	}

	/**
	 * Multiple choice: instead of a code array, the dialog gets the target's current text, so an
	 * earlier choice is passed back in when it opens again.
	 */
	private void showMultiPicker(String[] labels, String title, TextView target) {
		pickerDialog = new PickerDialog(context, R.style.translucent_dialog, labels,
				target.getText().toString(), title, target);
		pickerDialog.showCentered();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			// The toolbar back goes through onBackPressed, so it steps back a page instead of
			// always closing.
			onBackPressed();
			break;
		case R.id.fulltime_row:
			selectedOption = 0;
			fullTimeIcon.setSelected(true);
			partTimeIcon.setSelected(false);
			break;
		case R.id.parttime_row:
			selectedOption = 1;
			fullTimeIcon.setSelected(false);
			partTimeIcon.setSelected(true);
			break;
		case R.id.function_row:
			new PositionPicker(this, categoryText, true, true).show(categoryText,
					R.layout.position_blanks, "选择职位类别", 0, false);
			break;
		case R.id.jobplace_row:
			new AreaPicker(context, 2, true, true).show(workplaceText, R.layout.position_blanks);
			break;
		case R.id.date_row:
			// The date dialog is shown before its content view is searched for the picker and the
			// OK button; datePicker keeps the picker in a field, and the OK listener is built with
			// this activity.
			pickerDialog = new PickerDialog(context, R.style.translucent_dialog, R.layout.datepicker);
			pickerDialog.show();
			datePicker = (DatePickerFull) pickerDialog.getContentView().findViewById(R.id.datePicker);
			Button okButton = (Button) pickerDialog.getContentView().findViewById(R.id.datepickerok);
			okButton.setOnClickListener(new DateSetClickListener(this));
			break;
		case R.id.salaryinfo_row:
			showMultiPicker(PickerDialog.payItemLabels, "薪资构成", salaryStructureText);
			break;
		case R.id.socialsecurity_row:
			showMultiPicker(PickerDialog.insuranceLabels, "社保福利", socialSecurityText);
			break;
		case R.id.liveinfo_row:
			showMultiPicker(PickerDialog.welfareLabels, "居住福利", housingFundText);
			break;
		case R.id.standardholiday_row:
			// Tapping the row toggles the box, which fires the listener set in initViews.
			standardHolidayBox.toggle();
			break;
		case R.id.otherholiday_row:
			otherHolidayBox.toggle();
			break;
		case R.id.min_year_row:
			showPicker(PickerDialog.experienceLabels, PickerDialog.experienceValues,
					"选择最低工作经验", minExperienceText);
			break;
		case R.id.max_year_row:
			showPicker(PickerDialog.experienceLabels, PickerDialog.experienceValues,
					"选择最高工作经验", maxExperienceText);
			break;
		case R.id.min_age_row:
			showPicker(PickerDialog.ageLabels, PickerDialog.ageValues, "选择最小年龄", minAgeText);
			break;
		case R.id.max_age_row:
			showPicker(PickerDialog.ageLabels, PickerDialog.ageValues, "选择最大年龄", maxAgeText);
			break;
		case R.id.degree_row:
			showPicker(getResources().getStringArray(R.array.degreeCheckBoxArray),
					getResources().getStringArray(R.array.degreeIdCheckBoxArray), "选择学历",
					degreeText);
			break;
		case R.id.language_row:
			showPicker(PickerDialog.languageLabels, PickerDialog.languageValues, "选择语言",
					languageText);
			break;
		case R.id.next_btn_one:
		case R.id.next_btn_two:
		case R.id.next_btn_three:
			nextStep();
			break;
		case R.id.pub_pos_commit:
			// Network is checked first. Then pages 0, 1 and 2 are checked in that order, and &&
			// stops at the first that fails, so only its toast shows and currentStep is not moved
			// to that page.
			if (!NetworkUtil.isNetworkAvailable(context))
				showToast("当前无网络连接");
			else if (checkStep(0) && checkStep(1) && checkStep(2))
				new PublishPosTask(this).execute();
			break;
		}
	}

	/** Back goes to the previous step; on the first step it leaves the screen. */
	@Override
	public void onBackPressed() {
		// The previous index goes to stepListener, as in nextStep; no check runs when going back.
		if (currentStep > 0)
			stepListener.onValueSelected(currentStep - 1);
		else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headhunter_pub_pos);
		// Read before initViews; it is null when the caller passed no companyId extra.
		companyId = getIntent().getStringExtra("companyId");
		initViews();
		// Runs after initViews because it needs stepViews and titleText; with currentStep 0 it
		// shows the basic information page.
		updateTitle();
	}
}
