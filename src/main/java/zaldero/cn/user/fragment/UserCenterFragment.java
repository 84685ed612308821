/*
 * Shows the user center: profile name, avatar, resume update time and completeness, plus buttons
 * that open the related activities. The profile loads on a PersonalInfoLoader thread the first
 * time the page becomes visible with a network, and a resume refresh runs on a
 * ResumeRefreshLoader. Both post to messageHandler, which calls showProfile or sets the update
 * time. showProfile saves the name, resume id and avatar URL into settings, and a later
 * portrait-modify broadcast reloads the avatar from that saved URL through AvatarRefreshHandler.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.user.ui.ApplyActivity;
import zaldero.cn.user.ui.EditPasswordActivity;
import zaldero.cn.user.ui.EvaluateManageActivity;
import zaldero.cn.user.ui.HunterCommActivity;
import zaldero.cn.user.ui.MyServiceActivity;
import zaldero.cn.user.ui.PreviewResumeActivity;
import zaldero.cn.user.ui.PrivateSettingActivity;
import zaldero.cn.user.ui.UserInfoActivity;
import zaldero.cn.user.ui.WhoSeeMeActivity;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
public class UserCenterFragment extends LoadingFragment implements View.OnClickListener{
	/**
	 * Set in onAttach to the host activity and used for settings, intents and inflation, so
	 * onAttach must run before the view is built.
	 */
	Context context;
	private TextView hintText;
	private TextView titleText;
	private View personLabelBtn;
	/**
	 * AvatarRefreshHandler also reads this when reloading the portrait.
	 */
	ImageView avatarView;//头像
	private TextView userNameText;//个人名称
	/**
	 * UserCenterMessageHandler also writes this after a resume refresh.
	 */
	TextView updateTimeText; //更新时间
	private TextView refreshBtn; //刷新简历
	private TextView resumeView;//人才简历
	private TextView baseSetBtn; //隐私设置
	private TextView alterKeyBtn;//修改密码
	private View userInfoBtn;//详细信息
	private TextView aiBtn;//完整度
	private View mySeeBtn; //谁看过我
	private View applyBtn; //进度查询
	private View myServiceBtn; //专业服务
	private View myCopyRightBtn;
	private View evaluate;
	private TextView degreesTextView;
	/**
	 * Passed to UserInfoActivity; it stays empty until the profile has loaded.
	 */
	private String checkFlagLabel="";
	/**
	 * Set in onAttach; AvatarRefreshHandler reuses the loader, options and listener together with
	 * avatarView.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ShownImageListener();
	/**
	 * Makes the profile load run once per fragment instance; it is set only when a load actually
	 * starts, so a page first shown offline loads on a later visibility hint.
	 */
	private boolean isViewed = false;
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		// showProfile writes this name, saving an empty string when the server name is null, so
		// the generic title is shown in that case too.
		String realName = PrefsHelper.getSettingValue(context,9); //用户真实姓名
		if (realName.equals("")) {
			userNameText.setText("先生/女士");
		} else {
			userNameText.setText(PrefsHelper.getSettingValue(context,9));
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// isVisible is false until the fragment's view is shown, so an early visibility hint loads
		// nothing and the load waits for a later one.
		if (isVisible() && isVisibleToUser && !isViewed) {
			// 判断是否网络
			if (NetworkUtil.isNetworkAvailable(context)) {
				// 显示加载进度框
				startLoading();
				isViewed = true;
			} else {
				showToast("当前无网络连接");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflanter, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with context rather than the given inflater, which again relies on onAttach
		// having run.
		View view = LayoutInflater.from(context).inflate(
				R.layout.usercenter, null);
		bindViews(view);
		return view;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		context = activity;
		imageLoader = ImageLoader.getInstance();
		// The portrait placeholder is shown while loading, for an empty URI and on failure, and
		// images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_portrait_female)
				.showImageForEmptyUri(R.drawable.user_portrait_female)
				.showImageOnFail(R.drawable.user_portrait_female).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	}

	private void bindViews(View view) {
		hintText = (TextView) view.findViewById(R.id.hinttext);
		// The hint is hidden and the title set each time the view is created.
		hintText.setVisibility(View.GONE);
		titleText = (TextView) view.findViewById(R.id.titletext);
		titleText.setText(getResources().getString(R.string.title_center));
		personLabelBtn = view.findViewById(R.id.person_label_button);
		personLabelBtn.setOnClickListener(this);
		avatarView = (ImageView) view.findViewById(R.id.person_tx_imageview);
		userNameText = (TextView) view.findViewById(R.id.person_name_textview);
		updateTimeText = (TextView) view.findViewById(R.id.person_update_time_text);
		refreshBtn = (TextView) view
				.findViewById(R.id.person_refresh_resume_btn);
		refreshBtn.setOnClickListener(this);
		resumeView = (TextView) view
				.findViewById(R.id.person_resume_pre_view_btn);
		resumeView.setOnClickListener(this);
		baseSetBtn = (TextView) view.findViewById(R.id.person_info_base_btn);
		baseSetBtn.setOnClickListener(this);
		alterKeyBtn = (TextView) view.findViewById(R.id.person_alter_key_btn);
		alterKeyBtn.setOnClickListener(this);
		userInfoBtn = view.findViewById(R.id.person_info_detail_btn);
		userInfoBtn.setOnClickListener(this);
		// aiBtn gets no click listener; it only shows the completeness text.
		aiBtn = (TextView) view.findViewById(R.id.person_integrity_text);
		mySeeBtn = view.findViewById(R.id.person_info_mysee_who_btn);
		mySeeBtn.setOnClickListener(this);
		applyBtn = view.findViewById(R.id.person_apply_btn);
		applyBtn.setOnClickListener(this);
		myCopyRightBtn = view.findViewById(R.id.person_copy_right_btn);
		myCopyRightBtn.setOnClickListener(this);
		myServiceBtn = view.findViewById(R.id.person_service_btn);
		myServiceBtn.setOnClickListener(this);
		evaluate = view.findViewById(R.id.person_evaluate_btn);
		evaluate.setOnClickListener(this);
	}


	/**
	 * Shows the loading dialog before starting the thread; UserCenterMessageHandler dismisses it
	 * whichever result arrives.
	 */
	private void startLoading() {
		showLoading("加载中..");
		new PersonalInfoLoader(this).start();
	}

	/**
	 * Receives the results of both loader threads.
	 */
	Handler messageHandler = new UserCenterMessageHandler(this);

	/*
	 * 显示个人信息
	 */
	void showProfile(JSONObject obj) {
		try {
			// A JSON null name reads back as the text null; it shows the generic title and clears
			// settings key 9 so that onResume does the same.
			if (!obj.getString("userName").equals("null")) {
			
				userNameText.setText(obj.getString("userName")); // 用户姓名
				PrefsHelper.setSettingValue(context,9, obj.getString("userName")); // 用户个人姓名
			} else {
				userNameText.setText("先生/女士");
				PrefsHelper.setSettingValue(context,9, ""); // 用户个人姓名
			}
			// Saves the resume id under settings key 8.
			PrefsHelper.setSettingValue(context, 8, obj.getString("id")); // 用户简历id
			// 处理更新时间
			String timeStr = "";
			// Longer labels are cut to their first 10 characters; shorter ones are shown whole.
			if (obj.getString("updateDateLabel").length() > 10) {
				timeStr = obj.getString("updateDateLabel").substring(0, 10);// 更新时间
			} else {
				timeStr = obj.getString("updateDateLabel");// 更新时间
			}
			updateTimeText.setText("更新时间：" + timeStr);
			
			// Builds the avatar URL from the site base, the server path and HttpHelper's query
			// string, then saves it under key 13 for AvatarRefreshHandler.
			String imagePath = "http://www.jobsite.example" + obj.getString("imagePath")+ HttpHelper.buildQueryString();// 头像
			PrefsHelper.setSettingValue(context,13, imagePath);
			if(imagePath!=null){
				imageLoader.displayImage(imagePath, avatarView,
						displayOptions, imageListener);;
			}
			// A completeness of 0 leaves the view visible but empty; otherwise a value of 80 shows
			// as the label followed by 80%.
			if (obj.getInt("integrityPercent") != 0) {
				aiBtn.setText("完整度" + obj.getInt("integrityPercent") + "%");// 完整度

				aiBtn.setVisibility(View.VISIBLE);

			} else {
				aiBtn.setText("");
				aiBtn.setVisibility(View.VISIBLE);
			}
			// Kept for onClick, which passes it to UserInfoActivity.
			checkFlagLabel = obj.getString("checkFlagLabel");
		} catch (JSONException e) {
			e.printStackTrace();;
		}
	}

	public void onClick(View v) {
		Intent intent;
		// The label and the detail button both open UserInfoActivity; the refresh button runs a
		// request instead of opening a screen.
		switch (v.getId()) {
		case R.id.person_label_button: // 个人信息
		case R.id.person_info_detail_btn: // 个人信息
			intent = new Intent(context, UserInfoActivity.class);
			intent.putExtra("checkFlagLabel", checkFlagLabel);
			startActivity(intent);
			break;
		case R.id.person_refresh_resume_btn: // 刷新简历
			refreshResume();
			break;
		case R.id.person_resume_pre_view_btn: // 人才简历
			intent = new Intent(context, PreviewResumeActivity.class);
			startActivity(intent);
			break;
		case R.id.person_info_base_btn: // 基本设置
			intent = new Intent(context, PrivateSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.person_alter_key_btn: // 修改密码
			intent = new Intent(context, EditPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.person_info_mysee_who_btn: // 谁看过我
			intent = new Intent(context, WhoSeeMeActivity.class);
			startActivity(intent);
			break;
		case R.id.person_apply_btn: // 进度查询
			intent = new Intent(context, ApplyActivity.class);
			startActivity(intent);
			break;
		case R.id.person_evaluate_btn:
		    intent = new Intent(context,EvaluateManageActivity.class);
	        startActivity(intent);
	        break;
		case R.id.person_copy_right_btn: // 猎人加油站
			intent = new Intent(context, HunterCommActivity.class);
			startActivity(intent);
			break;
		case R.id.person_service_btn: // 专业顾问
			intent = new Intent(context, MyServiceActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 刷新简历
	private void refreshResume() {
		// Uses the same loading dialog and messageHandler as the profile load, and success arrives
		// as what 7.
		showLoading("刷新中..");
		new ResumeRefreshLoader(this).start();
	}

	/**
	 * PortraitModifyReceiver posts to this handler to reload the avatar.
	 */
	Handler refreshHandler = new AvatarRefreshHandler(this);
	protected PortraitModifyReceiver receiver;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The null check keeps the receiver from being registered twice if onActivityCreated runs
		// again for this instance.
		if (receiver == null) {
			receiver = new PortraitModifyReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("zaldero.cn.portrait.MODIFY");
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onActivityCreated registered.
		getActivity().unregisterReceiver(receiver);
	}
}
