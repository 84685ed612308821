/*
 * Lists a point history in a pull-to-refresh list with a loading footer, fetched page by page on
 * background threads. initViews wires up the list and requests page 1. Pull-to-refresh restarts at
 * page 1, and reaching the footer asks for the next page. Each request starts an
 * IntegralLoadThread given this activity, the shared handler, the page and the result type; the
 * handler itself is built around this activity.
 */
package zaldero.cn.hunter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class IntegeralDetailActivity extends BaseActivity implements
View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,OnRefreshListener {


	protected TextView backButton;
	protected TextView titleText;
	protected Activity activity;
	protected PullToRefreshListView listView;
	protected View footerView;
	protected TextView footerText;
	protected ProgressBar footerProgress;
	protected int totalPages;
	protected IntegralAdapter adapter;
	protected ArrayList dataList = new ArrayList();
	protected int pageIndex = 1;
	protected boolean loading = false;
	private Handler handler = new IntegralDetailHandler(this);

	// loads one page of the point history; resultType: 1 first load, 2 refresh, 3 next page
	private void loadData(int pageno, Handler h, int resultType){
		// The argument order here is page number before result type.
		new IntegralLoadThread(this, h, pageno, resultType).start();
	}

	@Override
	public void onRefresh() {
		// Back to page 1, so a later scroll-triggered load continues from page 2.
		pageIndex = 1;
		this.loadData(pageIndex, handler, 2);
	}
	public void initViews() {
		this.listView = (PullToRefreshListView) this.findViewById(R.id.integral_listview);
		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.view_loading_footer, null);
		this.footerText = (TextView) this.footerView
				.findViewById(R.id.listview_foot_more_text);
		this.footerProgress = (ProgressBar) this.footerView
				.findViewById(R.id.listview_foot_more_progress);
		this.adapter = new IntegralAdapter(this);

		this.listView.addFooterView(footerView);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		this.listView.setOnRefreshListener(this);
		// The first load uses result type 1 and the same handler as every later load.
		this.loadData(1, handler, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			this.finish();
			break;
		}
	}
	private int unusedCount = 0;
	
	int unusedIndex = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integeral_detail);
		this.activity = this;
		this.backButton = (TextView) this.findViewById(R.id.update_back);
		this.backButton.setOnClickListener(this);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.titleText.setText("积分明细");
		// initViews runs after the title bar is set up and starts the first load.
		this.initViews();
		
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		if (pos != 0 && view == this.footerView) {

		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.listView.onScrollStateChanged(view, scrollState);
		// While dataList is empty, no next page is requested.
		if (dataList.size() == 0)
			return;
		boolean scrollEnd = false;
		try {
			// If getPositionForView throws, the exception is swallowed and scrollEnd stays false.
			if (view.getPositionForView(footerView) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
	
		}

		// Loads only when the footer is the last visible row, totalPages equals 5 and loading is
		// false. loading is set before the thread starts, so no further page is requested while it
		// stays true. Example: from page 1, one trigger raises pageIndex to 2 and loads it with
		// type 3.
		if (scrollEnd && this.totalPages == 5 && !loading) {
			this.listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageIndex++;
			loading = true;
			this.loadData(pageIndex, handler, 3);

		}
	}

}
