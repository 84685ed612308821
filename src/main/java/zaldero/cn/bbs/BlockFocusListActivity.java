/*
 * Shows a paged, pull-to-refresh list of the blocks a person follows, with the person id taken
 * from the intent. Loading runs on BlockFocusLoadThread, which gets this activity, the handler, a
 * page and a mode. Mode 1 is the first load, 2 is a pull refresh that resets page to 1, and 3
 * fetches the next page once the footer scrolls into view. The items list is shared with the
 * adapter, and tapping a row opens ZhiyouBlockDetailNew with that block.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class BlockFocusListActivity extends BaseActivity implements OnClickListener,
		OnScrollListener, OnItemClickListener, OnRefreshListener{

	private TextView backButton;
	private TextView titleView;
	
	PullToRefreshListView listView;
	private View footerView;
	ProgressBar footerProgress;
	TextView footerText;
	
	BlockFocusListAdapter adapter;
	Context context;
	int scrollState;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	String personId;
	
	/**
	 * Created with the activity and handed to the adapter in initViews, so the adapter and the
	 * loaders work on this one list.
	 */
	List items = new ArrayList();
	int page = 1;
	boolean loading = false;
	
	private Handler handler = new BlockFocusListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blockfocuslist);
		// initViews must run first because it sets context, which initImageLoader passes to the
		// default ImageLoader configuration.
		initViews();
		initImageLoader();
		initData();
	}
	
	/**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.zhiyou_blockdetail_image)		// 正在加载图片
		.showImageOnFail(R.drawable.zhiyou_blockdetail_image)		// URI为空
		.showImageOnLoading(R.drawable.zhiyou_blockdetail_image)		// 加载错误
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		context = this;
		backButton = (TextView) findViewById(R.id.title_btn_left);
		titleView = (TextView) findViewById(R.id.title_message);
		titleView.setText("他关注的版块");
		backButton.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.focuslist);
		footerView = LayoutInflater.from(this).inflate(R.layout.listviewfooter, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		
		
		adapter = new BlockFocusListAdapter(this, items, context);
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		if(getIntent().getExtras() != null){//接受参数
			personId = getIntent().getStringExtra("personId");
		}
		
		// Mode 1 marks the first load of page 1.
		loadPage(page, handler, 1);
		
	}
	
	/** 抓取页面数据 */
	public void loadPage(int page, Handler handler, int mode) {
		new BlockFocusLoadThread(this, handler, page, mode).start();
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadPage(page, handler, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:		// 关闭
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and every other position is shifted down by one, so position 1
		// maps to items[0]. Anything past items.size(), such as the footer row, is rejected.
		if (position < 1 || position > items.size())
			return;
		Intent intent = new Intent(this.context, ZhiyouBlockDetailNew.class);
		intent.putExtra("block", (Serializable) items.get(position-1));
		startActivity(intent);
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded to the list view itself, which also receives the scroll state changes below.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// No paging before anything has loaded.
		if (items.size() == 0)
			return;
		boolean loadMore = false;
		try {
			// True when the footer row is the last visible one, meaning the end of the list is on
			// screen; a failed lookup leaves it false.
			loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// The check reads the field this.scrollState, not the scrollState argument, together with
		// the loading flag.
		if (loadMore && this.scrollState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// The page is bumped before the request, so after page 1 the next load asks for page
			// 2.
			page++;
			loadPage(page, handler, 3);
		}
	}
}
