/*
 * Shows the details of one job post by reading a JSON object into a set of text views, and lets
 * the user collapse four sections, apply for the post or share it. The host activity is the shared
 * store: it holds the post id and the loaded detail JSON. onResume either renders that cached JSON
 * or, when it is absent, starts a background load. onAttach must run before onCreateView because
 * bindViews reads a setting through the activity, and bindViews must run before showCompany
 * because every field write goes to a bound view. The apply and share listeners act only once the
 * activity holds detail JSON, and the share texts use the position name and company label that
 * showCompany stores.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.user.ui.PostDetailFragmentActivity;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.LogUtil;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the single click listener for the four section toggles; the apply and share
 * buttons get their own listener objects.
 */
public class CompanyDetailFragment extends LoadingFragment implements View.OnClickListener {
    private View rootView;
    Context context;
    String positionName;
    private String companyLabel;
    private TextView sizeView;
    private TextView positionView;
    private TextView dateView;
    private TextView degreeView;
    private TextView ageView;
    private TextView majorView;
    private TextView experienceView;
    private TextView placeView;
    private TextView labelView;
    private TextView salaryView;

    private TextView responsibilitiesView;
    private TextView qualificationsView;
    private TextView salaryInfoView;
    private TextView socialSecurityView;
    private TextView liveInfoView;
    private TextView holidayView;
    private TextView languageView;
    private TextView fullTimeView;

    private TextView applyButton;
    private TextView shareButton;
    private TextView functionView;
    private TextView deptView;
    private TextView reportView;
    private TextView subordinatesView;
    
    private View emptyView;
    TextView loadingView;

    private View section1Content;
    private TextView toggle1View;

    private View section2Content;
    private TextView toggle2View;

    private View section3Content;
    private TextView toggle3View;
    private View section4Content;
    private TextView toggle4View;

    /**
     * Host activity, set in onAttach; owns the post id and the cached detail JSON that this
     * fragment and its listeners read.
     */
    PostDetailFragmentActivity detailActivity;

    /**
     * Each section starts expanded; onClick flips the matching flag and shows or hides that
     * section's content.
     */
    boolean section1Expanded = true;
    boolean section2Expanded = true;
    boolean section3Expanded = true;
    boolean section4Expanded = true;

    /**
     * Created with the fragment, so it posts back to the thread that constructed the fragment,
     * normally the UI thread.
     */
    Handler handler = new CompanyDetailHandler(this);

    /**
     * Copies each field of the detail JSON into its view in a fixed order. A missing key or a
     * wrong type throws inside the try, so views filled before that key keep their new text and
     * all later views keep their old text; the error is only printed. positionName and
     * companyLabel are kept in fields because the share texts need them later.
     */
    void showCompany(JSONObject json) {

        try {
            positionName = json.getString("positionName");
            positionView.setText(json.getString("positionName"));
            companyLabel= json.getString("companyLabel");
            labelView.setText(json.getString("companyLabel"));
            StringBuilder salaryBuilder = new StringBuilder();
            int salary1 = json.getInt("salary1");
            int salary2 = json.getInt("salary2");
            // For salary1 = 20 and salary2 = 30 the text is "20-30万/年", a range in units of ten
            // thousand per year.
            salaryBuilder.append(salary1).append("-").append(salary2);
            salaryBuilder.append("万/年");
            salaryView.setText(salaryBuilder.toString());
            StringBuilder placeBuilder = new StringBuilder();
            placeBuilder = placeBuilder.append(json.getString("jobPlaceName"));
            placeView.setText(placeBuilder.toString());
            
            dateView.setText(DateUtils.formatDate(json.getString("createDate")));
            
            functionView.setText(json.getString("functionName"));
            
            deptView.setText(json.getString("dept"));
            reportView.setText(json.getString("report"));
            // A count of "0" leaves the view untouched; "5" becomes "5人".
            if (!json.getString("subordinates").equals("0")) {
            	subordinatesView.setText(json.getString("subordinates") + "人");
            }
            
            StringBuilder expBuilder = new StringBuilder();
            // workYear2 = 0 means no upper bound: 0/0 gives "不限" (no limit), 3/0 gives "3年以上", and
            // 3/5 gives "3-5年".
            if (json.getInt("workYear2") == 0) {
            	if (json.getInt("workYear1") == 0) {
            		experienceView.setText("不限");	
            	} else {
            		expBuilder.append(json.getString("workYear1")).append("年以上");
            		experienceView.setText(expBuilder.toString());
            	}
            } else {
            	expBuilder.append(json.getInt("workYear1")).append("-")
                .append(json.getInt("workYear2")).append("年");
            	experienceView.setText(expBuilder.toString());
            }
            
            sizeView.setText(json.getString("num") + "人");
            degreeView.setText(json.getString("degreeName"));
            salaryInfoView.setText(json.getString("salaryInfo"));
            socialSecurityView.setText(json.getString("socialSecurity"));
            
            liveInfoView.setText(json.getString("liveInfo"));
            holidayView.setText(json.getString("holiday"));
            responsibilitiesView.setText(json.getString("responsabilities"));
            qualificationsView.setText(json.getString("qualifications"));
            
            // Both "0" and an empty string mean no major is required.
            if (json.getString("major").equals("0") || json.getString("major").equals("")) {
                majorView.setText("不限");
            } else {
                majorView.setText(json.getString("major"));
            }
            
            StringBuilder ageBuilder = new StringBuilder();
            int age1 = json.getInt("age1");
            int age2 = json.getInt("age2");
            // Same rule as experience: 0/0 gives "不限", 25/0 gives "25岁以上", and 25/35 gives
            // "25-35岁".
            if (age2 == 0) {
            	if (age1 == 0) {
            		ageView.setText("不限");
            	} else {
            		ageBuilder.append(age1).append("岁以上");
            		ageView.setText(ageBuilder.toString());
            	}
            } else {
            	ageBuilder.append(age1).append("-").append(age2).append("岁");
            	ageView.setText(ageBuilder.toString());
            }
            languageView.setText(json.getString("languageName"));
            // A flag of 1 shows "否" (no); every other value shows "是" (yes).
            fullTimeView.setText(json.getInt("fullTimeFlag") == 1 ? "否" : "是");
            
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share message from the company label, position name and post id. Until
     * showCompany has stored the first two, StringBuilder appends the text "null" in their place.
     */
    final String buildShareText() {
    	StringBuilder builder = new StringBuilder();
    	builder.append(companyLabel).append("发布了最新的\"").append(positionName).append("\"(http://www.jobsite.example/jobs/").append(detailActivity.getPostId()).append(" )职位招聘信息。点击可查看、应聘该职位哦~");
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("好职位当然要分享：").append(builder);
        return resultBuilder.toString();
    }
    
    /**
     * Builds the invite message from the position name and post id; like the share text, it
     * depends on showCompany having run.
     */
    final String buildInviteText() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("我在“精英网”上发现一个高薪职位“").append(positionName).append("”(http://www.jobsite.example/jobs/").append(detailActivity.getPostId()).append(" )，快上“精英网（http://www.jobsite.example）”找到你心仪的高薪职位吧，客户端下载：http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn");
    	return builder.toString();
    }
    
    /**
     * Shows the loading indicator and hands the fetch to a PositionDetailLoader thread built with
     * this fragment.
     */
    public void loadCompany() {
        showLoading("加载中");
        PositionDetailLoader t = new PositionDetailLoader(this);
        t.start();
    }

    /**
     * Looks up every view of the inflated layout and wires the listeners; it is called from
     * onCreateView, so all view fields stay null until the view exists.
     */
    public void bindViews(View view) {
        positionView = (TextView) view.findViewById(R.id.position_common_desc);
        labelView = (TextView) view.findViewById(R.id.company_label);
        
        sizeView = (TextView) view.findViewById(R.id.company_size);
        dateView = (TextView) view.findViewById(R.id.public_date);
        degreeView = (TextView) view.findViewById(R.id.degree);
        ageView = (TextView) view.findViewById(R.id.age);
        experienceView = (TextView) view.findViewById(R.id.experience);
        majorView = (TextView) view.findViewById(R.id.major);
        
        placeView = (TextView) view.findViewById(R.id.place);
        salaryView = (TextView) view.findViewById(R.id.salary);
        responsibilitiesView = (TextView) view.findViewById(R.id.responsibilities);
        applyButton = (TextView) view.findViewById(R.id.button_apply);
        applyButton.setOnClickListener(new ApplyClickListener(this));
        shareButton = (TextView) view.findViewById(R.id.button_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        functionView = (TextView) view.findViewById(R.id.function);
        
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = (TextView) view.findViewById(R.id.loading_view);
        deptView = (TextView) view.findViewById(R.id.department);
        reportView = (TextView) view.findViewById(R.id.report_to);
        subordinatesView = (TextView) view.findViewById(R.id.subordinates);
        
        salaryInfoView = (TextView) view.findViewById(R.id.salary_info);
        socialSecurityView = (TextView) view.findViewById(R.id.social_security);
        liveInfoView =(TextView)  view.findViewById(R.id.live_info);
        holidayView = (TextView) view.findViewById(R.id.holidays);
        languageView = (TextView) view.findViewById(R.id.language);
        fullTimeView = (TextView) view.findViewById(R.id.full_time);
        
        section1Content = view.findViewById(R.id.section1_content);
        toggle1View = (TextView) view.findViewById(R.id.toggle1);
        toggle1View.setOnClickListener(this);

        section2Content = view.findViewById(R.id.section2_content);
        toggle2View = (TextView) view.findViewById(R.id.toggle2);
        toggle2View.setOnClickListener(this);
        
        section3Content = view.findViewById(R.id.section3_content);
        toggle3View = (TextView) view.findViewById(R.id.toggle3);
        toggle3View.setOnClickListener(this);
        
        section4Content = view.findViewById(R.id.section4_content);
        toggle4View = (TextView) view.findViewById(R.id.toggle4);
        toggle4View.setOnClickListener(this);
        
        qualificationsView = (TextView) view
                .findViewById(R.id.qualifications);

    	// Reads a setting through the host activity, which is why onAttach must have run first;
    	// the apply button is visible only when that value is "0".
    	String value = PrefsHelper.getSettingValue(detailActivity, 7);
		if (value.equals("0")) {
			applyButton.setVisibility(View.VISIBLE);
		} else {
			applyButton.setVisibility(View.GONE);
		}
    }

    /**
     * Puts the drawable at the right of the text view. setCompoundDrawables draws with the
     * drawable's own bounds, so the bounds are set to its minimum size first.
     */
    public void setIndicatorDrawable(TextView textView, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Applies only when the activity holds a non-empty post id, by running an ApplyTask for this
     * fragment; a null or empty id is only logged.
     */
    public void applyForPosition() {
        String id = detailActivity.getPostId();
        if (id != null && !id.equals("")) {
            ApplyTask task = new ApplyTask(this);
            task.execute();
        } else {
            LogUtil.error("职位详情界面==>>", "职位ID->" + id);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a PostDetailFragmentActivity, or this cast throws ClassCastException.
        detailActivity = (PostDetailFragmentActivity) activity;
        context = detailActivity;
    }

    @Override
    public void onClick(View v) {
        // Each of the four toggles follows the same steps: flip its flag, then either show the
        // content with a down indicator or hide it with a right indicator. Because all flags start
        // true, the first click on a toggle collapses its section.
        switch (v.getId()) {
        case R.id.toggle1:
            section1Expanded = !section1Expanded;
            if (section1Expanded) {
                section1Content.setVisibility(View.VISIBLE);
                setIndicatorDrawable(toggle1View, R.drawable.indicator_down);
            } else {
                section1Content.setVisibility(View.GONE);
                setIndicatorDrawable(toggle1View, R.drawable.indicator_right);
            }
            break;

        case R.id.toggle2:
            section2Expanded = !section2Expanded;
            if (section2Expanded) {
                section2Content.setVisibility(View.VISIBLE);
                setIndicatorDrawable(toggle2View, R.drawable.indicator_down);
            } else {
                section2Content.setVisibility(View.GONE);
                setIndicatorDrawable(toggle2View, R.drawable.indicator_right);
            }
            break;
        case R.id.toggle3:
        	section3Expanded = !section3Expanded;
            if (section3Expanded) {
                section3Content.setVisibility(View.VISIBLE);
                setIndicatorDrawable(toggle3View, R.drawable.indicator_down);
            } else {
                section3Content.setVisibility(View.GONE);
                setIndicatorDrawable(toggle3View, R.drawable.indicator_right);
            }
            break;
        case R.id.toggle4:
        	section4Expanded = !section4Expanded;
            if (section4Expanded) {
                section4Content.setVisibility(View.VISIBLE);
                setIndicatorDrawable(toggle4View, R.drawable.indicator_down);
            } else {
                section4Content.setVisibility(View.GONE);
                setIndicatorDrawable(toggle4View, R.drawable.indicator_right);
            }
            break;   
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.debug("WuerbaPostDetailFragment==>", "onCreateView");
        rootView = inflater.inflate(R.layout.post_work_detail, null);
        // Binds right after inflating, before anything writes to the views.
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("WuerbaPostDetailFragment==>", "onResume");
        /* 网络满足条件则加载数据 */
        if (NetworkUtil.isNetworkAvailable(detailActivity)) {
            // Detail JSON kept by the activity is rendered straight away. When it is null (on
            // first show, or after another post is picked in the post list), a fresh load starts.
            // Without a network, nothing happens.
            if (detailActivity.getPostDetail() == null) {
                loadCompany();
            } else {
                showCompany(detailActivity.getPostDetail());
            }
        }
    }

}
