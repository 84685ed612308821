/*
 * Main screen: a five-page CustomViewPager, each page a fragment, driven by five bottom tabs whose
 * text color and top icon mark the selection. Tab clicks and the pager's page-change listener both
 * lead to selectTab. selectTab restyles all five tabs and moves the pager without animation.
 * onCreate also starts the push agent and stores its registration id in settings. Pressing Back
 * twice within two seconds exits through NetworkUtil.
 */
package zaldero.cn.user.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import zaldero.cn.user.adapter.FragmentTabAdapter;
import zaldero.cn.user.fragment.AboutFragment;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.user.fragment.PendingTaskFragment;
import zaldero.cn.user.fragment.SearchFragment;
import zaldero.cn.user.fragment.UserCenterFragment;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.CustomViewPager;

public class HomeActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	TextView homeTab, messageTab, orderTab, bbsTab, mineTab;
	android.support.v4.app.FragmentManager fragmentManager;
	ArrayList fragments = new ArrayList();
	private CustomViewPager viewPager;
	private PushAgent pushAgent;
	private long exitTime = 0;

	private void initViews() {
		homeTab = (TextView) findViewById(R.id.company_tab);
		messageTab = (TextView) findViewById(R.id.message_tab);
		orderTab = (TextView) findViewById(R.id.publish_tab);
		bbsTab = (TextView) findViewById(R.id.bbs_tab);
		mineTab = (TextView) findViewById(R.id.mine_tab);

		homeTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);
		orderTab.setOnClickListener(this);
		bbsTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();
		LoadingFragment tmpFragment = null;
		// Builds the pages in tab order. Indexes 0 to 4 here are the same indexes that selectTab
		// and onClick use, so a new tab must be added in all three places.
		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				tmpFragment = new PendingTaskFragment();
				break;
			case 1:
				tmpFragment = new SearchFragment();
				break;
			case 2:
				tmpFragment = new UserCenterFragment();
				break;
			case 3:
				tmpFragment = new BbsHomeFragment();
				break;
			case 4:
				tmpFragment = new AboutFragment();
				break;
			}
			fragments.add(tmpFragment);
		}
		viewPager = (CustomViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
		// With five pages, a limit of four keeps every page alive whichever one is current, so
		// switching tabs does not recreate a fragment.
		viewPager.setOffscreenPageLimit(4);
		selectTab(0);
	}

	public void selectTab(int index) {
		// All five tabs first get their unselected icon and color, so afterwards only the chosen
		// tab is highlighted.
		resetTabs();
		switch (index) {
		case 0:
			setTabStyle(homeTab, R.drawable.icon_home_classes_1, true);
			break;
		case 1:
			setTabStyle(messageTab, R.drawable.tab_message_search_1, true);
			break;
		case 2:
			setTabStyle(orderTab, R.drawable.tab_picture_order_1, true);
			break;
		case 3:
			setTabStyle(bbsTab, R.drawable.tab_course_bbs_1, true);
			break;
		case 4:
			setTabStyle(mineTab, R.drawable.tab_mine_1, true);
			break;
		}
		// Passing false jumps straight to the page without the scroll animation.
		viewPager.setCurrentItem(index, false);
	}

	public void setTabStyle(TextView tab, int resid, boolean darkStyle) {
		if (darkStyle) {
			tab.setTextColor(getResources().getColor(
					R.color.explore_tab_selected));
		} else {
			tab.setTextColor(getResources().getColor(R.color.aristo_blue_bg));
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are
		// first set to its minimum size.
		Drawable tmpDrawable = getResources().getDrawable(resid);
		tmpDrawable.setBounds(0, 0, tmpDrawable.getMinimumWidth(),
				tmpDrawable.getMinimumHeight());
		tab.setCompoundDrawables(null, tmpDrawable, null, null);
	}

	public void resetTabs() {
		setTabStyle(homeTab, R.drawable.icon_home_classes_2, false);
		setTabStyle(messageTab, R.drawable.tab_message_search_2, false);
		setTabStyle(orderTab, R.drawable.tab_picture_order_2, false);
		setTabStyle(bbsTab, R.drawable.tab_course_bbs_2, false);
		setTabStyle(mineTab, R.drawable.tab_mine_2, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_tab:
			selectTab(0);
			break;
		case R.id.message_tab:
			selectTab(1);
			break;
		case R.id.publish_tab:
			selectTab(2);
			break;
		case R.id.bbs_tab:
			selectTab(3);
			break;
		case R.id.mine_tab:
			selectTab(4);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initViews();

		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		pushAgent.enable();
		// The registration id is saved under setting 16 right after the agent is enabled.
		PrefsHelper.setSettingValue(this, 16,
				pushAgent.getRegistrationId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppCleaner.clean();
		NetworkUtil.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a first Back at 10000 ms with exitTime 0 gives a gap over 2000, so the
			// toast shows and 10000 is recorded. A second Back at 11500 gives a gap of 1500 and
			// exits. Returning true stops the default Back handling from finishing the activity.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				NetworkUtil.getInstance().exit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
