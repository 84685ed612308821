/*
 * Shows job postings in a pull-to-refresh list, paged in by a background loader, with a title
 * drop-down naming five posting states. Every load goes through loadPosts, which starts an
 * HHPostLoadThread carrying a handler, a result type and a page number. The first load and
 * refreshData pass type 1, pull-to-refresh passes 2 and reaching the footer passes 3, all with
 * refreshHandler. A receiver for "zaldero.cn.UPDATEUIRECEIVER" is registered in onCreate and
 * unregistered in onDestroy.
 */
package zaldero.cn.hunter;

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
import zaldero.cn.common.model.Announcement;
import zaldero.cn.hunter.adapter.PositionAdapter;
import zaldero.cn.util.DropDownPopup;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class HHPostManageActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		OnRefreshListener {
	private Button backButton;
	TextView filterText;
	DropDownPopup filterDialog;
	HHPostAdapter filterAdapter;

	PullToRefreshListView listView;
	int totalPages;
	PositionAdapter postAdapter;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	String status;
	private HHPostReceiver updateReceiver;
	Context context;

	int selectedIndex = 0;
	int pageIndex = 1;
	boolean loading = false;
	List postList = new ArrayList();
	/**
	 * Five entries, one for each name added to statusNames in initViews, in the same order.
	 */
	String[] statusIds = new String[] { "0", "1", "2", "3", "4" };
	String[] statusCounts = new String[] { "0", "0", "0", "0", "0" };
	ArrayList statusNames = new ArrayList();
	int firstCount = 0;
	int secondCount = 0;

	Handler refreshHandler = new HHPostResultHandler(this);
	Handler loadHandler = new HHPostRefreshHandler(this);

	public void loadPosts(int pageno, Handler handler, int resultType) {
		HHPostLoadThread loadThread = new HHPostLoadThread(this, handler,
				resultType, pageno);
		loadThread.start();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 means a later scroll-triggered load continues from page 2.
		this.pageIndex = 1;
		this.loadPosts(pageIndex, refreshHandler, 2);
	}

	public void initViews() {
		this.context = this;
		this.backButton = (Button) this.findViewById(R.id.top_back);
		this.filterText = (TextView) this.findViewById(R.id.top_title);
		this.backButton.setOnClickListener(this);
		this.filterText.setOnClickListener(this);
		this.statusNames.add("发布中");
		this.statusNames.add("待审核");
		this.statusNames.add("已暂停");
		this.statusNames.add("已过期");
		this.statusNames.add("审核未通过");
		this.filterAdapter = new HHPostAdapter(this);
	}

	public void initListView() {

		footerView = LayoutInflater.from(this).inflate(
				R.layout.view_loading_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.listview_foot_more_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_more_progress);

		this.postAdapter = new PositionAdapter(this, postList);
		listView = (PullToRefreshListView) this.findViewById(R.id.listview);
		listView.addFooterView(footerView);
		listView.setAdapter(postAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		pageIndex = 1;
		// The first load starts here; onCreate sets status to "0" before it.
		this.loadPosts(pageIndex, refreshHandler, 1);

	}

	public void refreshData() {
		pageIndex = 1;
		this.loadPosts(pageIndex, refreshHandler, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back: {
			this.finish();
			break;
		}
		case R.id.top_title:
			filterDialog = new DropDownPopup(this,
					R.layout.popup_menu_list);
			filterDialog.setAnimStyle(R.style.PopupAnimation);
			View view = filterDialog.getContentView();
			ListView listView = (ListView) view
					.findViewById(R.id.tab_list_view);
			listView.setAdapter(filterAdapter);
			listView.setOnItemClickListener(new HHPostTabClickListener(this));
			filterDialog.showPopupBelow(filterText, R.id.tab_list_view);
			filterAdapter.setSelectedPosition(selectedIndex);
			filterAdapter.notifyDataSetInvalidated();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hhposition_manage);
		// The receiver is registered before the views are built. onDestroy unregisters it only if
		// it was created.
		this.updateReceiver = new HHPostReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("zaldero.cn.UPDATEUIRECEIVER");
		registerReceiver(updateReceiver, filter);
		this.initViews();
		this.status = "0";
		this.initListView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.updateReceiver != null) {
			this.unregisterReceiver(updateReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// Position 0 and the footer are ignored, and data rows are shifted by one, so position 1
		// opens postList.get(0). The posting's title is sent as the "id" extra together with the
		// current status.
		if (pos != 0 && view != this.footerView) {
			Intent intent = new Intent(this.context, PosEditActivity.class);
			intent.putExtra("id", ((Announcement) this.postList.get(pos - 1))
					.getTitle());
			intent.putExtra("status", this.status + "");
			this.startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Both scroll callbacks are forwarded to the list itself before this class does its own
		// work.
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// While the list is empty, no next page is requested.
		if (postList.size() == 0)
			return;
		boolean scrollEnd = false;
		try {
			// If getPositionForView throws, the exception is swallowed and scrollEnd stays false,
			// so no load starts.
			if (view.getPositionForView(footerView) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {

		}

		// A next page is requested only when the footer is the last visible row, totalPages equals
		// 5 and loading is false. Example: with page 1 shown, reaching the footer raises pageIndex
		// to 2 and loads page 2 with result type 3. It also sets the list tag to 7 and shows the
		// footer's loading text and spinner.
		if (scrollEnd && totalPages == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageIndex++;
			this.loadPosts(pageIndex, refreshHandler, 3);

		}
	}

}
