/*
 * Lists posts in three reply states behind a title drop-down, with pull-to-refresh and footer
 * paging, and opens a post's detail screen on tap. The first page comes from HunterCommInitThread,
 * which initList starts under a loading message. Later pages and refreshes go through
 * HunterCommLoadThread with loadHandler, using id 2 for a refresh and 3 for the next page. A page
 * is fetched when the footer is visible, loadState is 5 and no load is running. A receiver for one
 * broadcast action lives from onCreate to onDestroy.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.user.adapter.DetailListAdapter;
import zaldero.cn.util.DropDownPopup;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class HunterCommActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	private Button backButton;
	TextView titleView;
	DropDownPopup popupDialog;
	HunterCommAdapter popupAdapter;
	PullToRefreshListView listView;
	int loadState;
	DetailListAdapter adapter;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int selectedIndex = 0;
	/**
	 * Category keys lined up by index with tabTitles; onCreate starts on index 0.
	 */
	String[] tabKeys = { "0", "1", "2" };
	String currentState;
	String[] tabCounts = { "0", "0", "0" };
	ArrayList<String> tabTitles = new ArrayList<String>();
	int unusedFlagOne = 0;
	int unusedFlagTwo = 0;
	/**
	 * A refresh resets this to 1, and each footer load adds one before its request.
	 */
	int pageNumber = 1;
	boolean loading = false;
	/**
	 * The same list object is handed to DetailListAdapter and read by onItemClick, so its order
	 * has to match the rows shown.
	 */
	List records = new ArrayList();
	Handler loadHandler = new HunterCommLoadHandler(this);
	private HunterCommReceiver refreshReceiver;
	Context context;
	Handler reloadHandler = new HunterCommRefreshHandler(this);
	Handler refreshHandler = new HunterCommInitHandler(this);

	public void loadPage(int pageId, Handler handler, int threadId) {
		HunterCommLoadThread thread = new HunterCommLoadThread(this, threadId,
				handler, pageId);
		thread.start();
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadPage(pageNumber, loadHandler, 2);
	}

	public void initTabs() {
		context = this;
		backButton = (Button) findViewById(R.id.button_back);
		titleView = (TextView) findViewById(R.id.textview_top_title);
		titleView.setText("待回复职位");
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);

		tabTitles.add("待回复职位");
		tabTitles.add("已接受职位");
		tabTitles.add("已拒绝职位");

		popupAdapter = new HunterCommAdapter(this);
	}

	public void initList() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.list_item_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);

		adapter = new DetailListAdapter(this, records);
		listView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// Starting the first load here means it begins as soon as the list is wired, before
		// onCreate returns.
		loadFirstPage();
	}

	public void loadFirstPage() {
		// The loading message appears before the thread starts, so the wait is visible from the
		// start.
		showLoading("载入中...");
		HunterCommInitThread thread = new HunterCommInitThread(this);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_top_title:
			popupDialog = new DropDownPopup(this, R.layout.pop_select_trade);
			popupDialog.setAnimStyle(R.style.AnimationPreview);
			ListView listView = (ListView) popupDialog.getContentView()
					.findViewById(R.id.listview);
			listView.setAdapter(popupAdapter);
			listView.setOnItemClickListener(new HunterCommItemClickListener(
					this));
			popupDialog.showPopupAbove(titleView, R.id.listview);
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
		setContentView(R.layout.activity_title_list);

		refreshReceiver = new HunterCommReceiver(this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("zaldero.cn.HUNTERCOMMRECEIVER");
		registerReceiver(refreshReceiver, filter1);

		initTabs();
		initList();

		currentState = tabKeys[0];
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 and the footer row carry no record. List position n maps to records index n -
		// 1, so position 1 opens the first record.
		if (position != 0 && view != footerView) {
			Intent intent = new Intent(this, HunterCommPostDetailActivity.class);
			// The extras come from the PersonalInfo getters as they are named: getBirthplace for
			// postId, getNickname for id, getHometown for postName and getAge for publicFlag. The
			// detail screen reads these same keys.
			intent.putExtra("postId",
					((PersonalInfo) records.get(position - 1)).getBirthplace());
			// The current category is passed along, and the detail screen returns it from
			// getPostState.
			intent.putExtra("currentPostState", currentState);
			intent.putExtra("id",
					((PersonalInfo) records.get(position - 1)).getNickname());
			intent.putExtra("postName",
					((PersonalInfo) records.get(position - 1)).getHometown());
			intent.putExtra("publicFlag",
					((PersonalInfo) records.get(position - 1)).getAge());
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This activity replaced the list's scroll listener, so each scroll event is passed on to
		// the list's own handlers.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// With no records there is nothing to page past, so the footer check is skipped.
		if (records.size() == 0) {
			return;
		}
		// load the next page once the footer is the last visible row
		boolean footerVisible = false;
		try {
			// Any exception from the position lookup leaves footerVisible false, so no page is
			// requested.
			footerVisible = (view.getPositionForView(footerView) == view
					.getLastVisiblePosition());
		} catch (Exception e) {
		}
		// The footer text and spinner are updated before the thread starts, and pageNumber is
		// raised first so the new page number is the one sent.
		if (footerVisible && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageNumber++;
			loadPage(pageNumber, loadHandler, 3);
		}
	}

}
