/*
 * Screen that shows one headhunter's position recommendation and lets the user accept or refuse
 * it. onAttach keeps the host HunterCommPostDetailActivity, and onCreateView inflates the layout
 * and wires every view through bindViews. onResume then draws the detail the activity already
 * holds or, when there is none, shows a loading dialog and starts DetailLoader. That result comes
 * back through DetailHandler into showDetail. Accepting starts ReplyTask with reply state 1.
 * Refusing opens a reason picker, whose RefuseReasonClickListener either starts ReplyTask with
 * state 2 or opens RefuseActivity. publicFlag and replyInfo are shared with those helpers and read
 * when a reply is sent.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import zaldero.cn.NetworkUtil;
import zaldero.cn.user.ui.HunterCommPostDetailActivity;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.LogUtil;
import zaldero.cn.util.PickerDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailFragment extends LoadingFragment
  implements View.OnClickListener
{
  private TextView ageRange;
  private View benefitBlock;
  private TextView benefitToggle;
  private View reqBlock;
  private TextView reqToggle;
  private TextView department;
  private TextView headcount;
  private TextView companyLabel;
  private TextView createDate;
  private TextView degree;
  private TextView fullTime;
  private TextView positionName;
  private TextView jobFunction;
  private TextView jobPlace;
  private TextView language;
  private TextView liveInfo;
  private TextView holiday;
  private TextView qualifications;
  private TextView major;
  private TextView responsibilities;
  private TextView salary;
  private TextView salaryInfo;
  private TextView socialSecurity;
  private TextView workYears;
  private View rejectBlock;
  private TextView inviteGreeting;
  private TextView inviteDetail;
  private TextView replyStatus;
  private TextView tipText;
  /**
   * Package-visible so that DetailHandler can hide it before each result and reveal it on what 1.
   */
  TextView loadingView;
  private TextView remarkText;
  private TextView reportTo;
  private TextView subordinates;
  private TextView visibilityStatus;
  private View basicInfoBlock;
  private TextView basicInfoToggle;
  private View otherBlock;
  private TextView otherToggle;
  private View headerView;
  private ImageView hiddenIcon;
  private View hiddenOption;
  private ImageView publicIcon;
  private View publicOption;
  private Button acceptButton;
  private Button refuseButton;
  /**
   * Set in onAttach; DetailLoader, ReplyTask and RefuseReasonClickListener reach the post id,
   * record id and stored detail through it.
   */
  HunterCommPostDetailActivity detailActivity;
  /**
   * Expansion flags for the four collapsible sections; all start expanded, matching their blocks'
   * initial state, and onClick flips them.
   */
  boolean basicExpanded = true;
  boolean benefitExpanded = true;
  private View inviteBlock;
  private View replyBlock;
  /**
   * Visibility choice sent with a reply: 1 when the public option is selected and 0 for the hidden
   * one. It starts at 1 to match the icon bindViews selects.
   */
  int publicFlag = 1;
  boolean otherExpanded = true;
  /**
   * Created together with the fragment, on that thread's Looper, so DetailLoader's messages are
   * handled there rather than on the loader thread.
   */
  Handler handler = new DetailHandler(this);
  private View rootView;
  /**
   * Kept so that RefuseReasonClickListener can dismiss the picker after a choice.
   */
  PickerDialog refuseDialog;
  /**
   * Reason text that ReplyTask sends; it starts empty, and RefuseReasonClickListener sets it to
   * the chosen reason before sending a refusal.
   */
  String replyInfo = "";
  boolean reqExpanded = true;

  /**
   * Fills every field from the detail JSON and picks the invite or reply block from the activity's
   * post state; bindViews must have run first. A missing key or a wrong type throws and is caught
   * here, so every field after the failing one keeps its earlier text.
   */
  void showDetail(JSONObject detail)
  {
    try
    {
      this.positionName.setText(detail.getString("positionName"));
      this.companyLabel.setText(detail.getString("companyLabel"));
      int salaryFrom = detail.getInt("salary1");
      int salaryTo = detail.getInt("salary2");
      // For example, salary1 20 and salary2 30 give "20-30万/年".
      this.salary.setText(new StringBuilder(String.valueOf(salaryFrom)).append("-").append(salaryTo).append("万/年").toString());
      this.jobPlace.setText(detail.getString("jobPlaceName"));
      this.createDate.setText(DateUtils.formatDate(detail.getString("createDate")));
      this.jobFunction.setText(detail.getString("functionName"));
      this.department.setText(detail.getString("dept"));
      this.reportTo.setText(detail.getString("report"));
      this.subordinates.setText(detail.getString("subordinates") + "人");
      // When both values are 0 this shows 不限 (no limit); workYear1 3 alone gives "3年以上", and 3
      // with 5 gives "3-5年".
      if (detail.getInt("workYear2") == 0)
      {
        if (detail.getInt("workYear1") == 0)
          this.workYears.setText("不限");
        else
          this.workYears.setText(new StringBuilder(String.valueOf(detail.getString("workYear1"))).append("年以上").toString());
      }
      else
      {
        this.workYears.setText(new StringBuilder(String.valueOf(detail.getInt("workYear1"))).append("-").append(detail.getInt("workYear2")).append("年").toString());
      }
      this.headcount.setText(detail.getString("num") + "人");
      this.degree.setText(detail.getString("degreeName"));
      this.salaryInfo.setText(detail.getString("salaryInfo"));
      this.socialSecurity.setText(detail.getString("socialSecurity"));
      this.liveInfo.setText(detail.getString("liveInfo"));
      this.holiday.setText(detail.getString("holiday"));
      this.responsibilities.setText(detail.getString("responsabilities"));
      this.qualifications.setText(detail.getString("qualifications"));
      // A major of "0" or empty also means no limit.
      if ((detail.getString("major").equals("0")) || (detail.getString("major").equals("")))
        this.major.setText("不限");
      else
        this.major.setText(detail.getString("major"));
      int ageFrom = detail.getInt("age1");
      int ageTo = detail.getInt("age2");
      // Same rule as work years: 25 and 0 give "25岁以上", and 25 and 35 give "25-35岁".
      if (ageTo == 0)
      {
        if (ageFrom == 0)
          this.ageRange.setText("不限");
        else
          this.ageRange.setText(ageFrom + "岁以上");
      }
      else
      {
        this.ageRange.setText(ageFrom + "-" + ageTo + "岁");
      }
      this.language.setText(detail.getString("languageName"));
      // fullTimeFlag 1 shows 否 (no); any other value shows 是 (yes).
      this.fullTime.setText(detail.getInt("fullTimeFlag") == 1 ? "否" : "是");
      // Reads the flag stored on the activity, not this fragment's publicFlag: 0 shows 公开 (public)
      // and anything else shows 隐藏 (hidden).
      if (this.detailActivity.getPublicFlag() == 0)
        this.visibilityStatus.setText("公开");
      else
        this.visibilityStatus.setText("隐藏");
      // post state: "0" awaiting reply, "1" accepted, anything else refused
      if (this.detailActivity.getPostState().equals("0"))
      {
        // 0 is View.VISIBLE and 8 is View.GONE, here and in the rest of this class.
        this.inviteBlock.setVisibility(0);
        this.replyBlock.setVisibility(8);
        this.inviteGreeting.setText("您好！我是猎头 " + detail.getString("nickName"));
        this.inviteDetail.setText("我在优聘网上看到您的简历，认为您与我目前运作的 " + detail.getString("positionName") + " 比较匹配");
      }
      else if (this.detailActivity.getPostState().equals("1"))
      {
        this.inviteBlock.setVisibility(8);
        this.replyBlock.setVisibility(0);
        this.replyStatus.setText("您已回复接受了猎头 " + detail.getString("nickName") + " 推荐的职位");
      }
      else
      {
        this.inviteBlock.setVisibility(8);
        this.replyBlock.setVisibility(0);
        this.replyStatus.setText("您已回复拒绝了猎头 " + detail.getString("nickName") + " 推荐的职位");
        // Only a refusal reveals rejectBlock here; for the other states it keeps whatever
        // visibility the layout gave it.
        this.rejectBlock.setVisibility(0);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void loadDetail()
  {
    // DetailHandler dismisses this dialog whatever the outcome, because DetailLoader always sends
    // a message.
    showLoading("加载中");
    // A new thread each time, which keeps the network call off the main thread.
    new DetailLoader(this).start();
  }

  /**
   * Looks up every view by resource id and makes this fragment the click listener for the four
   * section toggles, the public and hidden options, and the accept and refuse buttons. This must
   * run before showDetail or onClick touch any field, or they meet null views.
   */
  public void bindViews(View view)
  {
    this.positionName = ((TextView)view.findViewById(2131165691));
    this.companyLabel = ((TextView)view.findViewById(2131165692));
    this.headcount = ((TextView)view.findViewById(2131165701));
    this.createDate = ((TextView)view.findViewById(2131165694));
    this.degree = ((TextView)view.findViewById(2131165702));
    this.ageRange = ((TextView)view.findViewById(2131165718));
    this.workYears = ((TextView)view.findViewById(2131165700));
    this.major = ((TextView)view.findViewById(2131165717));
    this.jobPlace = ((TextView)view.findViewById(2131165695));
    this.salary = ((TextView)view.findViewById(2131165693));
    this.responsibilities = ((TextView)view.findViewById(2131165711));
    this.jobFunction = ((TextView)view.findViewById(2131165696));
    this.headerView = view.findViewById(2131165690);
    this.loadingView = ((TextView)view.findViewById(2131165721));
    this.department = ((TextView)view.findViewById(2131165697));
    this.reportTo = ((TextView)view.findViewById(2131165698));
    this.subordinates = ((TextView)view.findViewById(2131165699));
    this.salaryInfo = ((TextView)view.findViewById(2131165705));
    this.socialSecurity = ((TextView)view.findViewById(2131165706));
    this.liveInfo = ((TextView)view.findViewById(2131165707));
    this.holiday = ((TextView)view.findViewById(2131165708));
    this.language = ((TextView)view.findViewById(2131165719));
    this.fullTime = ((TextView)view.findViewById(2131165720));
    this.basicInfoBlock = view.findViewById(2131165704);
    this.basicInfoToggle = ((TextView)view.findViewById(2131165703));
    this.basicInfoToggle.setOnClickListener(this);
    this.reqBlock = view.findViewById(2131165710);
    this.reqToggle = ((TextView)view.findViewById(2131165709));
    this.reqToggle.setOnClickListener(this);
    this.benefitBlock = view.findViewById(2131165713);
    this.benefitToggle = ((TextView)view.findViewById(2131165712));
    this.benefitToggle.setOnClickListener(this);
    this.otherBlock = view.findViewById(2131165716);
    this.otherToggle = ((TextView)view.findViewById(2131165715));
    this.otherToggle.setOnClickListener(this);
    this.qualifications = ((TextView)view.findViewById(2131165714));
    this.inviteBlock = view.findViewById(2131165679);
    this.inviteGreeting = ((TextView)view.findViewById(2131165680));
    this.inviteDetail = ((TextView)view.findViewById(2131165681));
    this.publicOption = view.findViewById(2131165225);
    this.hiddenOption = view.findViewById(2131165227);
    this.publicOption.setOnClickListener(this);
    this.hiddenOption.setOnClickListener(this);
    this.publicIcon = ((ImageView)view.findViewById(2131165226));
    this.hiddenIcon = ((ImageView)view.findViewById(2131165228));
    // Public starts selected, matching publicFlag's initial value of 1.
    this.publicIcon.setSelected(true);
    this.hiddenIcon.setSelected(false);
    this.refuseButton = ((Button)view.findViewById(2131165683));
    this.acceptButton = ((Button)view.findViewById(2131165682));
    this.acceptButton.setOnClickListener(this);
    this.refuseButton.setOnClickListener(this);
    this.replyBlock = view.findViewById(2131165684);
    this.replyStatus = ((TextView)view.findViewById(2131165685));
    this.rejectBlock = view.findViewById(2131165687);
    this.tipText = ((TextView)view.findViewById(2131165688));
    this.remarkText = ((TextView)view.findViewById(2131165689));
    this.visibilityStatus = ((TextView)view.findViewById(2131165686));
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // Throws ClassCastException if the host is any other activity; all the helpers rely on this
    // reference.
    this.detailActivity = ((HunterCommPostDetailActivity)activity);
  }

  @Override
  public void onClick(View view)
  {
    // Dispatches on the ids registered in bindViews: the two visibility options, accept, refuse
    // and the four section toggles.
    switch (view.getId())
    {
    case 2131165225:
      // The icons mirror the flag, so the user always sees which visibility a reply will carry.
      this.publicFlag = 1;
      this.publicIcon.setSelected(true);
      this.hiddenIcon.setSelected(false);
      break;
    case 2131165227:
      this.publicFlag = 0;
      this.publicIcon.setSelected(false);
      this.hiddenIcon.setSelected(true);
      break;
    case 2131165682:
      // Accept sends reply state "1" together with the current replyInfo and publicFlag.
      new ReplyTask(this).execute(new String[] { "1" });
      break;
    case 2131165683:
    {
      // The last entry is the custom-reason choice: RefuseReasonClickListener treats index length
      // - 1 (here 6) specially, so it must stay last.
      String[] reasons = { "工作内容与期望不符", "对行业不感兴趣", "对职能不感兴趣", "薪酬低于期望", "职位级别或发展不符期望", "工作地点与期望不符", "自定义内容" };
      this.refuseDialog = new PickerDialog(this.activity, 2131492895, 2130903114);
      this.refuseDialog.showCentered();
      ((TextView)this.refuseDialog.getContentView().findViewById(2131165558)).setText("选择拒绝原因");
      ListView reasonList = (ListView)this.refuseDialog.getContentView().findViewById(2131165559);
      reasonList.setAdapter(new ArrayAdapter(this.activity, 2130903075, 2131165381, reasons));
      // The listener gets the same array, so list positions map straight onto these reasons.
      reasonList.setOnItemClickListener(new RefuseReasonClickListener(this, reasons));
      break;
    }
    case 2131165703:
      // Each toggle flips its flag, then shows or hides its block and swaps the arrow drawable.
      // The break inside the if leaves the switch, so the collapse steps run only when the flag
      // has just turned false.
      this.basicExpanded = !this.basicExpanded;
      if (this.basicExpanded)
      {
        this.basicInfoBlock.setVisibility(0);
        setRightDrawable(this.basicInfoToggle, 2130837591);
        break;
      }
      this.basicInfoBlock.setVisibility(8);
      setRightDrawable(this.basicInfoToggle, 2130837590);
      break;
    // Same pattern for the requirements section.
    case 2131165709:
      this.reqExpanded = !this.reqExpanded;
      if (this.reqExpanded)
      {
        this.reqBlock.setVisibility(0);
        setRightDrawable(this.reqToggle, 2130837591);
        break;
      }
      this.reqBlock.setVisibility(8);
      setRightDrawable(this.reqToggle, 2130837590);
      break;
    // Same pattern for the benefits section.
    case 2131165712:
      this.benefitExpanded = !this.benefitExpanded;
      if (this.benefitExpanded)
      {
        this.benefitBlock.setVisibility(0);
        setRightDrawable(this.benefitToggle, 2130837591);
        break;
      }
      this.benefitBlock.setVisibility(8);
      setRightDrawable(this.benefitToggle, 2130837590);
      break;
    // Same pattern for the other section.
    case 2131165715:
      this.otherExpanded = !this.otherExpanded;
      if (this.otherExpanded)
      {
        this.otherBlock.setVisibility(0);
        setRightDrawable(this.otherToggle, 2130837591);
        break;
      }
      this.otherBlock.setVisibility(8);
      setRightDrawable(this.otherToggle, 2130837590);
      break;
    default:
      break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    LogUtil.log("WuerbaPostDetailFragment==>", "onCreateView");
    this.rootView = inflater.inflate(2130903149, null);
    // Views are bound here so they exist before onResume can call showDetail.
    bindViews(this.rootView);
    return this.rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    LogUtil.log("WuerbaPostDetailFragment==>", "onResume");
    // This runs on every resume. Detail already stored on the activity is redrawn without a
    // request, so DetailLoader starts only while the activity has none. Without a network nothing
    // is drawn, even when a stored detail exists.
    if (NetworkUtil.isNetworkAvailable(this.detailActivity))
    {
      if (this.detailActivity.getDetail() == null)
        loadDetail();
      else
        showDetail(this.detailActivity.getDetail());
    }
    else
    {
      showToast("当前无网络连接");
    }
  }

  public void setRightDrawable(TextView textView, int drawableId)
  {
    // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
    // first; otherwise the bounds would be empty and nothing would show. The drawable goes on the
    // right, and the left, top and bottom drawables are cleared.
    Drawable drawable = getResources().getDrawable(drawableId);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    textView.setCompoundDrawables(null, null, drawable, null);
  }
}
