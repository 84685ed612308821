/*
 * Shows a paged, pull-to-refresh list of records, with a title drop-down to choose among three
 * record categories. Each load starts a HistoryRecordLoadThread with a page number, the handler
 * and an id that marks the caller: 1 for a full reload, 2 for pull-to-refresh and 3 for the next
 * page. Reload and refresh both restart at page 1, while scrolling the footer into view asks for
 * the next page. A broadcast receiver is registered for one action in onCreate and unregistered in
 * onDestroy.
 */
package zaldero.cn.user.ui;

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
import zaldero.cn.hunter.adapter.TagAdapter;
import zaldero.cn.util.DropDownPopup;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class HistoryRecordActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, OnRefreshListener {

	private Button backButton;
	TextView titleView;
	DropDownPopup popupDialog;
	HistoryRecordAdapter popupAdapter;
	PullToRefreshListView listView;
	int loadState;
	TagAdapter adapter;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int selectedIndex = 0;
	/**
	 * One state code per category, lined up by index with tabTitles; onCreate starts on index 0,
	 * so the first category uses "2".
	 */
	String[] tabStates = { "2", "1", "0" };
	String currentState;
	String[] tabCounts = { "0", "0", "0" };
	ArrayList<String> tabTitles = new ArrayList<String>();
	int totalSize = 0;
	int pageCount = 0;
	/**
	 * Page requested most recently. For example, after a reload (page 1) and two footer loads it
	 * is 3, and any refresh or reload sets it back to 1.
	 */
	int pageNumber = 1;
	boolean loading = false;
	/**
	 * The same list object is handed to the TagAdapter in initList, so rows follow its contents
	 * once the adapter is notified.
	 */
	List records = new ArrayList();
	private Handler loadHandler = new HistoryRecordHandler(this);
	private HistoryRecordReceiver refreshReceiver;
	Handler reloadHandler = new HistoryRecordReloadHandler(this);

	public void loadRecords(int pageId, Handler handler, int threadId) {
		HistoryRecordLoadThread thread = new HistoryRecordLoadThread(this,
				handler, threadId, pageId);
		thread.start();
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadRecords(pageNumber, loadHandler, 2);
	}

	public void initTabs() {
		backButton = (Button) findViewById(R.id.button_back);
		titleView = (TextView) findViewById(R.id.textview_top_title);
		titleView.setText("全部记录");
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);

		tabTitles.add("全部记录");
		tabTitles.add("已支付记录");
		tabTitles.add("未支付记录");

		popupAdapter = new HistoryRecordAdapter(this);
	}

	public void initList() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.list_item_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);

		adapter = new TagAdapter(this, records);
		listView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// The footer is added before setAdapter, which older platform ListViews require for
		// footers to appear.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}

	public void reloadData() {
		pageNumber = 1;
		loadRecords(pageNumber, loadHandler, 1);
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
			listView.setOnItemClickListener(new HistoryRecordItemClickListener(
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

		refreshReceiver = new HistoryRecordReceiver(this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("zaldero.cn.UPDATEUIRECEIVER");
		registerReceiver(refreshReceiver, filter1);

		initTabs();
		initList();

		// Starts on the first category, matching the title text set in initTabs.
		currentState = tabStates[0];
		reloadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check skips unregistering when no receiver was created.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position != 0 && view == footerView) {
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
		// A page is requested only when loadState is 5 and no load is running. The footer text and
		// spinner are updated before the thread starts, and pageNumber is raised first so the new
		// page number is the one sent.
		if (footerVisible && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageNumber++;
			loadRecords(pageNumber, loadHandler, 3);
		}
	}

}
