/*
 * Lists the user's replies in a pull-to-refresh list with a paging footer, reusing the my-post
 * layout with the post-add button hidden. loadData starts MyReplyLoader on a new thread with 0 for
 * the first load, 1 for the next page or 2 for a pull refresh. handleLoadResult merges the
 * returned batch into the shown list. Scrolling to the footer triggers paging, and isLoadingMore
 * blocks repeat requests until the next result of any kind.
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
 * @ClassName: ZhiyouMyReplyActivity
 * @Description: 我的回复
 */
public class ZhiyouMyReplyActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnRefreshListener {
	
	/**
	 * items is what the adapter shows; loadedItems is the batch copied in by handleLoadResult.
	 */
	List items;
	List loadedItems;
	
	Context context;
	
    private TextView backButton;
    private TextView titleView;
    
	PullToRefreshListView listView;
	PostListAdapter adapter;
	
	/**
	 * Reset to 1 on pull refresh.
	 */
	private int page = 1;
	/**
	 * Unlike the collect and post screens, any result, including a failure, clears this flag.
	 */
	boolean isLoadingMore = false;
	/**
	 * Position recorded at the start of a touch scroll; -1 until one occurs.
	 */
	private int lastScrollPosition = -1;
	private boolean showDialogOnLoad = false;
	
	View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	
	private final String tagValue = "12";
	private final int typeOne = 3;
	private final int typeTwo = 4;
	
	private MarkerCallback listener = new MyReplyListener(this);
	
	Handler handler = new MyReplyHandler(this);
	
	private void loadData(int actionType) {
		if (showDialogOnLoad) {
			showLoading("");
			showDialogOnLoad = false;
		}
		new Thread(new MyReplyLoader(this, actionType)).start();
	}
	
	/**
	 * The paging lock is released before anything else, whatever the outcome. A null bundle hides
	 * the footer and closes the refresh header as failed. Otherwise loadType 0 and 2 replace items
	 * with a non-empty batch, 1 appends it, and an empty or null batch leaves the rows; the
	 * adapter is then notified.
	 */
	void handleLoadResult(Bundle bundle) {
			isLoadingMore = false;
			if (bundle == null) {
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
					if (loadedItems != null && loadedItems.size() > 0) {
						items.addAll(loadedItems);
					}
					footerView.setVisibility(View.GONE);
					break;

				// Refresh reports success only when rows came back; an empty refresh also hides
				// the footer.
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
    
	private void initViews() {
    	backButton = (TextView) findViewById(R.id.btn_common_left_label);
    	backButton.setVisibility(View.VISIBLE);
    	
    	titleView = (TextView) findViewById(R.id.txtTitle);
    	
    	listView = (PullToRefreshListView) findViewById(R.id.lvBBS);
    	footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_loading, null);
    	footerText = (TextView) footerView.findViewById(R.id.list_footer_text);
    	footerProgress = (ProgressBar) footerView.findViewById(R.id.list_footer_progress);
    	listView.addFooterView(footerView);
    	
    	titleView.setText(getString(R.string.my_reply));
    	findViewById(R.id.btn_bbs_block_add).setVisibility(View.GONE);
    	
    	backButton.setOnClickListener(this);
    	
    	listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
    	
		items = new ArrayList();
		// Built over items, so clearing and refilling that list in handleLoadResult is what
		// changes the display.
		adapter = new PostListAdapter(this, items, listener);
		listView.setAdapter(adapter);
		context = this;
		loadData(0);
	}
	
	@Override
	public void onRefresh() {
		// Footer hidden so the paging spinner does not show during a pull refresh.
		page = 1;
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
        // Shares the my-post layout, which supplies the lvBBS list, the title and the add button
        // hidden in initViews.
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded first, so the refresh header sees every state, even while paging is locked.
		listView.onScrollStateChanged(view, scrollState);
		
		if (isLoadingMore) return;

		int lastItem = -1;

		switch (scrollState) {

		// Only an idle state reads a position to compare; a touch scroll just records its starting
		// point. Example: start at 14, idle at 19 with the footer at 19, loads the next page.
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
				// A failed position lookup counts as not at the bottom.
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
