/*
 * Shows a paged, pull-to-refresh list of the people who praised one post; the post id and praise
 * count come from the intent. It reuses the fans layout. FavoriteLoadThread receives this
 * activity, the handler, a page and a mode: 1 for the first load, 2 for a refresh that resets page
 * to 1, and 3 for the next page. The items list is shared with FavoriteListAdapter, and taps go to
 * FavoriteItemClickListener.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class FavoriteListActivity extends BaseActivity implements OnClickListener,
		OnScrollListener, OnRefreshListener{

	private TextView backButton;
	private TextView titleView;
	
	PullToRefreshListView listView;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	List items;
	FavoriteListAdapter adapter;
	Context context;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	int scrollState;
	/**
	 * Stays empty when the intent has no extras, and the first load still runs in that case.
	 */
	String postsId = "";
	
	private Handler handler = new FavoriteListHandler(this);
	
	int page = 1; 
	boolean loading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		initViews();
		// Order matters: initViews sets context, which the default ImageLoader configuration
		// needs.
		initImageLoader();
	}
	
	/**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
		
		imageLoader = ImageLoader.getInstance();

		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		
		// 显示图片的配置
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.head)		// 正在加载图片
		.showImageOnFail(R.drawable.head)		// URI为空
		.showImageOnLoading(R.drawable.head)		// 加载错误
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
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_message);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView_fans);
		footerView = LayoutInflater.from(this).inflate(R.layout.listviewfooter, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		
		items = new ArrayList();
		adapter = new FavoriteListAdapter(this, items, this);
		listView.setAdapter(adapter);
		
		if(getIntent().getExtras() != null){//接受参数
			postsId = getIntent().getStringExtra("postsId");
			// The praise count extra is placed into the text as given, so a count of "12" yields
			// "有12人赞过这篇帖子".
			titleView.setText("有" + getIntent().getStringExtra("praiseCount") + "人赞过这篇帖子");
		}
		
		// Started before the listeners are attached; mode 1 is the first load of page 1.
		loadPage(page, handler, 1);

		listView.setOnItemClickListener(new FavoriteItemClickListener(this));

		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}
	
	
	/** 抓取页面数据 */
	public void loadPage(int page, Handler handler, int mode) {
		new FavoriteLoadThread(this, handler, page, mode).start();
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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Nothing to page until the first results have arrived.
		if (items.size() == 0)
			return;
		boolean loadMore = false;
		try {
			// The footer being the last visible position means the end of the list is on screen;
			// any exception leaves this false.
			loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// Uses the field this.scrollState, not the argument, together with the loading flag to
		// gate another request.
		if (loadMore && this.scrollState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// Advances before loading, so page 1 becomes a request for page 2.
			page++;
			loadPage(page, handler, 3);
		}
	}
}
