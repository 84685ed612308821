/*
 * Main screen for the hunter role: five tab labels drive a pager of five fragments, created in tab
 * order so tab i shows fragment i. selectTab styles every tab as inactive, activates the chosen
 * one and jumps the pager there without animation. Tab clicks call selectTab, and page swipes go
 * to HeadHunterPageListener. onCreate also starts the push agent and stores its registration id.
 * The back key needs two presses within two seconds to exit.
 */
package zaldero.cn.hunter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import java.util.ArrayList;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.bbs.BbsHomeFragment;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.hunter.auth.HunterListFragment;
import zaldero.cn.hunter.auth.HunterSearchFragment;
import zaldero.cn.hunter.auth.ProfileFragment;
import zaldero.cn.user.adapter.FragmentTabAdapter;
import zaldero.cn.user.fragment.AboutFragment;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.CustomViewPager;

// 猎头公司，经纪人人中心
public class HeadHunterFragmentActivity extends FragmentActivity
		implements View.OnClickListener {
	CustomViewPager viewPager;
	TextView tabOne, tabTwo, tabThree, tabFour, tabFive;
	FragmentManager fragmentManager;
	private PushAgent pushAgent;
	/**
	 * Indexes 0 to 4 match tabOne to tabFive. Any other index leaves every tab inactive but still
	 * passes the index to the pager.
	 */
	public void selectTab(int index){
		this.resetTabs();
		switch(index){
		case 0:
			this.setTabStyle(this.tabOne, R.drawable.icon_hunter_activated, true);
			break;
		case 1:
			this.setTabStyle(this.tabTwo, R.drawable.icon_record_activated, true);
			break;
		case 2:
			this.setTabStyle(this.tabThree, R.drawable.icon_msg_activated, true);
			break;
		case 3:
			this.setTabStyle(this.tabFour, R.drawable.icon_bbs_activated, true);
			break;
		case 4:
			this.setTabStyle(this.tabFive, R.drawable.icon_set_activated, true);
			break;
	}
		this.viewPager.setCurrentItem(index,false);
		}
		
		
	
	
	public void setTabStyle(TextView tv, int icon, boolean selected) {
		if (selected)
			tv.setTextColor(getResources().getColor(R.color.tab_text_selected));
		else
			tv.setTextColor(getResources().getColor(R.color.tab_text));

		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
		// first set to its minimum size.
		Drawable dbIcon = getResources().getDrawable(icon);
		dbIcon.setBounds(0, 0, dbIcon.getMinimumWidth(),
				dbIcon.getMinimumHeight());
		tv.setCompoundDrawables(null, dbIcon, null, null);
	}

	ArrayList fragments = new ArrayList();

	public void initViews() {
		this.viewPager = (CustomViewPager) this
				.findViewById(R.id.frame_main_content);
		this.tabOne = (TextView) this.findViewById(R.id.tab_one);
		this.tabTwo = (TextView) this.findViewById(R.id.tab_two);
		this.tabThree = (TextView) this.findViewById(R.id.tab_three);
		this.tabFour = (TextView) this.findViewById(R.id.tab_four);
		this.tabFive = (TextView) this.findViewById(R.id.tab_five);
		this.tabOne.setOnClickListener(this);
		this.tabTwo.setOnClickListener(this);
		this.tabThree.setOnClickListener(this);
		this.tabFour.setOnClickListener(this);
		this.tabFive.setOnClickListener(this);
		this.fragmentManager = getSupportFragmentManager();
		// Declared as LoadingFragment, so each of the five fragment types must be assignable to it
		// for this to compile.
		LoadingFragment f = null;
		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				f = new HunterListFragment();
				break;
			case 1:
				f = new HunterSearchFragment();
				break;
			case 2:
				f = new ProfileFragment();
				break;
			case 3:
				f = new BbsHomeFragment();
				break;
			case 4:
				f = new AboutFragment();
				break;
			}
			fragments.add(f);
		}
		FragmentTabAdapter adapter = new FragmentTabAdapter(
				getSupportFragmentManager(), fragments);
		this.viewPager.setAdapter(adapter);
		this.viewPager.setOnPageChangeListener(new HeadHunterPageListener(this));
		// A limit of 4 keeps the other four pages alive beside the current one, so paging never
		// tears down any of the five fragments.
		this.viewPager.setOffscreenPageLimit(4);
		// Selecting tab 0 last gives every tab its first styling and shows the first page.
		this.selectTab(0);
	}

	public void resetTabs() {
		this.setTabStyle(this.tabOne, R.drawable.icon_hunter_normal, false);
		this.setTabStyle(this.tabTwo, R.drawable.icon_record_normal, false);
		this.setTabStyle(this.tabThree, R.drawable.icon_msg_normal, false);
		this.setTabStyle(this.tabFour, R.drawable.icon_bbs_normal, false);
		this.setTabStyle(this.tabFive, R.drawable.icon_set_normal, false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_one:
			this.selectTab(0);
			break;
		case R.id.tab_two:
			this.selectTab(1);
			break;
		case R.id.tab_three:
			this.selectTab(2);
			break;
		case R.id.tab_four:
			this.selectTab(3);
			break;
		case R.id.tab_five:
			this.selectTab(4);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hunter_home);
		this.initViews();
		 pushAgent = PushAgent.getInstance(this);
		    pushAgent.onAppStart();
				  pushAgent.enable();
				  // 保存友盟唯一设备标识deviceToken
				  PrefsHelper.setSettingValue(
				   this, 16, pushAgent.getRegistrationId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppCleaner.clean();
		NetworkUtil.getInstance().removeActivity(this);
	}

	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// lastBackPressTime starts at 0, so the first press always shows the hint. Example: a
			// press at time t records t. A second press at t+1500 ms exits through NetworkUtil,
			// while one at t+2500 ms only shows the hint again and records the new time.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				NetworkUtil.getInstance().exit( this);
			}
			// Returning true consumes the back key, so the default finish never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
