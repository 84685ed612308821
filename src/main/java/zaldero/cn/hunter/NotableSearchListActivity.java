/*
 * Starts one SearchThread per page request, with results coming back through handler, a
 * SearchResultHandler. Three triggers start a search: onCreate loads page 1, pull-to-refresh
 * reloads page 1, and bringing the footer into view asks for the next page while footerState is 5
 * and isLoading is false.
 */
package zaldero.cn.hunter;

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
import zaldero.cn.common.PreviewResumeActivity;
import zaldero.cn.common.model.Education;
import zaldero.cn.hunter.adapter.HunterItemAdapter;
import zaldero.cn.hunter.history.SearchHistoryDao;
import zaldero.cn.hunter.history.SearchRecord;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

/**
 * Candidates matching the search (extra "search", a SearchRecord), ten a page, with pull-to-refresh
 * and footer paging. SearchThread also keeps the local search history up to date.
 */
public class NotableSearchListActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	SearchRecord searchCondition;
	SearchHistoryDao history;
	boolean isLoading = false;
	int totalSize;
	int totalPages;
	int currentPage = 1;
	/** 4 all loaded, 5 more to load, 6 no result. */
	int footerState;
	ArrayList resultList = new ArrayList();
	HunterItemAdapter adapter;
	PullToRefreshListView listView;
	TextView footerText;
	ProgressBar progressBar;
	private View footerView;
	/**
	 * Built during construction on the main thread, so its messages are handled there.
	 */
	private Handler handler = new SearchResultHandler(this);

	/**
	 * Compares this search with the stored history: "none" when it is stored with the same count,
	 * "update" when it is stored with another count, "add" when it is not stored.
	 */
	String compareHistory(List histories, SearchRecord record) {
		// For each entry equality is checked first, but an earlier entry whose toString matches
		// returns "update" before a later equal one: for [B, A], where B prints like A but is not
		// equal, the result is "update".
		for (int i = 0; i < histories.size(); i++) {
			SearchRecord stored = (SearchRecord) histories.get(i);
			if (stored.equals(record))
				return "none";
			if (stored.toString().equals(record.toString()))
				return "update";
		}
		return "add";
	}

	/** resultType: 1 first load, 2 refresh, 3 next page. */
	private void search(int pageNo, int resultType) {
		new SearchThread(this, handler, pageNo, resultType).start();
	}

	private void initViews() {
		findViewById(R.id.update_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("搜索结果");
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		footerView = LayoutInflater.from(this).inflate(R.layout.view_loading_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more_text);
		progressBar = (ProgressBar) footerView.findViewById(R.id.listview_foot_more_progress);
		adapter = new HunterItemAdapter(this, resultList);
		// The footer is added before setAdapter, as ListView requires on older platform versions.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		// Reset before searching, so a later load-more continues from page 2.
		currentPage = 1;
		search(currentPage, 2);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_back)
			finish();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is skipped and data starts at position 1, so position 1 opens
		// resultList.get(0); the footer row is ignored too.
		if (position == 0 || view == footerView)
			return;
		Intent intent = new Intent(this, PreviewResumeActivity.class);
		// The id sent as userInfoId is read with getSchool.
		intent.putExtra("userInfoId", ((Education) resultList.get(position - 1)).getSchool());
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Scroll events are passed on to listView, because this activity is registered as its
		// scroll listener.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Nothing pages while the list is empty, e.g. before the first result arrives.
		if (resultList.size() == 0)
			return;
		boolean scrollEnd = false;
		// Any failure here leaves scrollEnd false, so no page is requested.
		try {
			scrollEnd = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		if (scrollEnd && footerState == 5 && !isLoading) {
			footerText.setText("载入中...");
			progressBar.setVisibility(View.VISIBLE);
			currentPage++;
			search(currentPage, 3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notable_search_list);
		searchCondition = (SearchRecord) getIntent().getSerializableExtra("search");
		// history is created before the first search starts.
		history = new SearchHistoryDao(this);
		initViews();
		search(currentPage, 1);
	}
}
