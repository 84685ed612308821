/*
 * Paged list of the people who viewed the user. initList attaches the footer, adapter and
 * listeners, then requests page 1 as type 3. Pull-to-refresh resets to page 1 with type 2, and
 * scrolling to the footer requests the next page as type 3. Each load runs on a new
 * WhoSeeMeLoadThread with the page number and a handler built on this activity. This class never
 * sets loadState or clears loading, so those must change elsewhere before a second page can load.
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
import zaldero.cn.common.model.Address;
import zaldero.cn.user.adapter.ImageListAdapter;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class WhoSeeMeActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	private TextView titleText;
	private TextView backText;
	Context context;
	
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	PullToRefreshListView listView;
	int loadState;
	ImageListAdapter adapter;
	/**
	 * Page last requested. It starts at 1, refresh resets it and each next-page load raises it
	 * first.
	 */
	int page = 1;
	boolean loading = false;
	List items = new ArrayList();
	int totalCount = 0;
	int pageSize = 0;
	
	private Handler handler = new WhoSeeMeHandler(
			WhoSeeMeActivity.this);
	
	private void initViews() {
		setContentView(R.layout.activity_message_center);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("谁看过我");
		
	}
	
	/**
	 * requestType is 2 for a refresh and 3 for the first and later pages, as the callers here pass
	 * it.
	 */
	public void loadPage(int pageNo,Handler handler,int requestType) {
		WhoSeeMeLoadThread thread = new WhoSeeMeLoadThread(this,requestType,handler,pageNo);
		thread.start();
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadPage(page, handler, 2);
	}
	
	public void initList() {
		LayoutInflater inflater = LayoutInflater.from(this);
		footerView = inflater.inflate(R.layout.common_list_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.tv_load_status);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.pb_footer_loading);
		adapter = new ImageListAdapter(this,items);
		listView = (PullToRefreshListView) findViewById(R.id.lv_common);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		loadPage(page, handler, 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		initList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 and the footer are ignored, and data rows are offset by one, so position 1
		// opens items[0].
		if(position==0 || view == footerView ) {
			return;
		}
		Intent intent = new Intent(context,WhoSeeMeDetailActivity.class);
		// The Address item's province value is passed on as hunterId.
		intent.putExtra("hunterId", ((Address) items.get(position-1)).getProvince());
		startActivity(intent);
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded because this activity is the list's scroll listener and the list needs these
		// events too.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
		listView.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page past, so only the forwarding above happens.
		if(items.size()==0) {
			return;
		}
		
		boolean scrollEnd = false;
		try {
			// The end counts as reached only when the footer is the last visible row. Any
			// exception from the lookup counts as not at the end.
			if(view.getPositionForView(footerView) == view.getLastVisiblePosition())
				scrollEnd = true;
			else
				scrollEnd = false;			
		} catch(Exception e) {
			scrollEnd = false;
		}
		
		// A next page starts only at the end, with loadState 5 and no load running. page is raised
		// before the request, so page 1 leads to a request for page 2.
		if(scrollEnd && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++ ;
			loadPage(page, handler, 3);			
		}
	}	

}
