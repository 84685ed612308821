/*
 * Shows a read-only preview of a user's resume in collapsible sections. onCreate inflates the
 * layout, initViews looks up every section's views and registers this activity as click listener
 * for the seven section toggles, then a PreviewResumeLoadTask is started. fillResume takes the
 * resume JSON, writes the single-value fields into the looked-up views and inflates one row per
 * entry of the work, project and education arrays into their containers. onClick flips a
 * per-section boolean, shows or hides that section and swaps the toggle's drawable. fillResume
 * writes into the fields initViews sets, so initViews must have run first.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each section has an ...Expanded flag that starts true, matching sections shown on load; onClick
 * negates the flag before acting on it, so the first tap on a toggle collapses its section.
 */
public class PreviewResumeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this in initViews and used there to reach resources for the default avatar bitmap.
	 */
	Context activityContext;
	/*************** title bar ******************/
	private TextView titleText;
	private TextView backButton;
	/********************************************/
	
	// 基本信息
	private boolean basicInfoExpanded = true;
	private View basicInfoContent;
	private TextView basicInfoToggle;
	private ImageView avatarImage;
	private TextView userNameText;
	private TextView summaryLineText; //摘要行
	private TextView workYearsText;
	private TextView mobileText;
	private TextView emailText;
	// 状态
	private boolean statusExpanded = true;
	private View statusContent;
	private TextView statusToggle;
	private TextView workStateText;
	private TextView salaryText;
	private TextView contactTimeText;
	
	// 工作经验
	private boolean workExpExpanded = true;
	private TextView workExpToggle;
	private LinearLayout workExpContainer;
	// 自我评价
	private boolean assessmentExpanded = true;
	private TextView assessmentToggle;
	private TextView selfAssessmentText;
	// 求职条件
	private boolean jobIntentExpanded = true;
	private View jobIntentContent;
	private TextView jobIntentToggle;
	private TextView industryText;
	private TextView functionText;
	private TextView locationText;
	private TextView expectedSalaryText;
	// 项目经验
	private LinearLayout projectContainer;
	private boolean projectsExpanded = true;
	private TextView projectsToggle;
	
	// 教育经历
	private boolean educationExpanded = true;
	private LinearLayout educationContainer;
	private TextView educationToggle;
	/**
	 * 图像加载
	 */
	private ImageLoader imageLoader;
	
	
	/**
	 * Package-private; fills the views from one resume object. Keys are read with getString,
	 * getInt and getJSONArray, which throw JSONException when a key is missing; the catch at the
	 * end only prints it, so a missing key stops filling at that point, leaving earlier views set
	 * and later ones untouched. A JSON null comes back from getString as the text "null", which is
	 * why most checks compare against that string.
	 */
	void fillResume(JSONObject json){
		try {
			//用户名
			if (!json.getString("userName").equals("null")) {
				userNameText.setText(json.getString("userName"));
			}
			
			//摘要行
			String sexStr = (json.getString("sex").equals("0"))?"男":"女";
			String ageStr = json.getInt("userAge")+"岁";
			String degree = json.getString("degreeLabel");
			String livingLocation = json.getString("livingLocationLabel");
			if (livingLocation.equals("null")) {
				summaryLineText.setText(sexStr+"|"+ageStr+"|"+degree);	
			}else{
				summaryLineText.setText(sexStr+"|"+ageStr+"|"+degree+"|"+livingLocation);
			}
			// minusYear 3 shows "3年工作经验"; getInt means a non-numeric value ends the fill here.
			workYearsText.setText(json.getInt("minusYear")+"年工作经验");
			
			//手机
			if (!json.getString("mobile").equals("null")) {
				mobileText.setText(json.getString("mobile"));
			}
			//邮箱
			if (!json.getString("email").equals("null")) {
				emailText.setText(json.getString("email"));
			}
			
			//头像
			String rawImagePath = json.getString("imagePath");
			// The full URL is built before the default check but used only in the else branch:
			// site host, then the relative path from the JSON, then HttpHelper's query string.
			String imagePath = "http://www.jobsite.example"+rawImagePath+HttpHelper.buildQueryString();
			 //判断是否是默认图像或者图像是否有效
			if (rawImagePath.endsWith("portrait.gif")||DateUtils.isEmpty(rawImagePath)||rawImagePath.equals("null")) {//设置默认图像
				avatarImage.setImageResource(R.drawable.portrait);
			}else{
				imageLoader.display(imagePath, avatarImage);
			}
			
			//当前状况
			if (!json.getString("workStateLabel").equals("null")) {
				workStateText.setText(json.getString("workStateLabel"));
			}
			//当前薪水-->有值
			if (!json.getString("salary").equals("null")) {
				salaryText.setText(json.getString("salary")+"元/月");
			}
			//随时到岗-->有值
			if (!json.getString("contactTime").equals("null")) {
				contactTimeText.setText(json.getString("contactTime"));
			}
			
			//求职条件
			industryText.setText(json.getString("industryLabel"));//行业
			functionText.setText(json.getString("functionLabel"));//职能
			locationText.setText(json.getString("locationLabel"));//城市
			//期望薪水
			if (!json.getString("expectedSalary").equals("null")) {
				if (json.getString("expectedSalary").equals("0")||json.getString("expectedSalary").equals("")) {
					expectedSalaryText.setText("面议");
				}else{
					expectedSalaryText.setText(json.getString("expectedSalary")+"元/月");
				}
			}

			//自我评价
			if (!json.getString("selfAssessment").equals("null")&&!json.getString("selfAssessment").equals("")) {
				selfAssessmentText.setVisibility(View.VISIBLE);
				selfAssessmentText.setText(json.getString("selfAssessment"));
			}else {
				selfAssessmentText.setVisibility(View.GONE);
			}
			
			//工作经验
			JSONArray work = json.getJSONArray("workExps");
			if (work.length()>0) {
				for (int i = 0; i < work.length(); i++) {
					JSONObject entry = work.getJSONObject(i);
					
					// Inflated with a null parent, so the row stays detached until the addView
					// call at the end of the loop.
					View itemView = LayoutInflater.from(this).inflate(R.layout.adapter_resume_work_item, null);
					TextView companyNameText = (TextView) itemView.findViewById(R.id.workCompanyNameText);
					TextView workYearText = (TextView) itemView.findViewById(R.id.workYearText);
					TextView workMonthText = (TextView) itemView.findViewById(R.id.workMonthText);
					TextView companySizeLabelText = (TextView) itemView.findViewById(R.id.companySizeLabelText);
					TextView industryLabelText = (TextView) itemView.findViewById(R.id.industryLabelText);
					TextView workLocationLabelText = (TextView) itemView.findViewById(R.id.workLocationLabelText);
					TextView responsabilityText = (TextView) itemView.findViewById(R.id.responsabilityText);
					View bottomLine = itemView.findViewById(R.id.work_bottom_line);
					
					companyNameText.setText(entry.getString("companyName"));
					String beginString = entry.getString("beginWorkYear")+"/"+entry.getString("beginWorkMonth");
					// An endWorkYear of "0" marks a current job. Example: begin 2015/3 with end
					// year 0 gives "2015/3-至今"; ending 2018/7 gives "2015/3-2018/7".
					String endString = "至今";
					if(!entry.getString("endWorkYear").equals("0")){
						endString = entry.getString("endWorkYear")+"/"+entry.getString("endWorkMonth");
					}
					// With a position, the date text gets a trailing " | " and the position goes
					// into the neighbouring view, e.g. "2015/3-至今 | " followed by the position
					// name; without one the separator is left off.
					if (entry.getString("positionName").equals("")||entry.getString("positionName").equals("null")) {
						workYearText.setText(beginString+"-"+endString);	
					}else {
						workYearText.setText(beginString+"-"+endString+" | ");
						workMonthText.setText(entry.getString("positionName"));
					}	
					if (!entry.getString("companySizeLabel").equals("null")) {
						companySizeLabelText.setText(entry.getString("companySizeLabel"));
					}
					industryLabelText.setText(entry.getString("industryLabel"));
					if (!entry.getString("workLocationLabel").equals("null")) {
						workLocationLabelText.setText(entry.getString("workLocationLabel"));
					}
					responsabilityText.setText(entry.getString("responsabilities"));
					
					// The divider is hidden on the last row only, so dividers sit between rows; a
					// lone row is also the last row and loses its divider as well.
					if (work.length() ==1) {// single item: hide divider
						bottomLine.setVisibility(View.GONE);
					}else if (i == (work.length()-1)) {
						bottomLine.setVisibility(View.GONE);
					}
					workExpContainer.addView(itemView);
				}
			}
			
			//项目经验
			JSONArray project = json.getJSONArray("projects");
			if (project.length()>0) {
				for (int i = 0; i < project.length(); i++) {
					JSONObject entry = project.getJSONObject(i);
					// Project rows follow the same pattern as work rows, with beginYear/endYear
					// keys and their own row layout.
					View itemView = LayoutInflater.from(this).inflate(R.layout.adapter_resume_project_item, null);
					TextView projectNameText = (TextView) itemView.findViewById(R.id.projectNameText);
					TextView beginYearText = (TextView) itemView.findViewById(R.id.beginYearText);
					TextView positionText = (TextView) itemView.findViewById(R.id.positionText);
					TextView companyNameText = (TextView) itemView.findViewById(R.id.companyNameText);
					TextView projectDescText = (TextView) itemView.findViewById(R.id.projectDescText);
					TextView responsabilitiesText = (TextView) itemView.findViewById(R.id.responsabilitiesText);
					View bottomLine = itemView.findViewById(R.id.project_bottom_line);
					View projectDescTitleBar = itemView.findViewById(R.id.project_desc_title_bar);
					View responseTitleBar = itemView.findViewById(R.id.responsabilities_title_bar);
					View companyNameTitleBar = itemView.findViewById(R.id.company_title_bar);
					
					projectNameText.setText(entry.getString("projectName"));
					String beginString = entry.getString("beginYear")+"/"+entry.getString("beginMonth");
					String endString = "至今";
					// Same convention as work rows: endYear "0" means the project is ongoing.
					if(!entry.getString("endYear").equals("0")){
						endString = entry.getString("endYear")+"/"+entry.getString("endMonth");
					}
					if (entry.getString("positionName").equals("null")||entry.getString("positionName").equals("")) {
						beginYearText.setText(beginString+"-"+endString);	
					}else{
						beginYearText.setText(beginString+"-"+endString+" | ");
						positionText.setText(entry.getString("positionName"));
					}	
					//公司名字
					if (!entry.getString("companyName").equals("")&&!entry.getString("companyName").equals("null")) {
						companyNameTitleBar.setVisibility(View.VISIBLE);
						companyNameText.setText(entry.getString("companyName"));
					}
					
					//项目描述
					if (!entry.getString("projectDesc").equals("null")&&!entry.getString("projectDesc").equals("")) {
						projectDescText.setText(entry.getString("projectDesc"));
						projectDescTitleBar.setVisibility(View.VISIBLE); 
					}
					//工作职责
					if (!entry.getString("responsabilities").equals("null")&&!entry.getString("responsabilities").equals("")) {
						responseTitleBar.setVisibility(View.VISIBLE);
						responsabilitiesText.setText(entry.getString("responsabilities"));
					}
					
					if (project.length() ==1) {//when only one item, gone
						bottomLine.setVisibility(View.GONE);
					}else if (i == (project.length()-1)) {//last item gone
						bottomLine.setVisibility(View.GONE);
					}
					projectContainer.addView(itemView);
				}
			}
			
			//教育经历
			JSONArray edu = json.getJSONArray("educations");
			if (edu.length()>0) {
				for (int i = 0; i < edu.length(); i++) {
					JSONObject entry = edu.getJSONObject(i);
					View itemView = LayoutInflater.from(this).inflate(R.layout.adapter_resume_edu_item, null);
					TextView schoolNameText = (TextView) itemView.findViewById(R.id.schoolNameText);
					TextView learningYearText = (TextView) itemView.findViewById(R.id.learningYearText);
					TextView degreeStrText = (TextView) itemView.findViewById(R.id.degreeStrText);
					TextView majorText = (TextView) itemView.findViewById(R.id.majorText);
					TextView fullTimeFlagStrText = (TextView) itemView.findViewById(R.id.fullTimeFlagStrText);
					View bottomLine = itemView.findViewById(R.id.bottom_line);
					
					schoolNameText.setText(entry.getString("schoolName"));
					// Education years are read with getInt, so they must be numeric. Example:
					// 2010/9 with endYear 0 gives "2010/9—至今", and ending 2014/6 gives
					// "2010/9—2014/6", joined by an em dash rather than the hyphen used in work
					// and project rows.
					if (entry.getInt("endYear") == 0) {
						learningYearText.setText(entry.getInt("beginYear")+"/"+entry.getInt("beginMonth")+"—至今");
					}else{
						learningYearText.setText(entry.getInt("beginYear")+"/"+entry.getInt("beginMonth")+"—"+entry.getInt("endYear")+"/"+entry.getInt("endMonth"));
					}
					degreeStrText.setText(entry.getString("degreeStr"));
					majorText.setText(entry.getString("major"));
					// fullTimeFlag 1 shows 是; any other integer shows 否.
					if (entry.getInt("fullTimeFlag") == 1) {
						fullTimeFlagStrText.setText("是");
					}else{
						fullTimeFlagStrText.setText("否");
					}
					
					if (edu.length() ==1) {// single item: hide divider
						bottomLine.setVisibility(View.GONE);
					}else if (i == (edu.length()-1)) {
						bottomLine.setVisibility(View.GONE);
					}
					educationContainer.addView(itemView);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * change toggle drawables
	 * @param toggle
	 * @param upId
	 * @param downId
	 */
	public void setToggleDrawables(TextView toggle, int upId,int downId){
		// setCompoundDrawables draws nothing for a drawable without bounds, so each one gets its
		// minimum size first. The downId drawable goes on the left and the upId drawable on the
		// right, with top and bottom empty; callers pass a drawable that changes with the expanded
		// state as upId and a fixed one for each section as downId.
		Drawable up =getResources().getDrawable(upId);
		Drawable down =getResources().getDrawable(downId);
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		toggle.setCompoundDrawables(down, null, up, null);
	}
	
	/**
	 * init views
	 */
	public void initViews() {
		// Must run after setContentView, since every lookup below uses findViewById on that
		// layout. activityContext is assigned first because the ImageLoader line reads resources
		// through it; the loader receives a bitmap decoded from the bundled portrait drawable.
		activityContext = this;
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.portrait));
		
		/*************** title bar ******************/
		backButton = (TextView) findViewById(R.id.backText);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("简历预览");
		// Back is handled by a separate listener object, not by onClick below, which has no case
		// for backText.
		backButton.setOnClickListener(new PreviewResumeBackListener(this));
		
		basicInfoContent = findViewById(R.id.basicInfoContent);
		basicInfoToggle = (TextView) findViewById(R.id.basicInfoToggle);
		basicInfoToggle.setOnClickListener(this);
		avatarImage = (ImageView) findViewById(R.id.avatarImage);
		userNameText = (TextView) findViewById(R.id.userNameText);
		summaryLineText = (TextView) findViewById(R.id.summaryLineText);
		mobileText = (TextView) findViewById(R.id.mobileText);
		emailText = (TextView) findViewById(R.id.emailText);
		workYearsText = (TextView) findViewById(R.id.workYearsText);
		
		statusContent = findViewById(R.id.statusContent);
		statusToggle = (TextView) findViewById(R.id.statusToggle);
		statusToggle.setOnClickListener(this);
		workStateText = (TextView) findViewById(R.id.workStateText);
		salaryText = (TextView) findViewById(R.id.salaryText);
		contactTimeText = (TextView) findViewById(R.id.contactTimeText);
		
		workExpContainer = (LinearLayout) findViewById(R.id.workExpContainer);
		workExpToggle = (TextView) findViewById(R.id.workExpToggle);
		workExpToggle.setOnClickListener(this);
		
		assessmentToggle = (TextView) findViewById(R.id.assessmentToggle);
		selfAssessmentText = (TextView) findViewById(R.id.selfAssessmentText);
		assessmentToggle.setOnClickListener(this);
		
		jobIntentContent = findViewById(R.id.jobIntentContent);
		jobIntentToggle = (TextView) findViewById(R.id.jobIntentToggle);
		jobIntentToggle.setOnClickListener(this);
		industryText = (TextView) findViewById(R.id.industryText);
		functionText = (TextView) findViewById(R.id.functionText);
		locationText = (TextView) findViewById(R.id.locationText);
		expectedSalaryText = (TextView) findViewById(R.id.expectedSalaryText);
		
		projectContainer = (LinearLayout) findViewById(R.id.projectContainer);
		projectsToggle = (TextView) findViewById(R.id.projectsToggle);
		projectsToggle.setOnClickListener(this);
		
		educationContainer = (LinearLayout) findViewById(R.id.educationContainer);
		educationToggle = (TextView) findViewById(R.id.educationToggle);
		educationToggle.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each case negates its section flag and then acts on the new value: true shows the
		// section with the jianjiantou right-hand drawable, false hides it with quanquantou, and
		// the left icon stays the section's own. Example: with basicInfoExpanded true at start,
		// the first tap sets it false and hides basicInfoContent.
		switch (v.getId()) {
			case R.id.basicInfoToggle:
				basicInfoExpanded = !basicInfoExpanded;
				if (basicInfoExpanded) {
					basicInfoContent.setVisibility(View.VISIBLE);
					setToggleDrawables(basicInfoToggle, R.drawable.jianjiantou, R.drawable.zhankai_icon);
				}else {
					basicInfoContent.setVisibility(View.GONE);
					setToggleDrawables(basicInfoToggle, R.drawable.quanquantou, R.drawable.zhankai_icon);
				}
				break;
			case R.id.statusToggle:
				statusExpanded = !statusExpanded;
				if (statusExpanded) {
					statusContent.setVisibility(View.VISIBLE);
					setToggleDrawables(statusToggle, R.drawable.jianjiantou, R.drawable.zhankai_icon);						
				}else {
					statusContent.setVisibility(View.GONE);
					setToggleDrawables(statusToggle, R.drawable.quanquantou, R.drawable.zhankai_icon);		
				}
				break;
			case R.id.jobIntentToggle:
				jobIntentExpanded = !jobIntentExpanded;
				if (jobIntentExpanded) {
					jobIntentContent.setVisibility(View.VISIBLE);
					setToggleDrawables(jobIntentToggle, R.drawable.jianjiantou , R.drawable.bianjizi_icon);						
				}else {
					jobIntentContent.setVisibility(View.GONE);
					setToggleDrawables(jobIntentToggle, R.drawable.quanquantou, R.drawable.bianjizi_icon);		
				}
				break;
			case R.id.assessmentToggle:
				assessmentExpanded = !assessmentExpanded;
				if (assessmentExpanded) {
					// Self-assessment toggles the text view itself, since it has no separate
					// content wrapper; work, project and education toggle their row containers.
					selfAssessmentText.setVisibility(View.VISIBLE);
					setToggleDrawables(assessmentToggle, R.drawable.jianjiantou, R.drawable.ziliaowenjuan_icon);						
				}else {
					selfAssessmentText.setVisibility(View.GONE);
					setToggleDrawables(assessmentToggle, R.drawable.quanquantou, R.drawable.ziliaowenjuan_icon);		
				}
				break;
	
			case R.id.workExpToggle:
				workExpExpanded = !workExpExpanded;
				if (workExpExpanded) {
					workExpContainer.setVisibility(View.VISIBLE);
					setToggleDrawables(workExpToggle, R.drawable.jianjiantou, R.drawable.lixian02_icon);						
				}else {
					workExpContainer.setVisibility(View.GONE);
					setToggleDrawables(workExpToggle, R.drawable.quanquantou, R.drawable.lixian02_icon);		
				}
				break;
			case R.id.projectsToggle:
				projectsExpanded = !projectsExpanded;
				if (projectsExpanded) {
					projectContainer.setVisibility(View.VISIBLE);
					setToggleDrawables(projectsToggle, R.drawable.jianjiantou, R.drawable.xuexiaomingcheng_icon);						
				}else {
					projectContainer.setVisibility(View.GONE);
					setToggleDrawables(projectsToggle, R.drawable.quanquantou, R.drawable.xuexiaomingcheng_icon);		
				}
				break;
			
			case R.id.educationToggle:
				educationExpanded = !educationExpanded;
				if (educationExpanded) {
					educationContainer.setVisibility(View.VISIBLE);
					setToggleDrawables(educationToggle, R.drawable.jianjiantou, R.drawable.jiaoyupeixun_icon);						
				}else {
					educationContainer.setVisibility(View.GONE);
					setToggleDrawables(educationToggle, R.drawable.quanquantou, R.drawable.jiaoyupeixun_icon);		
				}
				break;
			default:
				break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout first, then initViews to bind it; the load task is constructed with this activity
		// and started last, once the views exist.
		setContentView(R.layout.activity_resume_one);
		initViews();
		//loading resume information
		new PreviewResumeLoadTask(this).execute();
		
	}

}
