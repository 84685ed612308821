/*
 * Shows a paged, pull-to-refresh post list whose title depends on the type extra, which defaults
 * to "hot". HotBbsFetchThread receives this activity, the handler, a mode and a page: mode 1 for
 * the first load and 3 for the next page once the footer is the last visible row. Pull refresh
 * goes to HotBbsRefreshListener, and the items list is shared with HotBbsAdapter. The menu button
 * opens a DynamicCountPopup built from the stored inflater and root view.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.adapter.HotBbsAdapter;
import zaldero.cn.bbs.emoticon.DynamicCountPopup;
import zaldero.cn.widget.PullToRefreshListView;

public class HotBBSRecommendActivity extends BaseActivity implements OnClickListener,
		 OnScrollListener {
	private ImageView menuButton;
	private TextView closeButton;
	private TextView titleView;
	
	private View rootView;
    private LayoutInflater inflater;

    PullToRefreshListView listView;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	List items = new ArrayList();
	HotBbsAdapter adapter;
	int page = 1;
	boolean loading = false;
	int scrollState;
	Context context;
	/**
	 * Used when the intent has no extras; only "hot" keeps the hot title.
	 */
	String type = "hot";
	
	Handler handler = new HotBbsHandler(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.activity_hotdetailnew, null);
        setContentView(rootView);
        initViews();
	}

	private void initViews() {
		context = HotBBSRecommendActivity.this;
		
		menuButton = (ImageView) findViewById(R.id.title_right_menuImg);
		menuButton.setOnClickListener(this);
		menuButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.title_message);
		// Set here and possibly replaced below once the type extra is read.
		titleView.setText(R.string.main_tab_hot);
		
		closeButton = (TextView) findViewById(R.id.title_btn_left);
		closeButton.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView_hot);
		
		listView.setOnScrollListener(this);
		
		// Uses the inflater stored in onCreate, so initViews must run after it is set.
		footerView =  inflater.inflate(R.layout.listviewfooter, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		
		adapter = new HotBbsAdapter(this, items);
		listView.setAdapter(adapter);
		// Pull refresh is handled by HotBbsRefreshListener, which is given this activity.
		listView.setOnRefreshListener(new HotBbsRefreshListener(this));
		
		if(getIntent().getExtras() != null){//接受参数
			type = getIntent().getStringExtra("type");
		}
		if(type.equals("hot")){
			titleView.setText(R.string.main_tab_hot);
		} else {
			titleView.setText(R.string.before_hot_boutique);
		}
		loadPage(page, handler, 1);
		
	}
	
	/** 抓取页面数据 */
	public void loadPage(int page, Handler handler, int mode) {
		// Mode comes before page here, unlike the argument order of the loaders in the other list
		// screens.
		new HotBbsFetchThread(this, handler, mode, page).start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// No paging until the list has rows.
		if (items.size() == 0)
			return;
		
		boolean loadMore = false;
		try {
			loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// Gated by the field this.scrollState rather than the argument, and by the loading flag.
		if (loadMore && this.scrollState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// Incremented first, so from page 1 this requests page 2.
			page++;
			loadPage(page, handler, 3);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
        {
        case R.id.title_right_menuImg:
            DynamicCountPopup dynamicCountPopup = new DynamicCountPopup(this, inflater, rootView);
            dynamicCountPopup.show2(v);
    		break;
        case R.id.title_btn_left:
        	// Falls through into default, which only breaks.
        	finish();
		default:
			break;
		}
	}
}
