/*
 * Shows the user's collected posts in a pull-to-refresh list with a loading footer for paging.
 * loadData starts LoadCollectionsTask on a new thread with action type 0 for the first load, 1 for
 * the next page, or 2 for a pull refresh. handleLoadResult then merges the fetched batch into the
 * shown list according to the bundle's loadType. onScrollStateChanged requests the next page when
 * a scroll ends with the footer as the last visible row, and isLoadingMore blocks a second page
 * request until a result clears it.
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
 * @ClassName: ZhiyouMyCollectActivity
 * @Description: 我的收藏
 */
public class ZhiyouMyCollectActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnRefreshListener {
	
	/**
	 * items is the list the adapter displays; loadedItems is the fetched batch that
	 * handleLoadResult copies into it.
	 */
	List items;
	List loadedItems;
	
	Context context;
	
    private TextView backButton;
    private TextView titleView;
    
	PullToRefreshListView listView;
	private PostListAdapter adapter;
	
	int page = 1;
	
	/**
	 * Set when a page request starts. Only a null result or loadType 1 clears it, so no second
	 * page fetch can start in between.
	 */
	boolean isLoadingMore = false;
	/**
	 * Last visible position recorded when a touch scroll began; -1 until the first touch scroll.
	 */
	private int lastScrollPosition = -1;
	private boolean showDialogOnLoad = false;
	
	View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	
	private final String tagValue = "12";
	/**
	 * Passed to loadData: typeOne by initViews, typeTwo by paging and typeThree by pull refresh.
	 */
	private final int typeOne = 0;
	private final int typeTwo = 1;
	private final int typeThree = 2;
	
	private MarkerCallback listener = new MyCollectCallback(this);
	
	Handler handler = new CollectHandler(this);
	
	private void loadData(int actionType) {
		if (showDialogOnLoad) {
			showLoading("");
			showDialogOnLoad = false;
		}
		new Thread(new LoadCollectionsTask(this, actionType)).start();
	}
	
	/**
	 * A null bundle counts as failure: paging is unlocked, the footer is hidden and the refresh
	 * header closes as unsuccessful. Otherwise, loadType 0 and 2 replace items with a non-empty
	 * batch, 1 appends it, and a null or empty batch leaves the shown rows alone. The adapter is
	 * notified after any non-null result.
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

			// Only this case reports refresh success to the header; an empty refresh also hides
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
    	
    	titleView.setText(getString(R.string.my_collect));
    	
    	backButton.setOnClickListener(this);
    	
    	listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
        
		// The adapter is attached before the first load, so a result always has a list to fill.
		items = new ArrayList();
		adapter = new PostListAdapter(this, items, listener);
		listView.setAdapter(adapter);
		context = this;
		loadData(typeOne);
	}
	
	@Override
	public void onRefresh() {
		// Hidden so a pull refresh does not also show the paging spinner.
		footerView.setVisibility(View.GONE);
		loadData(typeThree);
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
        setContentView(R.layout.activity_my_collect);
        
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
		// Forwarded before the paging guard so the header sees every state change, even while a
		// page is loading.
		listView.onScrollStateChanged(view, scrollState);
		
		if (isLoadingMore) return;

		int lastItem = -1;

		switch (scrollState) {

		// A touch scroll records where it started, and the idle state that follows compares
		// against that, so paging needs a scroll that revealed later rows. Example: touch at last
		// position 9, idle at 12 with the footer at 12, requests the next page; idle again at 12
		// with no new touch does not, because 12 is not above the stored start.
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
				// Any exception from the position lookup counts as not at the bottom.
				isDown = (view.getPositionForView(footerView) == view.getLastVisiblePosition());
			} catch (Exception ee) {
			}
			if (isDown) {
				isLoadingMore = true;
				footerView.setVisibility(View.VISIBLE);
				loadData(typeTwo);
			}
		}
	}    
    
}
