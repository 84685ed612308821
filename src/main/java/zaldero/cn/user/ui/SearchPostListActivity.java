/*
 * Shows a paged, pull-to-refresh list of posts matching a SearchFilter passed as the "search"
 * extra. onCreate creates a SearchHistoryDao, sets up the title, reads the filter, then
 * initListView attaches an adapter over postList and loads page 1. A pull refresh resets pageIndex
 * to 1 and loads with type 2. Scrolling to the footer increments pageIndex and loads with type 3.
 * Both go through LoadPostPageThread with the shared handler. Tapping a row opens
 * PostDetailFragmentActivity for that post.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.common.model.SearchFilter;
import zaldero.cn.database.SearchHistoryDao;
import zaldero.cn.user.adapter.HtmlListAdapter;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class SearchPostListActivity extends BaseActivity implements OnClickListener, OnScrollListener, 
				OnItemClickListener, OnRefreshListener {

	Context context;

	private TextView titleText, closeButton;
	
	// 搜索条件
	SearchFilter searchCondition;
	SearchHistoryDao searchStore;
	
	// 职位列表
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	PullToRefreshListView listView;
	HtmlListAdapter postAdapter;
	
	/**
	 * pageIndex starts at 1 and is shared by refresh and load-more.
	 */
	int pageIndex = 1, scrollState;
	// 是否数据加载中
	boolean loading = false;
	// 列表数据
	List postList = new ArrayList();

	int lastItemCount = 0;
	int prevItemCount = 0;

	private Handler handler = new SearchPostHandler(SearchPostListActivity.this);

	private void initViews() {
		setContentView(R.layout.search_post_list);
		closeButton = (TextView) this.findViewById(R.id.title_close);
		closeButton.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.msg_box_title);
		titleText.setText("职位列表");
	}

	private void readSearchExtras() {
		if (getIntent().getExtras() != null) {
			searchCondition = (SearchFilter) 
					getIntent().getSerializableExtra("search");
		}
	}

	// 判断该记录是新添加一条还是，更新
	public String checkSearchChange(List cacheSearches,
			SearchFilter currentSearch) {
		// Returns at the first cached filter that matches: "none" when equals holds, "update" when
		// keyword, salary, gender, education, experience, area, work type and job type all match
		// but the page index differs. Otherwise it goes on, returning "add" if nothing matched or
		// the list is empty. Example: identical criteria at page 2 against a cached page 1 gives
		// "update".
		for (Iterator iterator = cacheSearches.iterator(); iterator.hasNext();) {
			SearchFilter cacheSearch = (SearchFilter) iterator.next();
			// 筛选条件全部相同，没有变化 | 只改变页码 | 增加一条数据
			if (cacheSearch.equals(currentSearch)) {
				return "none";
			} else if (cacheSearch.getKeyword().equals(currentSearch.getKeyword())
					&& cacheSearch.getSalary()
							.equals(currentSearch.getSalary())
					&& cacheSearch.getGender()
							.equals(currentSearch.getGender())
					&& cacheSearch.getEducation().equals(
							currentSearch.getEducation())
					&& cacheSearch.getExperience().equals(
							currentSearch.getExperience())
					&& cacheSearch.getArea().equals(currentSearch.getArea())
					&& cacheSearch.getWorkType().equals(
							currentSearch.getWorkType())
					&& cacheSearch.getJobType().equals(
							currentSearch.getJobType())
					&& cacheSearch.getPageIndex() != currentSearch
							.getPageIndex()) {
				return "update";
			}
		}
		return "add";
	}

	// 加载数据，type 2 刷新 3 加载
	public void loadPostPage(int pageIndex, Handler handler, int type) {
		// Each call starts a new thread, handing it this activity, the load type, the given
		// handler and the page number.
		LoadPostPageThread thread = 
				new LoadPostPageThread(SearchPostListActivity.this, type, handler, pageIndex);
		thread.start();
	}
	
	// 刷新
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadPostPage(pageIndex, handler, 2);
	}

	// 初始化职位列表
	public void initListView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.progress_footer,	null);
		footerText = (TextView) footerView.findViewById(R.id.load_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_prog);
		postAdapter = new HtmlListAdapter(this, postList);
		listView = (PullToRefreshListView) findViewById(R.id.setting_listview);
		// The footer is added before setAdapter, which older ListView versions require for footer
		// rows to appear.
		listView.addFooterView(footerView);
		listView.setAdapter(postAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// 刷新监听事件
		listView.setOnRefreshListener(this);
		// 初始化数据
		loadPostPage(pageIndex, handler, 3);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_close:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = SearchPostListActivity.this;
		searchStore = new SearchHistoryDao(context);
		initViews();
		readSearchExtras();
		initListView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// ListView 数据
		if (position != 0 && view != footerView) {
			// Position 0 is never a data row, so the data index is position - 1, and footer taps
			// are ignored; the "postId" extra comes from getBirthplace.
			Intent intent = new Intent(context, PostDetailFragmentActivity.class);
			intent.putExtra("postId",
					((PersonalInfo) postList.get(position - 1)).getBirthplace());
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, 
			int visibleItemCount,int totalItemCount) {
		// Forwards scroll events because this activity replaced the list as its own scroll
		// listener, and the pull-to-refresh list still needs them.
		listView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	// 滚动到底部时加载更多
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		if (postList.size() == 0) // 没有数据
			return;
		boolean loadMore = false;
		try {
			// The footer counts as reached when its position equals the last visible position; any
			// exception while resolving it counts as not reached.
			if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
				loadMore = true;
			}
		} catch (Exception e) {
			loadMore = false;
		}
		// Besides reaching the footer, loading needs the field scrollState, not the parameter, to
		// equal 5 and no load in progress.
		if (loadMore && this.scrollState == 5 && !loading) {
			listView.setTag(7);
			// 底部显示,正在加载中
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// The page is advanced before the request is made, so from page 1 this asks for page
			// 2.
			pageIndex++;
			loadPostPage(pageIndex, handler, 3);
		}
	}

}
