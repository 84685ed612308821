/*
 * Shows one post across three tabs (post detail, company detail and post list). Each tab is a
 * fragment created on first use and swapped into view_content. onCreate reads the intent extras,
 * binds the tab labels and back button, and opens the first tab. The activity holds state that
 * other code reads and writes through public accessors: the ids and state from the intent, plus
 * detail, otherInfo, author name and avatar. selectTab only restyles labels and indicators; each
 * show method pairs it with the fragment swap.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.user.fragment.CompanyDetailFragment2;
import zaldero.cn.user.fragment.PostListFragment;
import zaldero.cn.user.fragment.PostDetailFragment;
import zaldero.cn.widget.LoadingDialog;

public class HunterCommPostDetailActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	Context context;
	LoadingDialog loadingDialog;
	private android.support.v4.app.FragmentManager fragmentManager;
	private PostDetailFragment firstFragment;
	private CompanyDetailFragment2 secondFragment;
	private PostListFragment thirdFragment;
	private TextView backButton, titleView;
	/**
	 * tabViews, tabIds, tabIndicators and indicatorIds are parallel arrays of length three,
	 * indexed by tab position.
	 */
	private TextView[] tabViews = new TextView[3];
	private int[] tabIds = { R.id.tabview1, R.id.tabview2, R.id.tabview3 };
	private View[] tabIndicators = new View[3];
	private int[] indicatorIds = { R.id.view_indicator1, R.id.view_indicator2,
			R.id.view_indicator3 };
	private int selectedTab = 0;
	private String recordId, postId, currentPostState;
	private int publicFlag;
	private String authorName, authorAvatar;
	private JSONObject detail, otherInfo;
	private ArrayList items = new ArrayList();
	private Handler handler = new HunterPostCollectHandler(this);

	public void selectTab(int index) {
		// The selected tab gets the selected color and a visible indicator. The others get the
		// normal color and INVISIBLE, which keeps their space in the layout.
		for (int i = 0; i < tabIds.length; i++) {
			if (index == i) {
				tabViews[i].setTextColor(getResources().getColor(
						R.color.explore_tab_selected));
				tabIndicators[i].setVisibility(View.VISIBLE);
			} else {
				tabViews[i].setTextColor(getResources().getColor(
						R.color.explore_tab_normal));
				tabIndicators[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setDetail(JSONObject detail) {
		this.detail = detail;
	}

	public void showMessage(String message) {
		new MessageDialog(this).show(message);
	}

	public void setOtherInfo(JSONObject otherInfo) {
		this.otherInfo = otherInfo;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	public void readIntent() {
		// detail and otherInfo are cleared on every read, so data from an earlier load does not
		// carry over.
		detail = null;
		otherInfo = null;
		// Without extras, recordId, postId and currentPostState stay null and publicFlag stays 0.
		if (getIntent().getExtras() != null) {
			recordId = getIntent().getExtras().getString("id");
			postId = getIntent().getExtras().getString("postId");
			currentPostState = getIntent().getExtras().getString(
					"currentPostState");
			// Falls back to 0 when the extra is absent.
			publicFlag = getIntent().getExtras().getInt("publicFlag", 0);
		}
	}

	public void bindViews() {
		for (int i = 0; i < tabIds.length; i++) {
			// This loop must run before any selectTab call, because selectTab dereferences every
			// entry of tabViews and tabIndicators.
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(this);
			tabIndicators[i] = findViewById(indicatorIds[i]);
		}
		backButton = (TextView) findViewById(R.id.button_sub_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textview_title);
		// The title is read straight from the intent's postName extra; readIntent does not store
		// it.
		titleView.setText(getIntent().getStringExtra("postName"));
	}

	public void showFirstTab() {
		selectedTab = 0;
		// The fragment is reused on later visits to this tab rather than rebuilt.
		if (firstFragment == null) {
			firstFragment = new PostDetailFragment();
		}
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.view_content, firstFragment);
		t.commit();
		selectTab(selectedTab);
	}

	public void showSecondTab() {
		selectedTab = 1;
		if (secondFragment == null) {
			secondFragment = new CompanyDetailFragment2();
		}
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.view_content, secondFragment);
		t.commit();
		selectTab(selectedTab);
	}

	public void showThirdTab() {
		selectedTab = 2;
		if (thirdFragment == null) {
			thirdFragment = new PostListFragment();
		}
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.view_content, thirdFragment);
		t.commit();
		selectTab(selectedTab);
	}

	public JSONObject getDetail() {
		return detail;
	}

	public JSONObject getOtherInfo() {
		return otherInfo;
	}

	public String getPostId() {
		return postId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	@Override
	public void onClick(android.view.View view) {
		switch (view.getId()) {
		case R.id.tabview1:
			showFirstTab();
			break;
		case R.id.tabview2:
			showSecondTab();
			break;
		case R.id.tabview3:
			showThirdTab();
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
		// Assigned before showFirstTab, which needs the manager to begin its transaction.
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(new HunterPostDismissListener(this));

		// The order is readIntent, then bindViews, then the tab calls, because selectTab fails on
		// null views until bindViews has run.
		readIntent();
		bindViews();
		selectTab(selectedTab);
		showFirstTab();
	}

	public String getPostState() {
		return currentPostState;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		detail = null;
		otherInfo = null;
		// The list is cleared and released here, and the null check guards against a list that has
		// already been released.
		if (items != null) {
			items.clear();
			items = null;
		}
		// dismiss is wrapped so that an exception is only printed. The reference is cleared only
		// when dismiss returns normally.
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

	public String getRecordId() {
		return recordId;
	}

	/**
	 * Returns the value read from the intent, or 0 when no extras were present.
	 */
	public int getPublicFlag() {
		return publicFlag;
	}

}
