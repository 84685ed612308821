/*
 * Hosts the position detail screen. Three tabs each swap their own fragment into one shared
 * content area, and the position, hunter, customer and company data are kept here through getters
 * and setters. onCreate reads the position id from the intent, wires the tabs and shows the first
 * tab. Each tab fragment is built on first use and reused afterwards. onDestroy drops the kept
 * JSON and the loading dialog.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.json.JSONObject;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.user.fragment.CompanyDetailFragment;
import zaldero.cn.user.fragment.CompanyInfoFragment;
import zaldero.cn.user.fragment.OtherPostFragment;
import zaldero.cn.widget.LoadingDialog;

/**
 * The job seeker's position detail: three tabs (the position with apply and share, the company,
 * the hunter's other positions) over one content area, as HunterCommPostDetailActivity does for
 * recommended positions. The data the tabs load is kept here: the position detail, the hunter's
 * user id and the customer id it names, and the company.
 */
public class PostDetailFragmentActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	Context context;
	LoadingDialog loadingDialog;
	private android.support.v4.app.FragmentManager fragmentManager;
	private CompanyDetailFragment firstFragment;
	private CompanyInfoFragment secondFragment;
	private OtherPostFragment thirdFragment;
	private TextView backButton;
	/**
	 * tabViews, tabIds, tabIndicators and indicatorIds line up by index: entry i of each belongs
	 * to tab i, and both bindViews and selectTab rely on that.
	 */
	private TextView[] tabViews = new TextView[3];
	private int[] tabIds = { R.id.tabview1, R.id.tabview2, R.id.tabview3 };
	private View[] tabIndicators = new View[3];
	private int[] indicatorIds = { R.id.view_indicator1, R.id.view_indicator2,
			R.id.view_indicator3 };
	private int selectedTab = 0;
	private String postId, userId, customerId;
	private JSONObject postDetail, companyJson;
	private Handler handler = new PostDetailCollectHandler(this);

	/**
	 * Colours the tab at index and shows its indicator, then greys and hides the others. An index
	 * outside 0 to 2 leaves every tab unselected.
	 */
	public void selectTab(int index) {
		for (int i = 0; i < tabIds.length; i++) {
			if (index == i) {
				tabViews[i].setTextColor(getResources().getColor(R.color.explore_tab_selected));
				tabIndicators[i].setVisibility(View.VISIBLE);
			} else {
				tabViews[i].setTextColor(getResources().getColor(R.color.explore_tab_normal));
				tabIndicators[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showMessage(String message) {
		new MessageDialog(this).show(message);
	}

	/**
	 * Extras: postId; fromApplyPostActivity (ApplyActivity, request 101) answers 100, so that the
	 * list of applications reloads on return.
	 */
	private void readIntent() {
		if (getIntent().getExtras() != null) {
			postId = getIntent().getExtras().getString("postId");
			// The result code is set at once, so it holds however the screen is later closed.
			if (getIntent().getBooleanExtra("fromApplyPostActivity", false)) {
				setResult(100);
			}
		}
	}

	private void bindViews() {
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(this);
			tabIndicators[i] = findViewById(indicatorIds[i]);
		}
		backButton = (TextView) findViewById(R.id.button_sub_back);
		backButton.setOnClickListener(this);
	}

	/** Shows the position tab; it loads the detail again when postDetail is null. */
	public void showPostDetail() {
		selectedTab = 0;
		// Built once and reused, so going back to a tab does not create a new fragment instance.
		if (firstFragment == null) {
			firstFragment = new CompanyDetailFragment();
		}
		showFragment(firstFragment);
	}

	private void showCompany() {
		selectedTab = 1;
		if (secondFragment == null) {
			secondFragment = new CompanyInfoFragment();
		}
		showFragment(secondFragment);
	}

	private void showOtherPosts() {
		selectedTab = 2;
		if (thirdFragment == null) {
			thirdFragment = new OtherPostFragment();
		}
		showFragment(thirdFragment);
	}

	/**
	 * replace puts the fragment in place of whatever the content area held, without adding it to
	 * the back stack. Callers must set selectedTab before calling this, or the tab row shows the
	 * wrong tab.
	 */
	private void showFragment(android.support.v4.app.Fragment fragment) {
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.view_content, fragment);
		t.commit();
		selectTab(selectedTab);
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public JSONObject getPostDetail() {
		return postDetail;
	}

	public void setPostDetail(JSONObject postDetail) {
		this.postDetail = postDetail;
	}

	/**
	 * The hunter who published the position (its "userId"). Not getUserId, which Context already
	 * has (an int).
	 */
	public String getPostUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public JSONObject getCompanyJson() {
		return companyJson;
	}

	public void setCompanyJson(JSONObject companyJson) {
		this.companyJson = companyJson;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tabview1:
			showPostDetail();
			break;
		case R.id.tabview2:
			showCompany();
			break;
		case R.id.tabview3:
			showOtherPosts();
			break;
		case R.id.button_sub_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NetworkUtil.getInstance().addActivity(this);
		setContentView(R.layout.activity_topic_detail);
		context = this;
		// These steps must run before showPostDetail. showFragment needs the manager, selectTab
		// needs the tab views bound, and postId is read first so that the first tab can get it
		// through getPostId.
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(new PostDetailDismissListener(this));
		readIntent();
		bindViews();
		showPostDetail();
	}

	@Override
	protected void onDestroy() {
		// Clears the loaded JSON and dismisses a loading dialog that is still showing, so the
		// finished activity keeps neither.
		super.onDestroy();
		postDetail = null;
		companyJson = null;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
				loadingDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		NetworkUtil.getInstance().removeActivity(this);
		AppCleaner.clean();
	}
}
