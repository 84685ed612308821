/*
 * Shows a form for adding or editing one project-experience record and hands it to background
 * threads to save. onCreate loads the layout, initViews wires every view, and readIntentExtras
 * fills the form only when the intent carries flag "edit" and a serialized WorkExperience under
 * "prosEntity". The two date rows open a bottom PickerDialog whose confirm listeners receive this
 * activity. The three description rows open CommEditActivity for a result, and onActivityResult
 * copies the returned text back. Submit and save both pass a network check, then validateAndSubmit
 * picks the update or save thread by the same "edit" flag.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.common.model.WorkExperience;
import zaldero.cn.hunter.CommEditActivity;
import zaldero.cn.picker.DatePicker;
import zaldero.cn.util.PickerDialog;

public class ProjectEditActivity extends BaseActivity implements OnClickListener {
	private View startTimeRow, endTimeRow; 		// 起止时间
	private View postRow; 				// 项目描述
	private View responsibilityRow; 	// 责任描述
	private View performRow; 			// 项目业绩

	private Button submitButton, saveButton, pickerConfirmButton;
	private TextView titleView, closeView; 	//标题 关闭按钮

	TextView startTimeText, endTimeText, postText, responsibilityText, performText;
	EditText projectNameEdit, positionEdit, resultEdit;
	PickerDialog datePickerDialog;

	WorkExperience projectEntity;
	Context activityContext;

	/**
	 * Year and month parts are kept as strings and stay "0" unless something assigns them;
	 * fillFields sets them from the record when editing.
	 */
	String startYear = "0", startMonth = "0", endYear = "0", endMonth = "0";

	Handler handler = new ProjectEditHandler(ProjectEditActivity.this);

	private void initViews(){
		activityContext = ProjectEditActivity.this;
		// 关闭图标
		closeView = (TextView) this.findViewById(R.id.title_close);
		closeView.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.msg_box_title);
		titleView.setText("编辑项目经验");
		saveButton = (Button)this.findViewById(R.id.save_button);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		saveButton.setText(getResources().getString(R.string.save_text));

		// Looked up by a literal resource id rather than an R constant, and onClick matches the
		// same literal, so both places must change together.
		submitButton = (Button)this.findViewById(2131165208);
		submitButton.setOnClickListener(this);
		//初始化其它控件
		projectNameEdit = (EditText)findViewById(R.id.projectNameText);
		startTimeRow = findViewById(R.id.startTimeRow);
		startTimeRow.setOnClickListener(this);
		startTimeText = (TextView)findViewById(R.id.startTimeText);
		endTimeRow = findViewById(R.id.endTimeRow);
		endTimeRow.setOnClickListener(this);
		endTimeText = (TextView)findViewById(R.id.endTimeText);
		positionEdit = (EditText)findViewById(R.id.positionTextInput);
		resultEdit = (EditText)findViewById(R.id.resultText);
		postRow = findViewById(R.id.expDesRow);
		postRow.setOnClickListener(this);
		postText = (TextView)findViewById(R.id.expDesText);
		responsibilityRow = findViewById(R.id.responsibilityRow);
		responsibilityRow.setOnClickListener(this);
		responsibilityText = (TextView)findViewById(R.id.responsibilityText);
		performRow = findViewById(R.id.performRow);
		performRow.setOnClickListener(this);
		performText = (TextView)findViewById(R.id.performText);
	}

	// 读取序列化对象，为控件赋值
	private void readIntentExtras(){
		// 传的flag为 edit 则表示是编辑项目经验
		if(getIntent().getExtras() != null 
				&& "edit".equals(getIntent().getStringExtra("flag"))){
			// Only the edit path reads a record; otherwise projectEntity stays null, so fillFields
			// must only run after this assignment.
			projectEntity = (WorkExperience)getIntent().getSerializableExtra("prosEntity");
			fillFields();
		}
	}

	// 为控件赋值
	private void fillFields(){
		// 日期拆开
		startYear = projectEntity.getAge() + "";
		// Like startYear, the record's getHeight, getWeight and getYears give the start month, end
		// year and end month; concatenating with "" turns, for example, 2015 into "2015".
		startMonth = projectEntity.getHeight() + "";
		endYear = projectEntity.getWeight() + "";
		endMonth = projectEntity.getYears() + "";

		projectNameEdit.setText(projectEntity.getPhone());
		// No zero padding is added, so a start year of 2015 and month 3 display as "2015-3".
		startTimeText.setText(projectEntity.getAge() + "-" + projectEntity.getHeight());
		// 如果是0 则为至今
		if(projectEntity.getWeight() == 0)
			endTimeText.setText("至今");
		else
			endTimeText.setText(projectEntity.getWeight() + "-" + projectEntity.getYears());

		// The remaining fields map getSchool, getMajor, getCompany, getPosition and getAddress
		// onto position, result, project description, responsibility and performance.
		positionEdit.setText(projectEntity.getSchool());
		resultEdit.setText(projectEntity.getMajor());
		postText.setText(projectEntity.getCompany());
		responsibilityText.setText(projectEntity.getPosition());
		performText.setText(projectEntity.getAddress());
	}

	/**
	 * Checks the project name, then the start time, toasting on the first one that is blank after
	 * trimming; the end time is not checked. Only when both pass does it branch on the intent
	 * flag.
	 */
	private void validateAndSubmit(){
		if(projectNameEdit.getText().toString().trim().equals("")){
			showToast("项目名称不能为空");	
		}else if(startTimeText.getText().toString().trim().equals("")){
			showToast("请输入起始时间");
		}else {
			if("edit".equals(getIntent().getStringExtra("flag"))){ // 编辑项目经验
				updateProject();
			}else {
				saveProject();
			}
		}
	}

	private void saveProject(){
		// The progress dialog is shown before the thread starts, so it is already up while the
		// thread runs; nothing in this method dismisses it.
		showProgressDialog("保存中..");
		ProjectSaveThread thread = new ProjectSaveThread(ProjectEditActivity.this);
		thread.start();
	}

	private void updateProject(){
		showProgressDialog("修改中..");
		UpdateProjectThread thread = new UpdateProjectThread(ProjectEditActivity.this);
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Each request code is paired with one result code; if either differs, or data is null,
		// the view keeps its old text.
		if(requestCode == 1 && resultCode == 105){//项目描述
			if(data != null){
				postText.setText(data.getStringExtra("post_des"));
			}
		}else if(requestCode == 2 && resultCode == 106){//责任描述
			if(data != null){
				responsibilityText.setText(data.getStringExtra("pro_respon"));
			}
		}else if(requestCode == 3 && resultCode == 104){//项目业绩
			if(data != null){
				performText.setText(data.getStringExtra("work_perform"));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The intent is built on every click but used only by the three description rows.
		Intent intent = new Intent(activityContext,CommEditActivity.class);
		switch(view.getId()){
		case R.id.title_close:
			finish();
			break;
		// The literal-id button and the save button behave identically: network check, then
		// validateAndSubmit.
		case 2131165208:
			if(NetworkUtil.isNetworkAvailable(activityContext))
				validateAndSubmit();
			else
				showToast("当前无网络连接");
			break;
		case R.id.save_button:
			if(NetworkUtil.isNetworkAvailable(activityContext))
				validateAndSubmit();
			else
				showToast("当前无网络连接");
			break;
		case R.id.startTimeRow: // 起始时间Row点击事件
			// Each tap creates a new dialog and replaces datePickerDialog; the confirm listener
			// gets the picker so it can read the chosen date.
			datePickerDialog = new PickerDialog(activityContext, R.style.MyDialogStyleBottom, R.layout.time_picker_active);
			datePickerDialog.show();

			DatePicker startDatePicker = 
					(DatePicker)datePickerDialog.getContentView().findViewById(R.id.date_picker);
			// 确定按钮
			pickerConfirmButton =
					(Button)datePickerDialog.getContentView().findViewById(R.id.picker_confirm);
			pickerConfirmButton.setOnClickListener(new BeginDateListener(ProjectEditActivity.this,
					startDatePicker));
			break;
		case R.id.endTimeRow: // 结束时间Row点击事件
			datePickerDialog = new PickerDialog(activityContext, R.style.MyDialogStyleBottom, R.layout.time_picker_active);
			datePickerDialog.show();
			DatePicker endDatePicker = (DatePicker)datePickerDialog.getContentView().findViewById(R.id.date_picker);

			// Unlike the start picker, the end picker shows a toggle layout. Checkbox changes go
			// to DatePickerToggleListener with the picker, taps on the whole layout go to
			// CheckBoxToggleListener, and EndDateListener gets both checkbox and picker. This fits
			// fillFields showing an end year of 0 as "至今".
			RelativeLayout endTimeCheckBox = (RelativeLayout)datePickerDialog.getContentView().findViewById(R.id.end_now_toggle);
			endTimeCheckBox.setVisibility(View.VISIBLE);
			CheckBox checkBox = (CheckBox)endTimeCheckBox.findViewById(R.id.checkbox);

			// 设置选中事件
			checkBox.setOnCheckedChangeListener(new DatePickerToggleListener(ProjectEditActivity.this, endDatePicker));
			// 整个布局被点击时
			endTimeCheckBox.setOnClickListener(new CheckBoxToggleListener(ProjectEditActivity.this));

			pickerConfirmButton =
					(Button)datePickerDialog.getContentView().findViewById(R.id.picker_confirm);
			pickerConfirmButton.setOnClickListener(new EndDateListener(ProjectEditActivity.this, 
					checkBox, endDatePicker));
			break;
		case R.id.expDesRow: // 项目描述Row点击
			// Type extra and request code differ per row (5 with 1, 6 with 2, 4 with 3);
			// onActivityResult relies on the request code to pick which view to update.
			intent.putExtra("type", 5);
			intent.putExtra("pro_des", postText.getText().toString());
			startActivityForResult(intent,1);
			break;
		case R.id.responsibilityRow: // 责任描述Row点击
			intent.putExtra("type", 6);
			intent.putExtra("pro_res", responsibilityText.getText().toString());
			startActivityForResult(intent,2);
			break;
		case R.id.performRow: // 项目业绩Row点击
			intent.putExtra("type", 4);
			intent.putExtra("work_perform", performText.getText().toString());
			startActivityForResult(intent,3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_edit);
		// initViews must run before readIntentExtras, because fillFields writes into the views it
		// looks up.
		initViews();
		readIntentExtras();
	}

}
