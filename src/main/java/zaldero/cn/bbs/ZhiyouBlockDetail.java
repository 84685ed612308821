/*
 * Shows one forum block in three tabs, each backed by a fragment that is created on first use with
 * the block as its "block" argument and swapped into one container through named back-stack
 * entries. loadBlock reads the block from the intent and opens tab 0, and every tab switch
 * recolors the tab strip. Posting first checks a stored session value and then whether the block
 * is joined. If it is not joined, a confirm dialog offers to join through a background task; if it
 * is, SendPostActivity opens with request code 1, and a RESULT_OK return refreshes the current
 * list through BundleCallback.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.BundleCallback;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.ConfirmDialog;
import zaldero.cn.widget.LoadingDialog;

/**
 * 版块详细页
 */
public class ZhiyouBlockDetail extends FragmentActivity implements View.OnClickListener {

	Context context;
	private Button backButton, postButton;

	private TextView tabFirst, tabSecond, tabThird;
	private Fragment firstFragment, secondFragment, thirdFragment;
	private int currentTab = 0;
	private final String thirdTag = "2";

	private final int indexOne = 1;
	private final int indexZero = 0;
	private final int indexOneAlt = 1;
	private final int indexTwo = 2;

	ZhiyouBlockBean block;
	private ConfirmDialog dialog;// 权限提示确认对话框
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903254);
		initViews();
		loadBlock();
	}

	private void showTab(int index) {
		// currentTab is set first, so the refresh methods target the tab that was just shown.
		currentTab = index;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 2131166091 is the fragment container
		switch (index) {
		case 0:
			updateTabColors(0);
			// On the first visit the fragment is created with the block and added under back-stack
			// name "0".
			if (firstFragment == null) {
				firstFragment = new BlockDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("block", block);
				firstFragment.setArguments(bundle);
				fragmentTransaction.replace(2131166091, firstFragment);
				fragmentTransaction.addToBackStack("0");
				fragmentTransaction.commit();
			} else {
				// On later visits the stack is popped back to entry "0" and that entry is kept;
				// for example, after tabs 0 then 1, this removes entry "1" and shows the first
				// fragment again. The replace runs only when no such entry exists.
				if (!fragmentManager.popBackStackImmediate("0", 0)) {
					fragmentTransaction.replace(2131166091, firstFragment);
					fragmentTransaction.addToBackStack("0");
					fragmentTransaction.commit();
				}
			}
			break;
		case 1:
			updateTabColors(1);
			if (secondFragment == null) {
				secondFragment = new LatestFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("block", block);
				secondFragment.setArguments(bundle);
				fragmentTransaction.replace(2131166091, secondFragment);
				fragmentTransaction.addToBackStack("1");
				fragmentTransaction.commit();
			} else {
				if (!fragmentManager.popBackStackImmediate("1", 0)) {
					fragmentTransaction.replace(2131166091, secondFragment);
					fragmentTransaction.addToBackStack("1");
					fragmentTransaction.commit();
				}
			}
			break;
		case 2:
			updateTabColors(2);
			if (thirdFragment == null) {
				thirdFragment = new EssenceFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("block", block);
				thirdFragment.setArguments(bundle);
				fragmentTransaction.replace(2131166091, thirdFragment);
				fragmentTransaction.addToBackStack("2");
				fragmentTransaction.commit();
			} else {
				if (!fragmentManager.popBackStackImmediate("2", 0)) {
					fragmentTransaction.replace(2131166091, thirdFragment);
					fragmentTransaction.addToBackStack("2");
					fragmentTransaction.commit();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @param kind
	 */
	private void updateTabColors(int kind) {
		// The chosen tab gets one background and text color pair and the other two tabs get the
		// reverse pair; the post button text is the same for every tab.
		switch (kind) {
		case 0:
			tabFirst.setBackgroundColor(getResources().getColor(2131230747));
			tabSecond.setBackgroundColor(getResources().getColor(2131230722));
			tabThird.setBackgroundColor(getResources().getColor(2131230722));
			tabFirst.setTextColor(getResources().getColor(2131230722));
			tabSecond.setTextColor(getResources().getColor(2131230721));
			tabThird.setTextColor(getResources().getColor(2131230721));
			postButton.setText("发帖");
			break;
		case 1:
			tabFirst.setBackgroundColor(getResources().getColor(2131230722));
			tabSecond.setBackgroundColor(getResources().getColor(2131230747));
			tabThird.setBackgroundColor(getResources().getColor(2131230722));
			tabFirst.setTextColor(getResources().getColor(2131230721));
			tabSecond.setTextColor(getResources().getColor(2131230722));
			tabThird.setTextColor(getResources().getColor(2131230721));
			postButton.setText("发帖");
			break;
		case 2:
			tabFirst.setBackgroundColor(getResources().getColor(2131230722));
			tabSecond.setBackgroundColor(getResources().getColor(2131230722));
			tabThird.setBackgroundColor(getResources().getColor(2131230747));
			tabFirst.setTextColor(getResources().getColor(2131230721));
			tabSecond.setTextColor(getResources().getColor(2131230721));
			tabThird.setTextColor(getResources().getColor(2131230722));
			postButton.setText("发帖");
			break;
		default:
			break;
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(2131165478);
		postButton = (Button) findViewById(2131165447);
		tabFirst = (TextView) findViewById(2131166088);
		tabSecond = (TextView) findViewById(2131166089);
		tabThird = (TextView) findViewById(2131166090);
		backButton.setOnClickListener(this);
		postButton.setOnClickListener(this);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
	}

	private void loadBlock() {
		// context is assigned here, and hasValidSession reads settings through it.
		context = this;
		try {
			// block stays null if the extra is missing or of another type, because the cast
			// failure is caught.
			block = (ZhiyouBlockBean) getIntent().getSerializableExtra("block");
		} catch (Exception ex) {
		}
		showTab(0);
	}

	private void checkJoinedBeforePost() {
		// 如果没有加入该版块,则提示该版块加入成功后可以发帖
		if ("0".equals(block.getIs_attentioned())) {
			dialog = new ConfirmDialog(this, 2131492878);
			dialog.setWindowParams(0, 0, 0, 2131492908);
			dialog.setTitleText("提示");
			dialog.setMessageText("只有加入版块才能发布新帖哦");
			dialog.setConfirmText("加入版块");
			dialog.setShowCancel(true);
			dialog.setOnButtonClickListener(this);
		} else {
			openSendPost();
		}
	}

	private void openSendPost() {
		Intent intent = new Intent(this, SendPostActivity.class);
		// SendPostActivity reads this forumId extra in its initViews.
		intent.putExtra("forumId", block.getForumId());
		startActivityForResult(intent, 1);
	}

	/**
	 * 发帖成功后刷新列表
	 */
	final void refreshAfterPost() {
		// After a post, only tabs 0 and 1 are refreshed; a fragment that is null or does not
		// implement BundleCallback throws, and the exception is swallowed.
		if (currentTab == 0) {
			try {
				((BundleCallback) firstFragment).onBundle(null);
			} catch (Exception ex) {
			}
		} else if (currentTab == 1) {
			try {
				((BundleCallback) secondFragment).onBundle(null);
			} catch (Exception ex) {
			}
		}
	}

	final void refreshCurrentFragment() {
		// Refreshes whichever of the three tabs is current, with failures swallowed in the same
		// way.
		switch (currentTab) {
		case 0:
			try {
				((BundleCallback) firstFragment).onBundle(null);
			} catch (Exception e) {
			}
			break;
		case 1:
			try {
				((BundleCallback) secondFragment).onBundle(null);
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				((BundleCallback) thirdFragment).onBundle(null);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

	}

	private void joinBlock() {
		// The loading dialog is shown before the join task starts on its own thread, with this
		// activity passed to it.
		showLoading(getString(2131427431));
		new Thread(new ZhiyouBlockDetailAttentionTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				refreshAfterPost();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131165478:// back
			finish();
			break;
		case 2131165447:// post
			// The session check comes before the joined check, so a user without a session never
			// sees the join dialog.
			if (!hasValidSession()) {
				EmojiUtils.share(this, getString(2131427432));
				onPostBlocked();
				return;
			}
			checkJoinedBeforePost();
			break;
		case 2131166088:
			showTab(0);
			break;
		case 2131166089:
			showTab(1);
			break;
		case 2131166090:
			showTab(2);
			break;
		case 2131166139:// dialog cancel
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
			break;
		case 2131166140:// dialog confirm
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
			joinBlock();
			break;

		default:
			break;
		}
	}

	private boolean hasValidSession() {
		// Only the value "-1" under key 3 counts as no session; any other value, including null,
		// passes.
		return !"-1".equals(PrefsHelper.getSettingValue(context, 3));
	}

	private void onPostBlocked() {
	}

	/**
	 * Handler bound to this activity, for use by the background join task.
	 */
	Handler handler = new ZhiyouBlockDetailHandler(this);

	protected void showLoading(String message) {
		// Each call replaces the reference with a new dialog; a failure to show it is printed, not
		// rethrown.
		loadingDialog = new LoadingDialog(this, 2131492878, message);
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			try {
				loadingDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void setShownGuide(boolean shownGuide) {
		// Only true writes "1" under key 20; false leaves the stored value as it was.
		if (shownGuide)
			PrefsHelper.setSettingValue(this, 20, "1");
	}

	protected void hideLoading() {
		// The reference is cleared only after a successful dismiss.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
				loadingDialog = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The permission dialog is dismissed if it is still showing when the activity ends.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
