/*
 * Hosts three comment lists in one content area and switches among them from a drop-down opened by
 * tapping the title. onCreate sets up the views and the popup adapter, obtains the support
 * fragment manager, then shows the pending list first. Each show method swaps its fragment into
 * fragment_content with replace. The popup learns which entry is current through selectedIndex,
 * which starts at 0 to match the list shown at launch. The activity registers with NetworkUtil's
 * shared instance on create and removes itself on destroy.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.user.fragment.CommentListFragment;
import zaldero.cn.user.fragment.CommentListFragment2;
import zaldero.cn.user.fragment.RepliedEvaluateFragment;
import zaldero.cn.util.DropDownPopup;

public class EvaluateManageActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate before any show method runs; a show method called earlier would begin
	 * its transaction on a null manager.
	 */
	private android.support.v4.app.FragmentManager fragmentManager;
	protected CommentListFragment pendingFragment;
	protected CommentListFragment2 doneFragment;
	protected RepliedEvaluateFragment repliedFragment;
	private Button backButton;
	TextView titleView;
	DropDownPopup popupDialog;
	EvaluateManageAdapter popupAdapter;
	/**
	 * Index of the current entry in tabTitles; 0 matches the pending list that onCreate shows.
	 */
	int selectedIndex = 0;
	String[] tabIndexValues = { "0", "1", "2" };
	String selectedTitle;
	String[] tabCounts = { "0", "0", "0" };
	private Context context;
	ArrayList<String> tabTitles = new ArrayList<String>();

	public void initViews() {
		context = this;
		backButton = (Button) findViewById(R.id.button_back);
		titleView = (TextView) findViewById(R.id.textview_top_title);
		titleView.setText("待完成的评价");
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);

		// Positions 0, 1 and 2 follow the same order as the three-entry arrays above, so an added
		// title needs a matching entry in each.
		tabTitles.add("待完成的评价");
		tabTitles.add("已完成的评价");
		tabTitles.add("来自猎头的评价");

		popupAdapter = new EvaluateManageAdapter(this);
	}

	public void showPendingTab() {
		// Each fragment is built once and reused, so switching back shows the same instance rather
		// than a fresh one.
		if (pendingFragment == null) {
			pendingFragment = new CommentListFragment();
		}
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.fragment_content, pendingFragment);
		t.commit();
	}

	public void showDoneTab() {
		if (doneFragment == null) {
			doneFragment = new CommentListFragment2();
		}
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.fragment_content, doneFragment);
		t.commit();
	}

	public void showRepliedTab() {
		if (repliedFragment == null) {
			repliedFragment = new RepliedEvaluateFragment();
		}
		android.support.v4.app.FragmentTransaction t = fragmentManager.beginTransaction();
		t.replace(R.id.fragment_content, repliedFragment);
		t.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_top_title:
			// A new popup is built on every title tap, while the adapter is shared and keeps its
			// state across taps.
			popupDialog = new DropDownPopup(this, R.layout.pop_select_trade);
			popupDialog.setAnimStyle(R.style.AnimationPreview);
			ListView listView = (ListView) popupDialog.getContentView()
					.findViewById(R.id.listview);
			listView.setAdapter(popupAdapter);
			listView.setOnItemClickListener(new EvaluateManageItemClickListener(
					this));
			popupDialog.showPopupAbove(titleView, R.id.listview);
			// Marks the current entry after the popup is shown; notifyDataSetInvalidated then
			// makes the rows redraw with that mark.
			popupAdapter.setSelectedPosition(selectedIndex);
			popupAdapter.notifyDataSetInvalidated();
			break;
		case R.id.button_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluate_manage);

		initViews();

		// Must come after initViews and before showPendingTab, which needs the manager for its
		// transaction.
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(new EvaluateManageListener(this));
		showPendingTab();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppCleaner.clean();
		NetworkUtil.getInstance().removeActivity(this);
	}

}
