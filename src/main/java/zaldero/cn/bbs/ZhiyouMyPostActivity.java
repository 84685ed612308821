/*
 * Lists the user's own posts in a pull-to-refresh list with a loading footer for paging. The
 * post-add button is hidden, and the adapter is built with an extra argument of 0. loadData starts
 * MyPostsLoader on a new thread with 0 for the first load, 1 for the next page or 2 for a pull
 * refresh. handleLoadResult merges the fetched batch into the shown list according to the bundle's
 * loadType. Scrolling to the footer requests a page, and isLoadingMore holds back further page
 * requests until a result clears it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.adapter.PostListAdapter;
import zaldero.cn.bbs.emoticon.MarkerCallback;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

/**
 * @ClassName: ZhiyouMyPostActivity
 * @Description: 我的发帖
 */
public class ZhiyouMyPostActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnRefreshListener {
	
	/**
	 * items backs the adapter; loadedItems is the batch that handleLoadResult copies in.
	 */
	List items;
	List loadedItems;
	
	Context context;
	
    private TextView backButton;
    private TextView titleView;
    
	PullToRefreshListView listView;
	private PostListAdapter adapter;
	
	/**
	 * Guards against overlapping page fetches; cleared only by a null result or loadType 1.
	 */
	boolean isLoadingMore = false;
	/**
	 * Last visible position when a touch scroll began, or -1 before any.
	 */
	private int lastScrollPosition = -1;
	private boolean showDialogOnLoad = false;
	
	View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	
	private final int typeOne = 12;
	private final int typeTwo = 3;
	private final int typeThree = 4;
	
	private MarkerCallback listener = new MyPostCallback(this);
	
	Handler handler = new PostHandler(this);
	
	private void loadData(int actionType) {
		if (showDialogOnLoad) {
			showLoading("");
			showDialogOnLoad = false;
		}
		new Thread(new MyPostsLoader(this, actionType)).start();
	}
	
	/**
	 * A null bundle means failure: paging is unlocked, the footer is hidden and the refresh header
	 * closes unsuccessfully. For loadType 0 or 2, a non-empty batch replaces items; for 1 it is
	 * appended; an empty or null batch keeps the rows. Only loadType 2 with rows reports refresh
	 * success.
	 */
	void handleLoadResult(Bundle bundle) {
		if (bundle == null) {
			isLoadingMore = false;
			footerView.setVisibility(View.GONE);
			listView.onRefreshComplete(false);
		} else {
			switch (bundle.getInt("loadType")) {

			case 0:
				if (loadedItems != null && loadedItems.size() > 0) {
					items.clear();
					items.addAll(loadedItems);
				}
				footerView.setVisibility(View.GONE);
				break;

			case 1:
				isLoadingMore = false;
				if (loadedItems != null && loadedItems.size() > 0) {
					items.addAll(loadedItems);
				}
				footerView.setVisibility(View.GONE);
				break;

			case 2:
				if (loadedItems != null && loadedItems.size() > 0) {
					items.clear();
					items.addAll(loadedItems);
					listView.onRefreshComplete(true);
				} else {
					listView.onRefreshComplete(false);
					footerView.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
			adapter.notifyDataSetChanged();
		}
	}
    
	/**
	 * Binds the shared list layout, attaches the footer and adapter, then starts the first load,
	 * so the list exists before any result arrives.
	 */
	private void initViews() {
    	backButton = (TextView) findViewById(R.id.btn_common_left_label);
    	backButton.setVisibility(View.VISIBLE);
    	
    	titleView = (TextView) findViewById(R.id.txtTitle);
    	
    	listView = (PullToRefreshListView) findViewById(R.id.lvBBS);
    	footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_loading, null);
    	footerText = (TextView) footerView.findViewById(R.id.list_footer_text);
    	footerProgress = (ProgressBar) footerView.findViewById(R.id.list_footer_progress);
    	listView.addFooterView(footerView);
    	
    	titleView.setText(getString(R.string.my_post));
    	findViewById(R.id.btn_bbs_block_add).setVisibility(View.GONE);
    	
    	backButton.setOnClickListener(this);
    	
    	listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        
		items = new ArrayList();
		// Passes an extra 0, unlike the collect and reply screens, which use the three-argument
		// constructor.
		adapter = new PostListAdapter(this, items, listener, 0);
		listView.setAdapter(adapter);
		context = this;
		loadData(0);
	}
	
	@Override
	public void onRefresh() {
		// The paging footer is hidden so only the refresh header shows progress.
		footerView.setVisibility(View.GONE);
		loadData(2);
	}

	@Override
	public void onClick(View view) {
		final int resId = view.getId();
		switch(resId) {
		
		case R.id.btn_common_left_label:
			finish();
			break;
			
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        
        initViews();
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Pages only when an idle state follows a touch scroll that ended further down, and the footer
	 * is the last visible row. Example: a touch starting with last position 5 that idles at 8,
	 * with the footer at 8, loads type 1.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		
		// Placed after forwarding so the pull-to-refresh header is always updated, even while a
		// page is loading.
		if (isLoadingMore) return;

		int lastItem = -1;

		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_IDLE:
			lastItem = view.getLastVisiblePosition();
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			lastScrollPosition = view.getLastVisiblePosition();
			break;
		}

		if (lastItem > lastScrollPosition) {
			boolean isDown = false;
			try {
				// An exception here leaves isDown false, so no page is requested.
				isDown = (view.getPositionForView(footerView) == view.getLastVisiblePosition());
			} catch (Exception ee) {
			}
			if (isDown) {
				footerView.setVisibility(View.VISIBLE);
				isLoadingMore = true;
				loadData(1);
			}
		}
	}
    
}
