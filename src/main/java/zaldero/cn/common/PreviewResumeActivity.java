/*
 * Shows a candidate's resume, masks contact details until it is unlocked, and lets each of seven
 * sections be folded. onCreate inflates the layout, binds every view in initViews, reads the
 * resume id from the intent and starts CheckDownloadTask. loadResumeData starts a
 * FetchResumeThread, and uiHandler is a ResumeHandler tied to this activity. bindResume fills the
 * page from one JSON object in a fixed order through per-section binders. The resumeUnlocked flag
 * decides what bindContactInfo and bindWorkExperience reveal; onActivityResult sets it and rebinds
 * those two from profileJson, which onDestroy clears.
 */
package zaldero.cn.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.ImageLoader;
import zaldero.cn.util.ViewAnimations;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//牛人简历预览
public class PreviewResumeActivity extends BaseActivity implements View.OnClickListener {

	String userId;// 当前用户id
	String userInfoId;// 简历id

	Context context;

	private ImageLoader imageLoader;

	// 顶部
	private TextView backButton;
	private TextView titleText;

	// 底部
	TextView unlockButton;
	private Button downloadButton;
	Button deleteButton;
	/**
	 * One fold flag per section, all starting expanded: 0 basic info, 1 job intention, 2 work
	 * history, 3 self-assessment, 4 skills, 5 projects, 6 education. onClick reads the flag,
	 * animates, then flips it.
	 */
	private boolean[] sectionExpanded = new boolean[] { true, true, true, true, true, true, true };

	/**
	 * Stays false until onActivityResult sees the unlock result. While it is false, the name,
	 * phone, email and the first employer's name are shown as asterisks.
	 */
	boolean resumeUnlocked;

	// 基本信息
	private TextView basicInfoToggle;// sectionExpanded[0]
	private View basicInfoView;// sectionExpanded[0]
	private ImageView avatarView;
	private TextView nameText;
	private TextView summaryText;// 性别年龄 经验
	private TextView experienceText;
	private TextView phoneText;
	private TextView emailText;

	private TextView introExpandText;// sectionExpanded[1]
	private View introContainer;// sectionExpanded[1]
	private TextView workStateText;
	private TextView salaryText;
	private TextView contactTimeText;

	// 工作经历
	private TextView workToggle;
	private LinearLayout workListContainer;

	// 自我评价
	private TextView projectToggle;
	private TextView selfAssessmentText;

	// 特长与技能
	private TextView skillToggle;
	private View skillContainer;

	private TextView industryText;
	private TextView functionText;
	private TextView locationText;
	private TextView expectedSalaryText;

	// 项目经验
	private LinearLayout workContainer;
	private TextView workExpandText;// sectionExpanded[5]

	// 教育经历
	private LinearLayout educationContainer;
	private TextView educationExpandText;// sectionExpanded[6]

	/**
	 * Can be null when onActivityResult runs, which checks for that before rebinding; onDestroy
	 * clears it.
	 */
	JSONObject profileJson;

	Handler uiHandler = new ResumeHandler(this);

	/**
	 * Prefix and suffix of a hint that wraps the remaining points count; the suffix states that a
	 * download deducts 3 points.
	 */
	String pointsHintPrefix = "您目前剩余积分：";
	String pointsHintSuffix = "分,下载简历将扣减3积分。";

	private void readUserInfoId() {
		userInfoId = getIntent().getStringExtra("userInfoId");
	}

	/**
	 * The drawable from leftIconId is placed at the right end of the text and the one from
	 * drawableRightId at the left, because setCompoundDrawables takes left, top, right, bottom.
	 * Bounds are set to each drawable's minimum size because setCompoundDrawables draws with
	 * bounds already set, and zero bounds would leave them invisible. In onClick the arrow is
	 * passed first, so it ends up on the right.
	 */
	public void setCompoundIcons(TextView textView, int leftIconId, int drawableRightId) {
		int leftIconResource = leftIconId;
		int rightIconResource = drawableRightId;
		Drawable leftIcon = getResources().getDrawable(leftIconResource);
		Drawable rightIcon = getResources().getDrawable(rightIconResource);
		leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
		rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
		textView.setCompoundDrawables(rightIcon, null, leftIcon, null);
	}

	/**
	 * A JSONException, such as a missing key, jumps to the catch and leaves every later field as
	 * it was. Contact info is bound first, so it is filled even then unless bindContactInfo itself
	 * throws.
	 */
	public void bindBasicInfo(JSONObject json) {
		try {
			bindContactInfo(json);

			// 经历信息区

			String sex = "";
			// Only "0" gives male; every other value, including a JSON null, shows female.
			if (json.getString("sex").equals("0")) {
				sex = "男";
			} else {
				sex = "女";
			}
			String age = json.getString("userAge") + "岁";

			String degree = json.getString("degreeLabel");
			String location = json.getString("livingLocationLabel");
			// org.json's getString returns the text "null" for a JSON null, which is why fields
			// are compared with "null" throughout. Example: sex "0", userAge "28", degree label D
			// and a null location give "男 | 28岁 | D".
			if (location.equals("null")) {
				summaryText.setText(sex + " | " + age + " | " + degree);
			} else {
				summaryText.setText(sex + " | " + age + " | " + degree + " | " + location);
			}

			experienceText.setText(json.getString("minusYear") + "年工作经验");

			String imagePath = json.getString("imagePath");
			String url = "http://www.jobs.example"
					+ imagePath + HttpHelper.buildQueryString();

			// The URL is built first but used only for a real image. A path ending in
			// portrait.gif, or one that DateUtils.isEmpty accepts, shows the bundled logo instead.
			if (imagePath.endsWith("portrait.gif") || DateUtils.isEmpty(imagePath)) {// 用户未设置头像
				avatarView.setImageResource(R.drawable.logo);
			} else {
				imageLoader.display(url, avatarView);
			}

			if (!json.getString("workStateLabel").equals("null")) {
				workStateText.setText(json.getString("workStateLabel"));
			}

			// The salary shows as 保密 when salaryFlag is 1 or the salary is "0", and a null
			// salaryFlag skips the flag test. Example: salary "8000" with salaryFlag 0 gives
			// "8000元/月". A null salary leaves the field untouched.
			if (!json.getString("salary").equals("null")) {
				if (!json.getString("salaryFlag").equals("null")) {
					if (json.getInt("salaryFlag") == 1 || json.getString("salary").equals("0")) {
						salaryText.setText("保密");
					} else {
						salaryText.setText(json.getString("salary") + "元/月");
					}
				} else {
					if (json.getString("salary").equals("0")) {
						salaryText.setText("保密");
					} else {
						salaryText.setText(json.getString("salary") + "元/月");
					}
				}
			}

			if (!json.getString("contactTime").equals("null")) {
				contactTimeText.setText(json.getString("contactTime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before any bind method, because those write into the views looked up here. The
	 * download button is forced visible, and every section header gets this activity as its click
	 * listener.
	 */
	public void initViews() {
		context = this;
		// 顶部
		backButton = (TextView) findViewById(R.id.back_button);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("牛人详情");

		backButton.setOnClickListener(new ResumeBackClickListener(this));

		// 底部
		unlockButton = (TextView) findViewById(R.id.tv_unlock);
		unlockButton.setOnClickListener(new UnlockClickListener(this));
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(new SubmitClickListener(this));
		deleteButton = (Button) findViewById(R.id.btn_not_download);
		deleteButton.setOnClickListener(new RecommendClickListener(this));

		// 基本信息
		basicInfoView = findViewById(R.id.ll_basic_info);
		basicInfoToggle = (TextView) findViewById(R.id.tv_basic_info_toggle);
		basicInfoToggle.setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_name);
		summaryText = (TextView) findViewById(R.id.tv_basic_info_summary);
		experienceText = (TextView) findViewById(R.id.tv_experience);
		phoneText = (TextView) findViewById(R.id.tv_mobile_number);
		emailText = (TextView) findViewById(R.id.tv_email);

		// 求职意向
		introContainer = findViewById(R.id.ll_intro_info);
		introExpandText = (TextView) findViewById(R.id.tv_intro_info_toggle);
		introExpandText.setOnClickListener(this);
		workStateText = (TextView) findViewById(R.id.tv_work_state);
		salaryText = (TextView) findViewById(R.id.tv_now_salary);
		contactTimeText = (TextView) findViewById(R.id.tv_work_state_contact_time);

		// 工作经历
		workListContainer = (LinearLayout) findViewById(R.id.ll_work_exp);
		workToggle = (TextView) findViewById(R.id.tv_work_exp_toggle);
		workToggle.setOnClickListener(this);

		// 自我评价
		projectToggle = (TextView) findViewById(R.id.tv_self_assessment_toggle);
		selfAssessmentText = (TextView) findViewById(R.id.tv_self_assessment_content);
		projectToggle.setOnClickListener(this);

		// 特长与技能
		skillContainer = findViewById(R.id.ll_skill_info);
		skillToggle = (TextView) findViewById(R.id.tv_skill_info_toggle);
		skillToggle.setOnClickListener(this);

		industryText = (TextView) findViewById(R.id.tv_looking_for_job_industry);
		functionText = (TextView) findViewById(R.id.tv_looking_for_job_function);
		locationText = (TextView) findViewById(R.id.tv_looking_for_job_location);
		expectedSalaryText = (TextView) findViewById(R.id.tv_wanted_salary);

		// 项目经验
		workContainer = (LinearLayout) findViewById(R.id.ll_resume_project_info);
		workExpandText = (TextView) findViewById(R.id.tv_project_info_toggle);
		workExpandText.setOnClickListener(this);

		// 教育经历
		educationContainer = (LinearLayout) findViewById(R.id.ll_education_info);
		educationExpandText = (TextView) findViewById(R.id.tv_education_info_toggle);
		educationExpandText.setOnClickListener(this);
	}

	/**
	 * Throws JSONException to its caller instead of catching it, so bindBasicInfo and
	 * onActivityResult deal with a missing key. A JSON null in any field that is shown becomes an
	 * empty string.
	 */
	public void bindContactInfo(JSONObject json) throws JSONException {
		if (resumeUnlocked) {// 联系信息区
			// A nameFlag of 1 shows userName; any other value shows showUserName.
			if (json.getInt("nameFlag") == 1) {
				nameText.setText(json.getString("userName").equals("null") ? "" : json
						.getString("userName"));
			} else {
				nameText.setText(json.getString("showUserName").equals("null") ? "" : json
						.getString("showUserName"));
			}
			// contactFlag 0 shows phone and email, 1 shows only the phone, and any other value
			// shows only the email; the hidden one is replaced with asterisks.
			if (json.getInt("contactFlag") == 0) {
				phoneText.setText(json.getString("mobile").equals("null") ? "" : json
						.getString("mobile"));
				emailText.setText(json.getString("email").equals("null") ? "" : json
						.getString("email"));
			} else if (json.getInt("contactFlag") == 1) {
				phoneText.setText(json.getString("mobile").equals("null") ? "" : json
						.getString("mobile"));
				emailText.setText("******");
			} else {
				phoneText.setText("******");
				emailText.setText(json.getString("email").equals("null") ? "" : json
						.getString("email"));
			}
		} else {
			nameText.setText("******");
			phoneText.setText("******");
			emailText.setText("******");
		}
	}

	// 取得牛人简历
	public void loadResumeData() {
		// Returns at once; each call starts a new thread to fetch the resume.
		new FetchResumeThread(this).start();
	}


	/**
	 * Clears the container first because onActivityResult calls this again with the same data
	 * after an unlock; without the clear, every entry would appear twice. A JSONException partway
	 * through ends the loop, and entries already added stay in place.
	 */
	public void bindWorkExperience(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("workExps");
			if (workListContainer != null) {
				workListContainer.removeAllViews();
			}
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject e = array.getJSONObject(i);
					View workLayout = LayoutInflater.from(this).inflate(R.layout.tpl_work_exp_item,
							null);
					TextView companyNameText = (TextView) workLayout
							.findViewById(R.id.tv_company_name);
					TextView workTimeText = (TextView) workLayout
							.findViewById(R.id.tv_work_time_interval);// 时间范围
					TextView jobTitleText = (TextView) workLayout // 岗位名称
							.findViewById(R.id.tv_work_position);
					TextView companySizeText = (TextView) workLayout.findViewById(R.id.tv_scale);
					TextView industryText = (TextView) workLayout.findViewById(R.id.tv_industry);
					TextView locationText = (TextView) workLayout.findViewById(R.id.tv_location);
					TextView responsibilityText = (TextView) workLayout
							.findViewById(R.id.tv_responsibility);
					View divider = workLayout.findViewById(R.id.v_divider_line);

					// While the resume is locked, only the first entry's company name is masked.
					if (i == 0 && !resumeUnlocked) {
						companyNameText.setText("*********");
					} else {
						companyNameText.setText(e.getString("companyName"));
					}

					// An endWorkYear of "0" means the job is ongoing and shows 至今. Example: begin
					// 2015 and 3 with end year "0" gives "2015/3-至今".
					String bWorkTime = e.getString("beginWorkYear") + "/"
							+ e.getString("beginWorkMonth");
					String eWorkTime = "至今";
					if (!e.getString("endWorkYear").equals("0")) {
						eWorkTime = e.getString("endWorkYear") + "/" + e.getString("endWorkMonth");
					}
					// With no position name the period stands alone; otherwise a " | " separator
					// follows it and the title appears beside it.
					if (e.getString("positionName").equals("")
							|| e.getString("positionName").equals("null")) {
						workTimeText.setText(bWorkTime + "-" + eWorkTime);
					} else {
						workTimeText.setText(bWorkTime + "-" + eWorkTime + " | ");
						jobTitleText.setText(e.getString("positionName"));
					}

					if (!e.getString("companySizeLabel").equals("null")) {
						companySizeText.setText(e.getString("companySizeLabel"));
					}
					industryText.setText(e.getString("industryLabel"));
					if (!e.getString("workLocationLabel").equals("null")) {
						locationText.setText(e.getString("workLocationLabel"));
					}
					responsibilityText.setText(e.getString("responsabilities"));
					// The divider is hidden on the last entry, which also covers the single-entry
					// case, so dividers appear only between entries.
					if (array.length() == 1) {
						divider.setVisibility(View.GONE);
					} else if (i == array.length() - 1) {
						divider.setVisibility(View.GONE);
					}
					
					workListContainer.addView(workLayout);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same per-entry pattern as work history, but no project is masked and the
	 * container is not cleared first, so each call appends to what is already there. A
	 * JSONException ends the loop at the failing entry.
	 */
	public void bindProjects(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("projects");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject e = array.getJSONObject(i);
					View projectLayout = LayoutInflater.from(this).inflate(
							R.layout.tpl_resume_project_item, null);
					TextView projectNameText = (TextView) projectLayout
							.findViewById(R.id.tv_project_name);// 项目名称
					TextView projectPeriodText = (TextView) projectLayout
							.findViewById(R.id.tv_project_period);// 时间范围
					TextView positionNameText = (TextView) projectLayout
							.findViewById(R.id.tv_position_name);// 职位

					TextView companyNameText = (TextView) projectLayout
							.findViewById(R.id.tv_project_company_name);// 公司名称
					TextView projectDescriptionText = (TextView) projectLayout
							.findViewById(R.id.tv_project_description);// 项目描述							
					TextView jobDescriptionText = (TextView) projectLayout
							.findViewById(R.id.tv_job_description);// 职责描述

					View divider = projectLayout.findViewById(R.id.v_project_divider_line);

					View companyNameLayout = projectLayout.findViewById(R.id.ll_project_company);
					View jobDescriptionLayout = projectLayout
							.findViewById(R.id.ll_project_job_description);
					View projectDescriptionLayout = projectLayout
							.findViewById(R.id.ll_project_description);
					
					projectNameText.setText(e.getString("projectName"));
					String startTime = e.getString("beginYear") + "/" + e.getString("beginMonth");
					String endTime = "至今";
					if (!e.getString("endYear").equals("0")) {
						endTime = e.getString("endYear") + "/" + e.getString("endMonth");
					}
					if (e.getString("positionName").equals("null")
							|| e.getString("positionName").equals("")) {
						projectPeriodText.setText(startTime + "-" + endTime);
					} else {
						projectPeriodText.setText(startTime + "-" + endTime + " | ");
						positionNameText.setText(e.getString("positionName"));
					}
					// The company, description and responsibility rows are made visible only when
					// their value is neither empty nor JSON null.
					if (!e.getString("companyName").equals("")
							&& !e.getString("companyName").equals("null")) {
						companyNameLayout.setVisibility(View.VISIBLE);
						companyNameText.setText(e.getString("companyName"));
					}
					if (!e.getString("projectDesc").equals("null")
							&& !e.getString("projectDesc").equals("")) {
						projectDescriptionText.setText(e.getString("projectDesc"));
						projectDescriptionLayout.setVisibility(View.VISIBLE);
					}
					if (!e.getString("responsabilities").equals("null")
							&& !e.getString("responsabilities").equals("")) {
						jobDescriptionLayout.setVisibility(View.VISIBLE);
						jobDescriptionText.setText(e.getString("responsabilities"));
					}
					
					if (array.length() == 1) {
						divider.setVisibility(View.GONE);
					} else if (i == array.length() - 1) {
						divider.setVisibility(View.GONE);
					}
					workContainer.addView(projectLayout);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void bindEducation(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("educations");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject e = array.getJSONObject(i);
					View educationLayout = LayoutInflater.from(this).inflate(
							R.layout.tpl_education_item, null);
					TextView schoolNameText = (TextView) educationLayout
							.findViewById(R.id.tv_school_name);
					TextView agePeriodText = (TextView) educationLayout
							.findViewById(R.id.tv_education_age_period);
					TextView schoolLevelText = (TextView) educationLayout
							.findViewById(R.id.tv_school_level);
					TextView subjectNameText = (TextView) educationLayout
							.findViewById(R.id.tv_subjectName);
					TextView studyStyleText = (TextView) educationLayout
							.findViewById(R.id.tv_study_style);
					View divider = educationLayout.findViewById(R.id.v_education_divider_line);
					schoolNameText.setText(e.getString("schoolName"));
					String schoolBtime = e.getString("beginYear") + "/" + e.getString("beginMonth");
					String schoolEtime = "至今";
					// Unlike the work and project periods, an end year that is a JSON null also
					// counts as ongoing here.
					if (!e.getString("endYear").equals("0")
							&& !e.getString("endYear").equals("null")) {
						schoolEtime = e.getString("endYear") + "/" + e.getString("endMonth");
					}
					agePeriodText.setText(schoolBtime + "-" + schoolEtime);
					schoolLevelText.setText(e.getString("degreeStr"));
					subjectNameText.setText(e.getString("major"));
					
					String style = "否";
					// A fullTimeFlag of 1 shows 是 and any other number shows 否. A non-numeric
					// value throws, which ends the loop at this entry.
					if (e.getInt("fullTimeFlag") == 1) {
						style = "是";
					}
					studyStyleText.setText(style);
					
					if (array.length() == 1) {
						divider.setVisibility(View.GONE);
					} else if (i == array.length() - 1) {
						divider.setVisibility(View.GONE);
					}
					educationContainer.addView(educationLayout);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The labels are copied as returned; an expectedSalary of "0" shows 面议 instead of an amount.
	 */
	public void bindJobIntention(JSONObject json) {
		try {
			industryText.setText(json.getString("industryLabel"));
			functionText.setText(json.getString("functionLabel"));
			locationText.setText(json.getString("locationLabel"));
			if (json.getString("expectedSalary").equals("0")) {
				expectedSalaryText.setText("面议");
			} else {
				expectedSalaryText.setText(json.getString("expectedSalary") + "元/月");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each section binder catches its own exceptions, so one bad section does not stop the others.
	 * A missing userId or selfAssessment key throws here, though, and skips every binder after it.
	 * Example: without selfAssessment, basic info and job intention are filled while work,
	 * projects and education stay empty.
	 */
	public void bindResume(JSONObject json) {
		try {
			userId = json.getString("userId");

			bindBasicInfo(json);
			bindJobIntention(json);

			if (json.getString("selfAssessment").equals("null")
					|| json.getString("selfAssessment").equals("")) {
				selfAssessmentText.setVisibility(View.GONE);
			} else {
				selfAssessmentText.setVisibility(View.VISIBLE);
				selfAssessmentText.setText(json.getString("selfAssessment"));
			}

			bindWorkExperience(json);
			bindProjects(json);
			bindEducation(json);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Acts only when request code 100 arrives together with result code 10086; any other
		// result leaves the resume locked.
		if (requestCode == 100 && resultCode == 10086) {
			try {
				// The flag is set before rebinding so bindContactInfo and bindWorkExperience read
				// it as unlocked. Projects and education are not rebound, since neither reads the
				// flag.
				resumeUnlocked = true;
				unlockButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				if (profileJson != null) {
					bindContactInfo(profileJson);
					bindWorkExperience(profileJson);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each header tap collapses its section when the flag is true and expands it otherwise,
		// swaps the arrow icon to match, then inverts the flag. Because all flags start true, the
		// first tap on any header collapses it.
		switch (view.getId()) {
		case R.id.tv_basic_info_toggle:// 基本信息
			if (sectionExpanded[0]) {
				ViewAnimations.collapse(basicInfoView);
				setCompoundIcons(basicInfoToggle, R.drawable.tiao_down, R.drawable.fen_ge);
			} else {
				ViewAnimations.expand(basicInfoView);
				setCompoundIcons(basicInfoToggle, R.drawable.tiao_up, R.drawable.fen_ge);
			}

			sectionExpanded[0] = !sectionExpanded[0] ? true : false;
			break;
		case R.id.tv_intro_info_toggle:// 求职意向
			if (sectionExpanded[1]) {
				ViewAnimations.collapse(introContainer);
				setCompoundIcons(introExpandText, R.drawable.tiao_down, R.drawable.fen_ge);
			} else {
				ViewAnimations.expand(introContainer);
				setCompoundIcons(introExpandText, R.drawable.tiao_up, R.drawable.fen_ge);
			}

			sectionExpanded[1] = !sectionExpanded[1] ? true : false;
			break;
		case R.id.tv_work_exp_toggle:// 工作经历
			if (sectionExpanded[2]) {
				ViewAnimations.collapse(workListContainer);
				setCompoundIcons(workToggle, R.drawable.tiao_down, R.drawable.div_wog);
			} else {
				ViewAnimations.expand(workListContainer);
				setCompoundIcons(workToggle, R.drawable.tiao_up, R.drawable.div_wog);
			}

			sectionExpanded[2] = !sectionExpanded[2] ? true : false;
			break;

		case R.id.tv_self_assessment_toggle:// 自我评价
			if (sectionExpanded[3]) {
				ViewAnimations.collapse(selfAssessmentText);
				setCompoundIcons(projectToggle, R.drawable.tiao_down, R.drawable.div_zpj);

			} else {
				ViewAnimations.expand(selfAssessmentText);
				setCompoundIcons(projectToggle, R.drawable.tiao_up, R.drawable.div_zpj);
			}

			sectionExpanded[3] = !sectionExpanded[3] ? true : false;
			break;

		case R.id.tv_skill_info_toggle:// 特长与技能
			if (sectionExpanded[4]) {
				ViewAnimations.collapse(skillContainer);
				setCompoundIcons(skillToggle, R.drawable.tiao_down, R.drawable.div_tczjn);
			} else {
				ViewAnimations.expand(skillContainer);
				setCompoundIcons(skillToggle, R.drawable.tiao_up, R.drawable.div_tczjn);
			}

			sectionExpanded[4] = !sectionExpanded[4] ? true : false;
			break;

		case R.id.tv_project_info_toggle:// 项目经验
			if (sectionExpanded[5]) {
				ViewAnimations.collapse(workContainer);
				setCompoundIcons(workExpandText, R.drawable.tiao_down, R.drawable.xm_div);
			} else {
				ViewAnimations.expand(workContainer);
				setCompoundIcons(workExpandText, R.drawable.tiao_up, R.drawable.xm_div);
			}
			sectionExpanded[5] = !sectionExpanded[5] ? true : false;
			break;

		case R.id.tv_education_info_toggle:// 教育经历
			if (sectionExpanded[6]) {
				ViewAnimations.collapse(educationContainer);
				setCompoundIcons(educationExpandText, R.drawable.tiao_down, R.drawable.zhong);
			} else {
				ViewAnimations.expand(educationContainer);
				setCompoundIcons(educationExpandText, R.drawable.tiao_up, R.drawable.zhong);
			}

			sectionExpanded[6] = !sectionExpanded[6] ? true : false;

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_nr_home_pre_res);

		// ImageLoader is built with the logo bitmap, the same image bindBasicInfo shows when no
		// avatar is set.
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(getResources(),
				R.drawable.logo));
		initViews();
		// Runs after initViews and before CheckDownloadTask is executed, so userInfoId is already
		// filled when the task starts.
		readUserInfoId();
		new CheckDownloadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the cached resume so this activity no longer holds it once destroyed.
		profileJson = null;
	}

}
