/*
 * Shows a paged, pull-to-refresh list of the user's applied positions and opens a detail screen
 * for a tapped row. Each page request starts an ApplyListThread that gets the activity, a type
 * code, the shared handler and the page number. Results come back through the ApplyResultHandler
 * created in the field. A pull-to-refresh, or a return from the detail screen with result 100,
 * restarts at page 1. Scrolling the footer into the last visible slot asks for the next page,
 * gated by loadState and loading, which this file only reads.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.user.adapter.InfoListAdapter;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class ApplyActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	private TextView titleView;
	private TextView backButton;

	InfoListAdapter adapter;
	List items;
	PullToRefreshListView listView;

	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int loadState;
	boolean loading = false;
	int pageNo = 1;
	int lastPosition = 0;
	int prevPosition = 0;
	Context context;
	
	/**
	 * Built once with this activity; every loadPage call passes this same handler to its worker
	 * thread.
	 */
	private Handler handler = new ApplyResultHandler(this);

	/**
	 * The list exists before onCreate, so initListView can hand it to the adapter.
	 */
	public ApplyActivity() {
		items = new ArrayList();
	}
	
	private void initViews() {
		setContentView(R.layout.my_apply_layout);
		backButton = (TextView) findViewById(R.id.header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("申请职位");
	}
	
	/**
	 * Each call starts a new thread; nothing here stops two loads overlapping except the loading
	 * check in onScrollStateChanged.
	 */
	public void loadPage(int pageNo, Handler handler, int type) {
		ApplyListThread thread = new ApplyListThread(this, type, handler, pageNo);
		thread.start();
	}
	
	@Override
	public void onRefresh() {
		// Refresh always goes back to the first page, sent with type code 2.
		pageNo = 1;
		loadPage(pageNo, handler, 2);
	}
	
	public void initListView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footText);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
		
		adapter = new InfoListAdapter(this, items);
		
		listView = (PullToRefreshListView) findViewById(R.id.list_job);
		
		// The footer is added before setAdapter, because older Android versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);	
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		// The first page uses type code 3, the same code later pages use.
		loadPage(pageNo, handler, 3);
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 matches the one used in onItemClick; any other result code leaves the
		// list unchanged.
		if (requestCode == 101 && resultCode == 100) {
			pageNo = 1;
			loadPage(pageNo, handler, 1);
		} 
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		initListView();
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long l) {
		// List position 0 holds no item, so row n maps to items[n-1]. For example, tapping
		// position 3 opens items.get(2). Taps on the footer are ignored.
		if (position == 0 || view == footerView)
			return;
		Intent i = new Intent(this, PostDetailFragmentActivity.class);
		
		PersonalInfo data = (PersonalInfo)items.get(position - 1);
		// The post id extra is taken from the item's getBirthplace value.
		i.putExtra("postId", data.getBirthplace());
		i.putExtra("fromApplyPostActivity", true);
		startActivityForResult(i, 101);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull-to-refresh list can track scrolling for its header.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		
		// With no items yet there is nothing to page past, so the footer check is skipped.
		if (items.size() == 0) return;
		
		// the footer being the last visible row means the list end was reached
		boolean reached = false;
		// Any exception from the position lookup leaves reached false, so no page is requested.
		try {
			reached = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
			
		}
		
		if (!reached) return;
		
		// The next page is requested only when loadState is 5 and no load is running. pageNo grows
		// before the request, so page 1 becomes 2. The footer switches to its loading text and
		// spinner, and the list is tagged 7.
		if (loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageNo += 1;
			loadPage(pageNo, handler, 3);
		}
	}
}
