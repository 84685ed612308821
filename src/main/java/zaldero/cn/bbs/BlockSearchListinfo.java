/*
 * Lists the posts that match a keyword inside one block; both arrive from
 * BlockDetailSearchActivity. Each fetch runs BlockSearchPostsTask on a new thread with this
 * activity, the keyword and a type: 0 for the first page, 1 for more. appendPendingResults then
 * adds whatever sits in pendingResults to the adapter's list and hides the footer. Paging is
 * driven by scroll-state changes, and the back button returns RESULT_OK so the caller reloads its
 * history.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.adapter.PostListAdapter;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.DynamicCountPopup;

public class BlockSearchListinfo extends BaseActivity implements OnClickListener, OnScrollListener {
	
	private TextView backButton;
	private TextView titleView;
	
	private ListView listView;
	private PostListAdapter adapter;
	List results;
	View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	
	ZhiyouBlockBean block;
	
	private View rootView;
    private LayoutInflater inflater;
	
	boolean loading = false;	// 是否正在加载标志
	private int lastPosition = -1;		// 记录最后一个可见Item的Position
	
	int page = 1;
	Context context = this;
	private String keyword = "";
	
	private final int PAGE_SIZE = 20;
	/**
	 * When this is null or empty, appendPendingResults appends nothing but still hides the footer.
	 */
	List pendingResults = null;
	
	private final int MODE_INITIAL = 0;
	private final int MODE_MORE = 1;
	private final int MODE_REFRESH = 2;
	private final int MODE_NONE = 0;
	private final int MODE_CACHE = 1;
	
	Handler handler = new BlockSearchHandler(this);

	/** 将待追加的结果加入列表 */
	void appendPendingResults(Bundle data) {
		if (pendingResults != null) {
			boolean modified = false;
			if (pendingResults.size() > 0) {
				results.addAll(pendingResults);
				modified = true;
			}
			
			// The adapter is notified only when rows were added, so an empty page does not redraw
			// the list.
			if(modified){
				adapter.notifyDataSetChanged();
			}
		}
		footerView.setVisibility(View.GONE);
	}
	
	private void loadSearchPage(String key, int type){
		new Thread(new BlockSearchPostsTask(this, key, type)).start();
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.title_btn_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_message);
		listView = (ListView) findViewById(R.id.focuslist);
		
		footerView = LayoutInflater.from(this).inflate(R.layout.listviewfooter, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
		
		View topBar = findViewById(R.id.title_right_menuImg);
		topBar.setVisibility(View.VISIBLE);
		topBar.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
		
		try {
			keyword = getIntent().getStringExtra("key");
			block = (ZhiyouBlockBean) getIntent().getSerializableExtra("block");
		} catch (Exception e) {}
		
		// An empty keyword returns early, before the results list, the adapter and the first fetch
		// are set up.
		if(!"".equals(keyword)){
			titleView.setText(keyword);
		}else{
			return;
		}
		
		context = BlockSearchListinfo.this;
		results = new ArrayList();
	    adapter = new PostListAdapter(this, results, null, 2);
	    listView.setAdapter(adapter);
	    // Type 0 matches MODE_INITIAL and requests the first page.
	    loadSearchPage(keyword, 0);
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
			// RESULT_OK is what makes the search screen reload its history.
			setResult(RESULT_OK);
			finish();
			break;
		}	
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.activity_forumdetail_resultnew, null);

        setContentView(rootView);
        initViews();
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This flag is set to true when a page is requested below, so later scroll events are
		// ignored until it is cleared.
		if(loading){		// 正在加载时不处理
			return;
		}
		// Stays -1 unless scrolling has just stopped, so only an idle event can trigger a load.
		int first = -1;
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:			// 停止滚动
				first = view.getLastVisiblePosition();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:	// 触摸滚动
				// Remembers the last visible position when dragging starts, to tell a downward
				// scroll from an upward one.
				lastPosition = view.getLastVisiblePosition();
				break;
			case OnScrollListener.SCROLL_STATE_FLING:			// 快速滚动
				break;
			default:
				break;
		}
		
		// 向下滚动到最后一个Item
		if(first > lastPosition){
			// Example: a drag starts with position 9 last visible and stops at 20. Since 20 > 9,
			// the next page loads if position 20 is the footer. Scrolling back up gives a smaller
			// value and never loads.
			boolean loadMore = false;
			try{
				loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
			}catch(Exception e){}
			
			if(loadMore){
				// 抓取数据
				footerText.setText("载入中...");
				footerProgress.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
				loading = true;
				// Type 1 matches MODE_MORE.
				loadSearchPage(keyword, 1);
			}
		}
	}

}
