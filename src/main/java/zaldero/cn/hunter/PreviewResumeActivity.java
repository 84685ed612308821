/*
 * Displays a job seeker's resume: it reads a user id from the launching intent, shows a loading
 * dialog, starts a background load thread, and fills the screen from a JSON resume object when
 * showResume is called. showResume hands the same JSONObject to separate methods for basic info,
 * job intention, self-assessment, work history, projects and education, and each of these sets
 * TextViews or inflates one row layout per array entry. JSON nulls come back from getString as the
 * text "null", so most fields are checked against that string before display. onClick collapses or
 * expands seven sections and keeps their open or closed state in the sectionExpanded array.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import zaldero.cn.util.ViewAnimations;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览简历 界面
 */
public class PreviewResumeActivity extends BaseActivity implements
        View.OnClickListener {

    private View basicInfoSection;
    private TextView backButton; // 返回按钮
    private TextView titleText; // 标题
    /**
     * Set only by readUserInfoId from the intent's "userInfoId" extra, so it is null when the
     * caller did not supply that extra.
     */
    String userInfoId; // 用户ID
    /**
     * Assigned in initViews; until that runs it is null.
     */
    Context context; // 上下文
    /**
     * Created in onCreate before loadData, so showBasicInfo can use it once the resume arrives.
     */
    private ImageLoader imageLoader;// 图片加载
    private TextView basicInfoToggle; // 基本信息折叠开关
    private View basicInfoContainer; // 基本信息容器
    private ImageView portrait; // 头像
    private TextView nameText; // 姓名
    private TextView infoText; // 个人信息（性别、年龄、学历、居住地）
    private TextView experienceText; // 工作经验（几年）
    private TextView mobileText; // 手机
    private TextView emailText; // 邮箱地址
    private TextView basicInfoToggleText; // 求职信息折叠开关
    private TextView workStateText; // 求职状态
    private TextView salaryText; // 期望工资
    private TextView contactTimeText; // 方便联系的时间

    private LinearLayout workExpContainer; // 工作经历容器
    private TextView workExpToggle; // 工作经历折叠开关

    private TextView selfAssessToggle; // 自我评价折叠开关
    private TextView selfAssessText; // 自我评价内容

    private TextView intentionToggle; // 求职意向折叠开关
    private View intentionSection; // 求职意向容器
    private TextView intentionIndustryText; // 意向行业
    private TextView intentionFunctionText; // 意向职位
    private TextView intentionLocationText; // 意向地点
    private TextView expectedSalaryText; // 期望月薪

    private LinearLayout projectContainer; // 项目经验容器
    private TextView projectToggle; // 项目经验折叠开关

    private LinearLayout educationContainer; // 教育经历容器
    private TextView educationToggle; // 教育经历折叠开关

    /**
     * One open/closed flag per collapsible section, in the order onClick uses: 0 basic info, 1
     * job-seeking info, 2 work history, 3 self-assessment, 4 intention, 5 projects, 6 education.
     * All start true, so the first click on any toggle collapses its section.
     */
    private boolean[] sectionExpanded = new boolean[] {
            true,
            true,
            true,
            true,
            true,
            true,
            true
    };

    /**
     * Built during field initialisation, so it already exists when onCreate runs; it receives this
     * activity as its argument.
     */
    Handler handler = new PreviewResumeHandler(this);

    /**
     * 读取 求职者ID
     */
    private void readUserInfoId() {
        // getStringExtra returns null when the key is missing, and nothing here checks for that.
        userInfoId = getIntent().getStringExtra("userInfoId");
    }

    /**
     * 设置 图标
     *
     * @param view
     */
    public void setCompoundIcons(TextView view, int leftDrawableId,
            int rightDrawableId) {
        // getDrawable throws for an unknown resource id, so both ids must name real drawables.
        Drawable left = getResources().getDrawable(leftDrawableId);
        Drawable right = getResources().getDrawable(rightDrawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each one is sized
        // to its own minimum width and height.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        // The drawable from rightDrawableId fills the left slot and the one from leftDrawableId
        // fills the right slot. Callers pass the collapse or expand arrow first, so the arrow
        // appears on the right side of the section's icon.
        view.setCompoundDrawables(right, null, left, null);
    }

    /**
     * 显示 简历的基本信息
     *
     * @param jsonObj
     */
    public void showBasicInfo(JSONObject jsonObj) {
        // One try block covers every field, so a missing key or an unparsable int stops the method
        // there. Fields set earlier keep their new text, and later fields keep whatever they
        // showed before.
        try {
            // 设置姓名
            if (jsonObj.getInt("nameFlag") == 1) {
                // nameFlag 1 shows the real "userName"; any other value shows "showUserName". A
                // JSON null becomes an empty string.
                nameText.setText(jsonObj.getString("userName").equals("null") ? "" : jsonObj.getString("userName"));
            } else {
                nameText.setText(jsonObj.getString("showUserName").equals("null") ? "" : jsonObj.getString("showUserName"));
            }

            // 设置 联系方式
            if (jsonObj.getInt("contactFlag") == 0) {
                // contactFlag 0 shows both mobile and email, 1 shows mobile and masks the email,
                // and any other value masks the mobile and shows the email.
                mobileText.setText(jsonObj.getString("mobile").equals("null") ? "" : jsonObj.getString("mobile"));
                emailText.setText(jsonObj.getString("email").equals("null") ? "" : jsonObj.getString("email"));
            } else if (jsonObj.getInt("contactFlag") == 1) {
                mobileText.setText(jsonObj.getString("mobile").equals("null") ? "" : jsonObj.getString("mobile"));
                emailText.setText("******");
            } else {
                mobileText.setText("******");
                emailText.setText(jsonObj.getString("email").equals("null") ? "" : jsonObj.getString("email"));
            }

            // 设置 性别
            String sex = "";
            // Only the exact string "0" maps to 男; "1", "null" or anything else shows 女.
            if (jsonObj.getString("sex").equals("0")) {
                sex = "男";
            } else {
                sex = "女";
            }

            // 设置年龄
            String age = jsonObj.getString("userAge") + "岁";

            // 设置学历
            String degree = jsonObj.getString("degreeLabel");
            // 设置居住地
            String livingLocationLabel = jsonObj.getString("livingLocationLabel");
            // With no living location the line has three parts, for example 男 | 25岁 | degree.
            // Otherwise the location is added as a fourth part. The age is "userAge" plus 岁, so a
            // JSON null age shows as "null岁".
            if (livingLocationLabel.equals("null")) {
                infoText.setText(sex + " | " + age + " | " + degree);
            } else {
                infoText.setText(sex + " | " + age + " | " + degree + " | " + livingLocationLabel);
            }

            // 设置工作经验
            String exp = jsonObj.getString("minusYear") + "年工作经验";
            // Appends the suffix to "minusYear" without a check, so a value of 3 gives 3年工作经验.
            experienceText.setText(exp);

            // 设置头像
            String imagePath = jsonObj.getString("imagePath");
            // The full URL is built from a fixed host, the relative image path and the query
            // string from HttpHelper. It is built before the check below, even when the
            // placeholder is used in the end.
            String portraitStr = "http://www.resume-site.example" + imagePath + HttpHelper.buildQueryString();
            // An image path ending in portrait.gif uses the bundled placeholder instead of going
            // through imageLoader.
            if (imagePath.endsWith("portrait.gif") || DateUtils.isEmpty(imagePath) || imagePath.equals("null")) {
                // Also taken when DateUtils.isEmpty reports the path empty or when the path is a
                // JSON null. The resource here is the same one whose bitmap was passed to
                // imageLoader in onCreate.
                portrait.setImageResource(R.drawable.portrait_bg);
            } else {
                imageLoader.display(portraitStr, portrait);
            }

            // 设置求职状态
            if (!jsonObj.getString("workStateLabel").equals("null")) {
                // A JSON null status leaves the TextView as it was.
                workStateText.setText(jsonObj.getString("workStateLabel"));
            }

            // 设置期望薪资
            if (!jsonObj.getString("salary").equals("null")) {
                // If salary is a JSON null, nothing is set. When salaryFlag is present, flag 1 or
                // a salary of "0" shows 保密; for example, salary 8000 with flag 0 shows 8000元/月.
                if (!jsonObj.getString("salaryFlag").equals("null")) {
                    if (jsonObj.getInt("salaryFlag") == 1
                            || jsonObj.getString("salary").equals("0")) {
                        salaryText.setText("保密");
                    } else {
                        salaryText.setText(jsonObj.getString("salary") + "元/月");
                    }
                } else {
                    // With no salaryFlag, only a zero salary is treated as confidential.
                    if (jsonObj.getString("salary").equals("0")) {
                        salaryText.setText("保密");
                    } else {
                        salaryText.setText(jsonObj.getString("salary") + "元/月");
                    }
                }
            }

            // 设置方便联系的时间
            if (!jsonObj.getString("contactTime").equals("null")) {
                // A JSON null contact time leaves the field unchanged.
                contactTimeText.setText(jsonObj.getString("contactTime"));
            }
        } catch (Exception e) {
            // Errors are only printed, so the screen keeps showing whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * 初始化 控件
     */
    public void initViews() {
        // Keeps a reference to this activity.
        context = this;
        // 返回按钮
        backButton = (TextView) findViewById(R.id.backButton);
        // 标题控件
        titleText = (TextView) findViewById(R.id.topTitle);
        // findViewById needs the layout from onCreate's setContentView, so initViews must run
        // after it.
        titleText.setText("牛人详情");
        // 点击返回 事件
        backButton.setOnClickListener(new FinishClickListener(this));
        // 基本信息 容器
        basicInfoContainer = findViewById(R.id.basicInfoContainer);
        // 基本信息 折叠开关
        basicInfoToggle = (TextView) findViewById(R.id.basicInfoToggle);
        // Every toggle except the back button uses this activity as its listener, so onClick tells
        // them apart by view id.
        basicInfoToggle.setOnClickListener(this);
        // 头像
        portrait = (ImageView) findViewById(R.id.portrait);
        // 姓名
        nameText = (TextView) findViewById(R.id.name);
        // 个人信息
        infoText = (TextView) findViewById(R.id.info);
        // 工作经验
        experienceText = (TextView) findViewById(R.id.experience);
        // 手机
        mobileText = (TextView) findViewById(R.id.mobile);
        // 邮箱
        emailText = (TextView) findViewById(R.id.email);
        // 求职信息
        basicInfoSection = findViewById(R.id.basicInfoSection);
        // 求职信息 折叠开关
        basicInfoToggleText = (TextView) findViewById(R.id.basicInfoToggleText);
        basicInfoToggleText.setOnClickListener(this);
        // 求职状态
        workStateText = (TextView) findViewById(R.id.workStateText);
        // 期望薪资
        salaryText = (TextView) findViewById(R.id.salaryText);
        // 方便联系的时间
        contactTimeText = (TextView) findViewById(R.id.contactTimeText);

        // 工作经历 容器
        workExpContainer = (LinearLayout) findViewById(R.id.workExpContainer);
        // 工作经历 折叠开关
        workExpToggle = (TextView) findViewById(R.id.workExpToggle);
        workExpToggle.setOnClickListener(this);

        // 自我评价 折叠开关
        selfAssessToggle = (TextView) findViewById(R.id.selfAssessToggle);
        // 自我评价 内容
        selfAssessText = (TextView) findViewById(R.id.selfAssessText);
        // 设置 自我评价折叠开关 点击事件
        selfAssessToggle.setOnClickListener(this);

        // 求职意向 容器
        intentionSection = findViewById(R.id.intentionSection);
        // 求职意向 折叠开关
        intentionToggle = (TextView) findViewById(R.id.intentionToggle);
        intentionToggle.setOnClickListener(this);

        // 意向行业
        intentionIndustryText = (TextView) findViewById(R.id.intentionIndustry);
        // 意向职业
        intentionFunctionText = (TextView) findViewById(R.id.intentionFunction);
        // 意向地点
        intentionLocationText = (TextView) findViewById(R.id.intentionLocation);
        // 期望月薪
        expectedSalaryText = (TextView) findViewById(R.id.expectedSalary);

        // 项目经验 容器
        projectContainer = (LinearLayout) findViewById(R.id.projectContainer);
        // 项目经验 折叠开关
        projectToggle = (TextView) findViewById(R.id.projectToggle);
        projectToggle.setOnClickListener(this);

        // 教育经历 容器
        educationContainer = (LinearLayout) findViewById(R.id.educationContainer);
        // 教育经历 折叠开关
        educationToggle = (TextView) findViewById(R.id.educationToggle);
        educationToggle.setOnClickListener(this);
    }

    /**
     * 显示用户的工作经历
     *
     * @param jsonObj
     */
    public void showWorkExps(JSONObject jsonObj) {
        try {
            // getJSONArray throws when "workExps" is missing or not an array. The catch below then
            // ends the method before the container is cleared.
            JSONArray jsonArray = jsonObj.getJSONArray("workExps");

            if (workExpContainer != null) {
                // Clearing first means a second call replaces the rows instead of adding to them.
                workExpContainer.removeAllViews();
            }
            // 如果工作经历为空，就返回
            if (jsonArray.length() <= 0) {
                // An empty array leaves the container empty, because the clear above has already
                // run.
                return;
            }
            // 遍历工作经历
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject workExpObj = jsonArray.getJSONObject(i);
                // With a null parent, the row root's own layout_ attributes are dropped and the
                // container gives it default layout params when it is added.
                View workExpItem = LayoutInflater.from(this).inflate(
                        R.layout.hs_resume_work_exp_item, null);
                // 公司名称
                TextView companyNameText = (TextView) workExpItem
                        .findViewById(R.id.companyName);
                // 工作时间
                TextView companySummaryText = (TextView) workExpItem
                        .findViewById(R.id.companySummary);
                // 任职岗位
                TextView companyPositionText = (TextView) workExpItem
                        .findViewById(R.id.companyPosition);
                // 公司规模
                TextView sizeText = (TextView) workExpItem
                        .findViewById(R.id.companyScale);
                // 行业
                TextView industryText = (TextView) workExpItem
                        .findViewById(R.id.industry);
                // 地点
                TextView locationText = (TextView) workExpItem
                        .findViewById(R.id.location);
                // 工作职责
                TextView responsabilitiesText = (TextView) workExpItem
                        .findViewById(R.id.responsabilities);
                // dif段
                View dif = workExpItem.findViewById(R.id.dif);
                companyNameText.setText(workExpObj.getString("companyName"));
                // Builds year/month without zero padding, for example "2015/3". An "endWorkYear"
                // of "0" means the job is ongoing, so the range reads 2015/3-至今.
                String beginDate = workExpObj.getString("beginWorkYear") + "/"
                        + workExpObj.getString("beginWorkMonth");
                String endDate = "至今";
                if (!workExpObj.getString("endWorkYear").equals("0")) {
                    endDate = workExpObj.getString("endWorkYear") + "/"
                            + workExpObj.getString("endWorkMonth");
                }
                // Without a position, the summary is only the date range. Otherwise the summary
                // ends in " | " and the position goes into its own TextView beside it.
                if (workExpObj.getString("positionName").equals("")
                        || workExpObj.getString("positionName").equals("null")) {
                    companySummaryText.setText(beginDate + "-" + endDate);
                } else {
                    companySummaryText.setText(beginDate + "-" + endDate
                            + " | ");
                    companyPositionText.setText(workExpObj
                            .getString("positionName"));
                }
                // Size and location are skipped when they are JSON nulls. Industry is set without
                // a check, so a null industry shows as "null".
                if (!workExpObj.getString("companySizeLabel").equals("null")) {
                    sizeText.setText(workExpObj.getString("companySizeLabel"));
                }
                industryText.setText(workExpObj.getString("industryLabel"));
                if (!workExpObj.getString("workLocationLabel").equals("null")) {
                    locationText.setText(workExpObj
                            .getString("workLocationLabel"));
                }
                responsabilitiesText.setText(workExpObj
                        .getString("responsabilities"));
                // 最后一个项，隐藏其下的分隔符
                if (jsonArray.length() == 1) {
                    // Only the last row hides its divider. With three entries, only the row at i =
                    // 2 hides it, and a single entry hides its own.
                    dif.setVisibility(View.GONE);
                } else if (i == jsonArray.length() - 1) {
                    dif.setVisibility(View.GONE);
                }
                // A JSONException inside the loop stops adding rows, so rows added before the bad
                // entry remain.
                workExpContainer.addView(workExpItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载 数据
     */
    public void loadData() {
        // The dialog is shown before the thread starts, so it is already visible while the thread
        // runs. The thread receives this activity.
        showLoadingDialog("载入中...");
        PreviewLoadThread thread = new PreviewLoadThread(this);
        thread.start();
    }

    /**
     * 显示 项目经历
     *
     * @param jsonObj
     */
    public void showProjects(JSONObject jsonObj) {
        try {
            // Unlike showWorkExps, this container is not cleared first, so every call adds more
            // rows after any existing ones.
            JSONArray projectArray = jsonObj.getJSONArray("projects");
            if (projectArray.length() > 0) {
                for (int i = 0; i < projectArray.length(); i++) {
                    JSONObject projectObj = projectArray.getJSONObject(i);
                    View projectItem = LayoutInflater.from(this).inflate(
                            R.layout.hs_resume_project_item, null);
                    // 项目名称
                    TextView projectNameText = (TextView) projectItem
                            .findViewById(R.id.projectName);
                    // 项目日期
                    TextView projectDateText = (TextView) projectItem
                            .findViewById(R.id.projectDate);
                    // 项目职位
                    TextView projectPositionText = (TextView) projectItem
                            .findViewById(R.id.projectPosition);
                    // 项目公司名
                    TextView projectCompanyText = (TextView) projectItem
                            .findViewById(R.id.projectCompany);
                    // 项目描述
                    TextView projectCommentText = (TextView) projectItem
                            .findViewById(R.id.projectComment);
                    // 项目责任
                    TextView projectResponsabilitiesText = (TextView) projectItem
                            .findViewById(R.id.projectResponsabilities);
                    // dif段
                    View dif = projectItem.findViewById(R.id.projectDif);

                    // The description, company and responsibilities rows are only ever set to
                    // VISIBLE below. Any row whose field is empty or null keeps the visibility set
                    // in the row layout.
                    View projectComment = projectItem
                            .findViewById(R.id.projectCommentrow);// 项目描述
                    // 所在行。（如果
                    // 没有数据，那么
                    // 不显示此行）

                    View projectCompanyrow = projectItem
                            .findViewById(R.id.projectCompanyrow);
                    View projectResponsabilitiesrow = projectItem
                            .findViewById(R.id.projectResponsabilitiesrow);

                    // 项目名称
                    projectNameText.setText(projectObj.getString("projectName"));

                    // 项目日期
                    String beginDate = projectObj.getString("beginYear") + "/"
                            + projectObj.getString("beginMonth");
                    String endDate = "至今";
                    // An "endYear" of "0" marks an ongoing project, for example 2019/7-至今. The
                    // position handling after it works the same as for work history.
                    if (!projectObj.getString("endYear").equals("0")) {
                        endDate = projectObj.getString("endYear") + "/"
                                + projectObj.getString("endMonth");
                    }
                    if (projectObj.getString("positionName").equals("null")
                            || projectObj.getString("positionName").equals("")) {
                        projectDateText.setText(beginDate + "-" + endDate);
                    } else {
                        projectDateText.setText(beginDate + "-" + endDate
                                + " | ");
                        projectPositionText.setText(projectObj
                                .getString("positionName"));
                    }

                    // 项目公司
                    if (!projectObj.getString("companyName").equals("")
                            && !projectObj.getString("companyName").equals(
                                    "null")) {
                        // The company row is shown only when the name is neither empty nor a JSON
                        // null.
                        projectCompanyrow.setVisibility(View.VISIBLE);// 显示“公司”一行
                        projectCompanyText.setText(projectObj
                                .getString("companyName"));
                    }

                    // 项目描述
                    if (!projectObj.getString("projectDesc").equals("null")
                            && !projectObj.getString("projectDesc").equals("")) {
                        projectCommentText.setText(projectObj
                                .getString("projectDesc"));
                        projectComment.setVisibility(View.VISIBLE);// 显示“项目描述”一行
                    }
                    // 工作责任
                    if (!projectObj.getString("responsabilities").equals("null")
                            && !projectObj.getString("responsabilities").equals(
                                    "")) {
                        projectResponsabilitiesrow.setVisibility(View.VISIBLE);// 显示“工作职责”一行
                        projectResponsabilitiesText.setText(projectObj
                                .getString("responsabilities"));
                    }

                    // 最后一项，隐藏其下dif段
                    if (projectArray.length() == 1) {
                        // Same divider rule as work history: only the row at index length - 1
                        // hides its divider.
                        dif.setVisibility(View.GONE);
                    } else if (i == projectArray.length() - 1) {
                        dif.setVisibility(View.GONE);
                    }
                    projectContainer.addView(projectItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 教育经历
     *
     * @param jsonObj
     */
    public void showEducations(JSONObject jsonObj) {
        try {
            // Like projects, rows are added without clearing the container.
            JSONArray educationArray = jsonObj.getJSONArray("educations");
            if (educationArray.length() > 0) {
                for (int i = 0; i < educationArray.length(); i++) {
                    JSONObject educationObj = educationArray.getJSONObject(i);
                    View educationItem = LayoutInflater.from(this).inflate(
                            R.layout.hs_resume_education_item, null);
                    // 学校名称
                    TextView schoolNameText = (TextView) educationItem
                            .findViewById(R.id.schoolName);
                    // 教育时间
                    TextView educationDateText = (TextView) educationItem
                            .findViewById(R.id.educationDate);
                    // 教育等级
                    TextView educationDegreeText = (TextView) educationItem
                            .findViewById(R.id.educationDegree);
                    // 教育专业
                    TextView educationProfessionalText = (TextView) educationItem
                            .findViewById(R.id.educationProfessional);
                    // 全日制
                    TextView wholeDayText = (TextView) educationItem
                            .findViewById(R.id.wholeday);
                    // dif段
                    View dif = educationItem.findViewById(R.id.educationDif);

                    // 学校
                    schoolNameText.setText(educationObj.getString("schoolName"));
                    // 教育时间
                    String beginDate = educationObj.getString("beginYear") + "/"
                            + educationObj.getString("beginMonth");
                    String endDate = "至今";
                    // Unlike the other two lists, a JSON null end year also counts as ongoing. For
                    // example, beginYear 2010, beginMonth 9 and endYear null give 2010/9-至今.
                    if (!educationObj.getString("endYear").equals("0")
                            && !educationObj.getString("endYear").equals("null")) {
                        endDate = educationObj.getString("endYear") + "/"
                                + educationObj.getString("endMonth");
                    }
                    // Degree and major below are set as they are, so JSON nulls show as "null". A
                    // "fullTimeFlag" of 1 shows 是 and any other int shows 否.
                    educationDateText.setText(beginDate + "-" + endDate);
                    // 教育等级
                    educationDegreeText.setText(educationObj
                            .getString("degreeStr"));
                    // 专业
                    educationProfessionalText.setText(educationObj
                            .getString("major"));
                    // 是否全日制
                    wholeDayText.setText(educationObj.getInt("fullTimeFlag") == 1 ? "是"
                            : "否");
                    // 最后一项，隐藏其下方的分隔符
                    if (educationArray.length() == 1) {
                        // Only the last education row hides its divider.
                        dif.setVisibility(View.GONE);
                    } else if (i == educationArray.length() - 1) {
                        dif.setVisibility(View.GONE);
                    }
                    educationContainer.addView(educationItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 求职意向
     *
     * @param jsonObj
     */
    public void showIntention(JSONObject jsonObj) {
        try {
            // No null checks here, so JSON nulls in the labels show as "null".
            intentionIndustryText.setText(jsonObj.getString("industryLabel"));
            intentionFunctionText.setText(jsonObj.getString("functionLabel"));
            intentionLocationText.setText(jsonObj.getString("locationLabel"));
            // A value of "0" shows 面议; any other value gets the unit appended, so 8000 shows
            // 8000元/月.
            if (jsonObj.getString("expectedSalary").equals("0")) {
                expectedSalaryText.setText("面议");
            } else {
                expectedSalaryText.setText(jsonObj.getString("expectedSalary")
                        + "元/月");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 简历信息
     *
     * @param jsonObj
     */
    public void showResume(JSONObject jsonObj) {
        // Each section method catches its own errors, so one failing section does not stop the
        // others. A missing "selfAssessment" key, however, throws here and skips work history,
        // projects and education.
        try {
            // 显示基本信息
            showBasicInfo(jsonObj);
            // 显示求职意向
            showIntention(jsonObj);
            // 显示 自我评述
            if (jsonObj.getString("selfAssessment").equals("null")
                    || jsonObj.getString("selfAssessment").equals("")) {
                // A null or empty self-assessment hides the text view entirely. A later expand
                // animation on it in onClick would act on the hidden view.
                selfAssessText.setVisibility(View.GONE);
            } else {
                selfAssessText.setVisibility(View.VISIBLE);
                selfAssessText.setText(jsonObj.getString("selfAssessment"));
            }
            // 显示工作经历
            showWorkExps(jsonObj);
            // 显示 项目经历
            showProjects(jsonObj);
            // 显示 教育经历
            showEducations(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件的处理
     */
    @Override
    public void onClick(View view) {
        // Each case uses the same pattern: read the section's flag, animate its container, swap
        // the arrow icon while keeping the section icon, then flip the flag. The flag must flip
        // after the branch so that the next click does the opposite.
        switch (view.getId()) {
        case R.id.basicInfoToggle:// 基本信息折叠开关
            // true means the section is open, so the click collapses it and shows the collapse
            // arrow.
            if (sectionExpanded[0]) {
                ViewAnimations.collapse(basicInfoContainer);
                setCompoundIcons(basicInfoToggle, R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_personinfo);
            } else {
                ViewAnimations.expand(basicInfoContainer);
                setCompoundIcons(basicInfoToggle, R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_personinfo);
            }
            // Toggles without a case in this switch leave every flag unchanged.
            sectionExpanded[0] = !sectionExpanded[0];
            break;
        case R.id.basicInfoToggleText:// 求职信息折叠开关
            if (sectionExpanded[1]) {
                ViewAnimations.collapse(basicInfoSection);
                setCompoundIcons(basicInfoToggleText,
                        R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_personinfo);
            } else {
                ViewAnimations.expand(basicInfoSection);
                setCompoundIcons(basicInfoToggleText,
                        R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_personinfo);
            }
            sectionExpanded[1] = !sectionExpanded[1];
            break;
        case R.id.workExpToggle: // 工作经历折叠开关
            if (sectionExpanded[2]) {
                ViewAnimations.collapse(workExpContainer);
                setCompoundIcons(workExpToggle, R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_workexp);
            } else {
                ViewAnimations.expand(workExpContainer);
                setCompoundIcons(workExpToggle, R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_workexp);
            }
            sectionExpanded[2] = !sectionExpanded[2];
            break;
        case R.id.selfAssessToggle: // 自我评价折叠开关
            if (sectionExpanded[3]) {
                ViewAnimations.collapse(selfAssessText);
                setCompoundIcons(selfAssessToggle, R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_selfassess);
            } else {
                ViewAnimations.expand(selfAssessText);
                setCompoundIcons(selfAssessToggle, R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_selfassess);
            }
            sectionExpanded[3] = !sectionExpanded[3];
            break;
        case R.id.intentionToggle: // 求职意向折叠开关
            if (sectionExpanded[4]) {
                ViewAnimations.collapse(intentionSection);
                setCompoundIcons(intentionToggle, R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_intention);
            } else {
                ViewAnimations.expand(intentionSection);
                setCompoundIcons(intentionToggle, R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_intention);
            }
            sectionExpanded[4] = !sectionExpanded[4];
            break;
        case R.id.projectToggle: // 项目经验折叠开关
            if (sectionExpanded[5]) {
                ViewAnimations.collapse(projectContainer);
                setCompoundIcons(projectToggle, R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_project);
            } else {
                ViewAnimations.expand(projectContainer);
                setCompoundIcons(projectToggle, R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_project);
            }
            sectionExpanded[5] = !sectionExpanded[5];
            break;
        case R.id.educationToggle: // 教育经历折叠开关
            if (sectionExpanded[6]) {
                ViewAnimations.collapse(educationContainer);
                setCompoundIcons(educationToggle,
                        R.drawable.hs_resume_collapse,
                        R.drawable.hs_resume_education);
            } else {
                ViewAnimations.expand(educationContainer);
                setCompoundIcons(educationToggle, R.drawable.hs_resume_expand,
                        R.drawable.hs_resume_education);
            }
            sectionExpanded[6] = !sectionExpanded[6];
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews so findViewById finds the views. initViews and
        // the imageLoader must both exist before loadData starts filling them in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_activity_resume_preview);
        // The loader receives a decoded bitmap of the same drawable that showBasicInfo uses as the
        // fallback portrait.
        imageLoader = new ImageLoader(BitmapFactory.decodeResource(
                this.getResources(), R.drawable.portrait_bg));
        initViews();
        // userInfoId is read before the loading thread is created and started.
        readUserInfoId();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
