/*
 * Shows one forum block, taken from the launching intent's "block" extra, as three tabs whose
 * fragments (AllPostsFragment, BlockReplyFragment, EssencePostsFragment) are swapped into
 * R.id.fragment_main. onCreate binds the views, then loads the block and opens tab 0. Clicks go
 * through onClick to showTab, to posting, or to the join-dialog buttons. Posting opens
 * BBsSendPostActivity with request code 1, and a RESULT_OK return reloads tab 0 or 1 through the
 * BundleCallback interface. Joining runs ZhiyouBlockDetailNewAttentionTask on a new thread behind
 * a loading dialog, with handler as the route back to this activity.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.block.AllPostsFragment;
import zaldero.cn.bbs.block.BlockReplyFragment;
import zaldero.cn.bbs.block.EssencePostsFragment;
import zaldero.cn.bbs.emoticon.BundleCallback;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.ConfirmDialog;
import zaldero.cn.widget.LoadingDialog;

public class ZhiyouBlockDetailNew extends android.support.v4.app.FragmentActivity implements OnClickListener {
	
    private Button backButton;
    private ImageView postButton;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private Fragment fragmentOne;
    private Fragment fragmentTwo;
    private Fragment fragmentThree;
    
    private LoadingDialog loadingDialog;
    private ConfirmDialog attentionDialog;
	
    private final String tagTwo = "2";
    /**
     * tagZero, tagOne and typeTwo act as the tab numbers 0, 1 and 2 in reloadCurrentTab; being
     * private final ints with constant initialisers, they qualify as case labels.
     */
    private final int tagOne = 1;
    private final int tagZero = 0;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    
	/**
	 * Created during construction, so it binds to the looper of the thread that builds the
	 * activity.
	 */
	Handler handler = new ZhiyouBlockDetailNewHandler(this);
	
	ZhiyouBlockBean block;
	Context context;
	
	/**
	 * Set by every showTab call and read by reloadCurrentTab and refreshAfterPost to pick the
	 * fragment. It starts at 0, which matches the tab that initData opens.
	 */
	private int currentTab = 0;
	
	/**
	 * Each fragment is built once, with the block as its "block" argument, and committed under a
	 * back-stack name equal to its tab number. On later visits, popBackStackImmediate with flag 0
	 * pops every entry above that name and leaves it on top. Only when no entry with that name
	 * exists is the kept fragment replaced in again. Example: tabs 0, then 1, then 0 pops entry
	 * "1" and shows fragmentOne again without rebuilding it.
	 */
	private void showTab(int tabNumber) {
		
		// Stored even for numbers outside 0 to 2, which otherwise change nothing.
		currentTab = tabNumber;
		
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		switch (tabNumber) {
		
		case 0:
			setTabColors(0);
			
			if (fragmentOne == null) {
				
				fragmentOne = new AllPostsFragment();
				Bundle arguments = new Bundle();
				arguments.putSerializable("block", block);
				fragmentOne.setArguments(arguments);
				fragmentTransaction.replace(R.id.fragment_main, fragmentOne);
				fragmentTransaction.addToBackStack("0");
				fragmentTransaction.commit();
			} else {
				if (!fragmentManager.popBackStackImmediate("0", 0)) {
					fragmentTransaction.replace(R.id.fragment_main, fragmentOne);
					fragmentTransaction.addToBackStack("0");
					fragmentTransaction.commit();
				}
			}
			
			break;
		
		case 1:
			setTabColors(1);
			
			if (fragmentTwo == null) {
				fragmentTwo = new BlockReplyFragment();
				Bundle arguments = new Bundle();
				arguments.putSerializable("block", block);
				fragmentTwo.setArguments(arguments);
				fragmentTransaction.replace(R.id.fragment_main, fragmentTwo);
				fragmentTransaction.addToBackStack("1");
				fragmentTransaction.commit();
			} else {
				if (!fragmentManager.popBackStackImmediate("1", 0)) {
					fragmentTransaction.replace(R.id.fragment_main, fragmentTwo);
					fragmentTransaction.addToBackStack("1");
					fragmentTransaction.commit();
				}
			}
			
			break;
		
		case 2:
			setTabColors(2);
			
			if (fragmentThree == null) {
				fragmentThree = new EssencePostsFragment();
				Bundle arguments = new Bundle();
				arguments.putSerializable("block", block);
				fragmentThree.setArguments(arguments);
				fragmentTransaction.replace(R.id.fragment_main, fragmentThree);
				fragmentTransaction.addToBackStack("2");
				fragmentTransaction.commit();
			} else {
				if (!fragmentManager.popBackStackImmediate("2", 0)) {
					fragmentTransaction.replace(R.id.fragment_main, fragmentThree);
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
     * The chosen tab gets a green background with white text and the other two get white
     * backgrounds with gray text; any other number leaves the colours as they are.
     */
    private void setTabColors(int tabNumber) {
    	switch (tabNumber) {
    	
		case 0:
			tabOne.setBackgroundColor(getResources().getColor(R.color.green));
			tabTwo.setBackgroundColor(getResources().getColor(R.color.white));
			tabThree.setBackgroundColor(getResources().getColor(R.color.white));
			
			tabOne.setTextColor(getResources().getColor(R.color.white));
			tabTwo.setTextColor(getResources().getColor(R.color.font_gray));
			tabThree.setTextColor(getResources().getColor(R.color.font_gray));
			break;
		
		case 1:
			tabOne.setBackgroundColor(getResources().getColor(R.color.white));
			tabTwo.setBackgroundColor(getResources().getColor(R.color.green));
			tabThree.setBackgroundColor(getResources().getColor(R.color.white));
			
			tabOne.setTextColor(getResources().getColor(R.color.font_gray));
			tabTwo.setTextColor(getResources().getColor(R.color.white));
			tabThree.setTextColor(getResources().getColor(R.color.font_gray));
			break;
			
		case 2:
			tabOne.setBackgroundColor(getResources().getColor(R.color.white));
			tabTwo.setBackgroundColor(getResources().getColor(R.color.white));
			tabThree.setBackgroundColor(getResources().getColor(R.color.green));
			
			tabOne.setTextColor(getResources().getColor(R.color.font_gray));
			tabTwo.setTextColor(getResources().getColor(R.color.font_gray));
			tabThree.setTextColor(getResources().getColor(R.color.white));
			break;
		
		default:
			break;
		}
    }
    
	private void initViews() {
		
    	backButton = (Button) findViewById(R.id.btn_back);
    	postButton = (ImageView) findViewById(R.id.btn_bbs_block_add);
    	tabOne = (TextView) findViewById(R.id.tab_item_1);
    	tabTwo = (TextView) findViewById(R.id.tab_item_2);
    	tabThree = (TextView) findViewById(R.id.tab_item_3);
    	
    	backButton.setOnClickListener(this);
    	postButton.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
	}
	
	/**
	 * Must run after initViews, because showTab(0) styles the tab views. A missing extra leaves
	 * block null, and an extra of the wrong type throws a ClassCastException that is swallowed,
	 * leaving block null as well; fragments then get null as their "block" argument.
	 */
	private void initData() {
		context = this;
		try {
			block = (ZhiyouBlockBean) getIntent().getSerializableExtra("block");
		} catch (Exception e) {}
        showTab(0);
	}
	
	/**
	 * An is_attentioned value of "0" builds a confirm dialog with this activity as its button
	 * listener, so the dialog's buttons arrive in onClick. Any other value, including null, opens
	 * the post screen directly.
	 */
	private void checkAttentionAndPost() {
		if ("0".equals(block.getIs_attentioned())) {
			
	        attentionDialog = new ConfirmDialog(ZhiyouBlockDetailNew.this, R.style.MyDialog);
	        attentionDialog.setWindowParams(0, 0, 0, 2131492908);
	        attentionDialog.setTitleText("提示");
	        attentionDialog.setMessageText("只有加入版块才能发布新帖哦");
	        attentionDialog.setConfirmText("加入版块");
	        attentionDialog.setShowCancel(true);
	        attentionDialog.setOnButtonClickListener(ZhiyouBlockDetailNew.this);
	        
		} else {
			
			openSendPost();
			
		}
	}
	
	/**
	 * Request code 1 is the one onActivityResult checks before refreshing.
	 */
	private void openSendPost() {
        Intent intent = new Intent(ZhiyouBlockDetailNew.this, BBsSendPostActivity.class);
        intent.putExtra("forumId", block.getForumId());
        startActivityForResult(intent, 1);
	}
	
	/**
	 * Reloads the current tab's fragment by calling onBundle(null) on it through BundleCallback. A
	 * fragment that is still null, or one that does not implement the interface, throws, and the
	 * exception is ignored.
	 */
	final void reloadCurrentTab() {
    	switch (currentTab) {
    	
		case tagZero:
			try {
				((BundleCallback) fragmentOne).onBundle(null);
			} catch (Exception e) {}
			break;
		
		case tagOne:
			try {
				((BundleCallback) fragmentTwo).onBundle(null);
			} catch (Exception e) {}
			break;
		
		case typeTwo:
			try {
				((BundleCallback) fragmentThree).onBundle(null);
			} catch (Exception e) {}
			break;
		
		default:
			break;
		}
	}
    
	/**
	 * Works like reloadCurrentTab but covers only tabs 0 and 1; on tab 2 a finished post refreshes
	 * nothing.
	 */
	final void refreshAfterPost() {
		if (currentTab == tagZero) {
			try {
				((BundleCallback) fragmentOne).onBundle(null);
			} catch (Exception e) {}
		} else {
			if (currentTab == tagOne) {
				try {
					((BundleCallback) fragmentTwo).onBundle(null);
				} catch (Exception e) {}
			}
		}
	}
    
	private void joinBlock() {
		showLoading(getString(R.string.joining_block));
    	// The task runs off the UI thread; the loading dialog is shown first so it is already up
    	// before any result can come back.
    	new Thread(new ZhiyouBlockDetailNewAttentionTask(this)).start();
	}
    
	/**
	 * Only the exact value "-1" in setting 3 counts as logged out; any other value, including
	 * null, counts as logged in.
	 */
	private boolean isLoggedIn() {
		String userId = PrefsHelper.getSettingValue(context, 3);
    	return !"-1".equals(userId);
	}
	
	private void onNotLoggedIn() {
		
	}
	
	/**
	 * A new dialog is built on every call and replaces the reference to any earlier one. A failure
	 * in show is printed, not rethrown.
	 */
	protected void showLoading(String message) {
		loadingDialog = new LoadingDialog(this, R.style.MyDialog, message);
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			try {
				loadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The field is cleared only after a showing dialog is dismissed; a dialog that is not showing
	 * stays referenced.
	 */
	protected void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
				loadingDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1: {
        	// Cancelled posts and other result codes leave the tabs untouched.
        	if (resultCode == RESULT_OK) {
        		refreshAfterPost();
        	}
        	break;
        }
        default: {
            break;
        }
        }
    }

	/**
	 * Finishes outright instead of popping the fragment back stack that showTab fills, so back
	 * never steps between tabs.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View view) {
		final int resId = view.getId();
		switch (resId) {
		
		case R.id.tab_item_1:
			showTab(0);
			break;
		
		case R.id.tab_item_2:
			showTab(1);
			break;
			
		case R.id.tab_item_3:
			showTab(2);
			break;
			
		// Cancel and confirm both dismiss the dialog and drop it; only confirm goes on to join the
		// block.
		case R.id.dlg_cancel:
			if (attentionDialog != null && attentionDialog.isShowing()) {
				attentionDialog.dismiss();
			}
			attentionDialog = null;
			break;
			
		case R.id.dlg_confirm:
			if (attentionDialog != null && attentionDialog.isShowing()) {
				attentionDialog.dismiss();
			}
			attentionDialog = null;
			joinBlock();
			break;
			
		case R.id.btn_bbs_block_add:
			// Login is checked before membership, so a logged-out user never reaches the join
			// dialog.
			if (!isLoggedIn()) {
				EmojiUtils.share(ZhiyouBlockDetailNew.this, getString(R.string.not_login_now));
				onNotLoggedIn();
				return;
			}
			checkAttentionAndPost();
			break;
			
		case R.id.btn_back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhiyou_block_detail_new);
        
        // This order matters because initData opens tab 0, which colours views that initViews
        // looks up.
        initViews();
        initData();
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		// Dismisses a join dialog that is still showing so it does not outlive the activity's
		// window.
		if (attentionDialog != null && attentionDialog.isShowing()) {
			attentionDialog.dismiss();
		}
		attentionDialog = null;
    }

}
