/*
 * Fragment that lists the posts of one forum block, loading them page by page on background
 * threads. loadPosts starts a PostLoadTask, whose message goes through BlockHandler to showData on
 * the main thread, and showData rebuilds or extends the shared posts list and refreshes the
 * adapter. Next pages are triggered by scroll events that find the footer row on screen;
 * pull-to-refresh and a "1" in setting 18 trigger full reloads. Follow taps go through
 * AttentionClickListener to FollowTask or UnfollowTask, and BlockHandler applies their results to
 * attentionIcon and block.
 */
package zaldero.cn.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.adapter.BlockPostAdapter;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.emoticon.BundleCallback;
import zaldero.cn.bbs.emoticon.ViewClickCallback;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.PullToRefreshListView;

public class BlockDetailFragment extends LoadingFragment implements AbsListView.OnScrollListener, BundleCallback {
	/**
	 * Backing list of the adapter; each rebuild puts two empty HotBbsBean entries first, so loaded
	 * posts start at index 2.
	 */
	List posts;
	/**
	 * topPosts and posts2 hold the lists taken from the last result bundle; PostLoadTask clears
	 * them before the next request.
	 */
	List topPosts;
	List posts2;
	
	ImageView attentionIcon;
	View footerView;
	Activity hostActivity;
ZhiyouBlockBean block;
	private final String userId = "0";
	private LayoutInflater inflater;
	private View rootView;
	PullToRefreshListView listView;
	private boolean pending = false;
	private BlockPostAdapter adapter;
	private final String emptyValue = "0";
	/**
	 * Blocks further next-page loads from scrolling until showData runs, which resets it for every
	 * result, including failures that arrive as showData(null).
	 */
	private boolean isLoading = false;
	private boolean firstLoad = true;
	/**
	 * Last visible position recorded when a touch scroll starts; the position at rest is compared
	 * with it to detect a downward scroll.
	 */
	private int lastVisibleItem = -1;
	private TextView loadingText;
	private ProgressBar loadingBar;
	private ViewClickCallback attentionListener = new AttentionClickListener(
			BlockDetailFragment.this);
	Handler handler = new BlockHandler(BlockDetailFragment.this);

	private void initViews() {

		try {
			block = (ZhiyouBlockBean) getArguments().getSerializable("block");
			
		} catch (Exception e) {

		}

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.block_detail_listview);
		footerView = inflater.inflate(R.layout.zhiyou_loadingbar, null);
		loadingText = (TextView) footerView.findViewById(R.id.loading_desc);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.loading_bar);
		// The footer serves both as the progress row for next-page loads and as the end marker
		// checked in onScrollStateChanged.
		listView.addFooterView(footerView);
		posts = new ArrayList();
		posts.add(new HotBbsBean());
		posts.add(new HotBbsBean());
		adapter = new BlockPostAdapter(hostActivity,
				posts, block, attentionListener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(new BlockRefreshListener(
				BlockDetailFragment.this));
		// The first load runs as soon as the views exist, with loadType 0.
		loadPosts(0);

	}

	// loadType: 0 initial load, 1 next page, 2 pull-to-refresh
	void loadPosts(int loadType) {
		// Only the first call shows the blocking loading indicator; BlockHandler dismisses it on
		// whichever message comes back.
		if (firstLoad) {
			showLoading("正在登陆");
			firstLoad = false;
		}
		new Thread(new PostLoadTask(BlockDetailFragment.this, loadType)).start();
	}

	/**
	 * Runs on the main thread from BlockHandler and takes over the lists the worker put in the
	 * bundle. A null bundle only hides the footer. Missing or empty counts default to "0".
	 */
	void showData(Bundle b) {
		isLoading = false;
		if (b == null) {
			footerView.setVisibility(View.GONE);
			listView.onRefreshComplete(false);
		} else {
			String commentCount = b.getString("replyCt");
			String xiejuUserCount = b.getString("userCt");
			String attentionState = b.getString("attention");

			if (commentCount == null || "".equals(commentCount)) {
				commentCount = "0";
			}
			if (xiejuUserCount == null || "".equals(xiejuUserCount)) {
				xiejuUserCount = "0";
			}
			if (attentionState == null || "".equals(attentionState)) {
				attentionState = "0";
			}
			block.setComments(commentCount);
			block.setUsers(xiejuUserCount);
			block.setIs_attentioned(attentionState);
			topPosts = (List) b.getSerializable("topPosts");
			posts2 = (List) b.getSerializable("posts");
			adapter.setTopPosts(topPosts);
			switch (b.getInt("loadType")) {
			case 0:
				// An initial load with no posts keeps the current rows, placeholders included.
				if (posts2 != null && posts2.size() > 0) {
					posts.clear();
					posts.add(new HotBbsBean());
					posts.add(new HotBbsBean());
					posts.addAll(posts2);
				}
				footerView.setVisibility(View.GONE);
				break;
			case 1:
				if (posts2 != null && posts2.size() > 0) {
					// A next page is appended after the existing rows: 2 placeholders plus 10
					// posts plus 10 more gives 22 rows.
					posts.addAll(posts2);
				}
				footerView.setVisibility(View.GONE);
				break;
			case 2:

				// A refresh rebuilds the list even when the reply has no posts, and tells the
				// header whether new data arrived.
				posts.clear();
				posts.add(new HotBbsBean());
				posts.add(new HotBbsBean());
				if (posts2 != null && posts2.size() > 0) {
					posts.addAll(posts2);
					listView.onRefreshComplete(true);
				} else {
					listView.onRefreshComplete(false);
				}
				footerView.setVisibility(View.GONE);
				break;

			}
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * Logged in means setting 3 holds anything other than "-1".
	 */
	boolean isLoggedIn() {
		return !"-1".equals(PrefsHelper
				.getSettingValue(hostActivity, 3));
		
	}

	/**
	 * The loading indicator shown here is dismissed by BlockHandler when the task's message
	 * arrives.
	 */
	void followBlock(String forumId) {
		showLoading(getString(R.string.network_doing));
		new Thread(new FollowTask(BlockDetailFragment.this, forumId)).start();
	}

	void unfollowBlock(String forumId) {
		showLoading(getString(R.string.network_doing));
		new Thread(new UnfollowTask(BlockDetailFragment.this, forumId)).start();
	}

	void openLogin() {
		startActivity(new Intent(hostActivity, LoginActivity.class));
	}

	/**
	 * Any bundle delivered through this callback only triggers a fresh initial load; its contents
	 * are ignored.
	 */
	@Override
	public void onBundle(Bundle bundle) {
		loadPosts(0);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("---all---fragment--", "---all---fragment--");
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.block_detial_listview, null);
		initViews();
		return rootView;
	}

	/**
	 * A "1" in setting 18 forces one refresh-style reload, and the flag is then reset to an empty
	 * string so later resumes skip it.
	 */
	public void onResume() {
		super.onResume();
		if ("1".equals(PrefsHelper.getSettingValue(hostActivity,
				18))) {
			loadPosts(2);
			PrefsHelper.setSettingValue(hostActivity,
					18, "");
		}
		
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll positions are forwarded so the pull-to-refresh list can track its header.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Next-page detection runs only while no load is in flight.
		if (!isLoading) {
			int tmpLastVisibleItem = -1;
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				tmpLastVisibleItem = view.getLastVisiblePosition();
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				lastVisibleItem = view.getLastVisiblePosition();
				break;
			default:
				break;

			}
			// Only the idle state sets tmpLastVisibleItem, so only a scroll that comes to rest can
			// start a load; for example, a touch scroll starting at 8 that settles at 12 passes
			// because 12 > 8.
			if (tmpLastVisibleItem > lastVisibleItem) {

				boolean isEnd = false;
				try {
					// The end of the list counts as reached when the footer is the last visible
					// row; a failure in getPositionForView counts as not at the end.
					if (view.getPositionForView(footerView) == view
							.getLastVisiblePosition()) {
						isEnd = true;
					}
				} catch (Exception e) {
					isEnd = false;
				}
				if (isEnd) {
					footerView.setVisibility(View.VISIBLE);
					isLoading = true;
					loadPosts(1);
				}
			}
		}
	}
}
