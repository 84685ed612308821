/*
 * Shows the About and settings screen. onAttach keeps the host activity as context, onCreateView
 * inflates the layout, bindViews makes this fragment the click listener of every row, and onClick
 * routes each tap. Most rows open SettingCommActivity with a different int under "flag"; the
 * others start sharing, the guide, feedback, an update check or logout. The update check reports
 * to UpdateListener, which reads the package-visible context and versionText fields, so both must
 * stay set while a check is pending.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.bbs.emoticon.PushRegistrationTask;
import zaldero.cn.common.AdviceActivity;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.common.SettingCommActivity;
import zaldero.cn.util.AppUtils;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.user.ui.ShareDialog;
import zaldero.cn.welcome.ZalderoGuideActivity;

public class AboutFragment extends LoadingFragment implements
		android.view.View.OnClickListener {
	/**
	 * Set in onAttach; bindViews, onCreateView and every click handler use it, so none of them may
	 * run before the fragment is attached.
	 */
	Context context;
	private TextView titleView;
	private TextView hiddenView;
	private TextView shareView;
	private TextView settingsView;
	private RelativeLayout updateRow;
	private TextView notifySettingView;
	private TextView adviceView;
	private TextView item3View;
	private TextView item4View;
	private TextView item5View;
	private Button logoutButton;
	/**
	 * Package-visible so UpdateListener can rewrite the version line after an update check.
	 */
	TextView versionText;
	private TextView guideView;
	
	/**
	 * Bind views.
	 */
	private void bindViews(View view) {
		hiddenView = (TextView) view.findViewById(R.id.extraView);
		hiddenView.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.action_about));
		shareView = (TextView) view.findViewById(R.id.about_item1);
		shareView.setOnClickListener(this);
		settingsView = (TextView) view.findViewById(R.id.about_item2);
		settingsView.setOnClickListener(this);
		updateRow = (RelativeLayout) view.findViewById(R.id.check_update_row);
		updateRow.setOnClickListener(this);
		versionText = (TextView) view.findViewById(R.id.about_version);
		
		guideView = (TextView) view.findViewById(R.id.about_item7);
		guideView.setOnClickListener(this);
		notifySettingView = (TextView) view.findViewById(R.id.about_item8);
		notifySettingView.setOnClickListener(this);
		adviceView = (TextView) view.findViewById(R.id.about_item9);
		adviceView.setOnClickListener(this);
		item3View = (TextView) view.findViewById(R.id.about_item10);
		item3View.setOnClickListener(this);
		item4View = (TextView) view.findViewById(R.id.about_item11);
		item4View.setOnClickListener(this);
		item5View = (TextView) view.findViewById(R.id.about_item12);
		item5View.setOnClickListener(this);
		logoutButton = (Button) view.findViewById(R.id.about_logout);
		logoutButton.setOnClickListener(this);
		// Prefixes the version name reported by AppUtils for the attached context with the
		// current-version label.
		versionText.setText("当前版本"+AppUtils.getVersionName(context));
	}
	
	/**
	 * Builds the share text.
	 * 
	 * @return the share text
	 */
	private String buildPsValue(){
		// Joins the share_begin string with the same app-store link that onClick passes to
		// ShareDialog, so the shared text and the link agree.
		StringBuilder builder = new StringBuilder();
		return builder.append(context.getString(R.string.share_begin)).append("").append("http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn").toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Checks for an app update.
	 */
	public void createHttpClient(){
		MobclickAgent.onError(context);
		// Wi-Fi-only mode is turned off so the check also runs on mobile data; the UpdateListener
		// registered below shows a dialog or toast for the outcome and refreshes versionText.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(context);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null parent, so no layout params from the container are applied;
		// bindViews runs here because it needs the inflated tree.
		View view = LayoutInflater.from(context).inflate(
				R.layout.setting_about, null);
		bindViews(view);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Built before the switch and shared by most cases; each case adds its own flag value or,
		// for feedback, swaps the target class to AdviceActivity with no flag.
		Intent settingIntent = new Intent(context,SettingCommActivity.class);
		switch (v.getId()) {
		case R.id.about_item1: //分享
			ShareDialog shareDialog = new ShareDialog(this.getActivity(),buildPsValue(),"http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn");
			shareDialog.show(8);
			break;
		case R.id.about_item2:
			settingIntent.putExtra("flag",0);
			startActivity(settingIntent);
			break;
		case R.id.about_item7: //新手引导
			// The guide screen gets a boolean false under "flag", unlike the int flags sent to
			// SettingCommActivity.
			Intent intent = new Intent();
			intent.putExtra("flag", false);
			intent.setClass(getActivity(), ZalderoGuideActivity.class);
			startActivity(intent);
			break;
		case R.id.about_item8:
			settingIntent.putExtra("flag",2);
			startActivity(settingIntent);
			break;
		case R.id.about_item9: //意见反馈
			settingIntent.setClass(context, AdviceActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.about_item10:
			settingIntent.putExtra("flag",3);
			startActivity(settingIntent);
			break;
		case R.id.about_item11:
			settingIntent.putExtra("flag",4);
			startActivity(settingIntent);
			break;
		case R.id.about_item12:
			settingIntent.putExtra("flag",5);
			startActivity(settingIntent);
			break;
		case R.id.about_logout:
			// With a network, a PushRegistrationTask in mode 1 runs with no arguments; without
			// one, setting slot 15 is blanked locally instead.
			if(NetworkUtil.isNetworkAvailable(this.context)){
				PushRegistrationTask task = new PushRegistrationTask(this.context,1);
				String[] cmds = {};
				task.execute(cmds);
			}else{
				PrefsHelper.setSettingValue(context, 15, "");
			}
			//清空本地用户信息
			PrefsHelper.setSettingValue(context, 3, "-1");
			// Slot 3 is set to "-1" just above and slots 9, 11, 12 and 13 are emptied; this runs
			// whether or not the network task was started.
			PrefsHelper.setSettingValue(context, 9, "");
			PrefsHelper.setSettingValue(context, 11, "");
			PrefsHelper.setSettingValue(context, 12, "");
			PrefsHelper.setSettingValue(context, 13, "");
			//返回登陆页面
			startActivity(new Intent(context,LoginActivity.class));
			// Finishing the host activity after starting LoginActivity keeps Back on the login
			// screen from returning here.
			getActivity().finish();
			break;
			
		case R.id.check_update_row:
			createHttpClient();
			break;
		default:
			break;
		}
	}
}
