/*
 * Post list for one forum block, built the same way as EssenceFragment but wired to
 * LatestPostLoader, LatestHandler, LatestAttendTask and ModuleOperateTask. Loads run on background
 * threads, and their replies reach showResult through the handler. showResult is the only place
 * that edits postList, which the adapter shares, and it redraws after each change. Scrolling onto
 * the footer asks for the next page, and the loading flag holds back further next-page requests
 * until that page's reply arrives.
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
import android.widget.AbsListView.OnScrollListener;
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

public class LatestFragment extends LoadingFragment implements AbsListView.OnScrollListener, BundleCallback {
	
	/**
	 * Set in onAttach and read by the worker tasks for preferences and HTTP calls, so it must be
	 * set before any load starts.
	 */
	Activity activity;
	
	Handler handler;
	
	private View rootView;
	
	private LayoutInflater inflater;
	
	PullToRefreshListView listView;
	
	View footerView;
	
	private TextView footerText;
	
	private ProgressBar footerProgress;
	
	ZhiyouBlockBean block;
	
	List postList;
	
	List<HotBbsBean> topPosts;
	
	List<HotBbsBean> posts;
	
	private boolean loading = false;
	
	private int lastPosition = -1;
	
	private BlockPostAdapter adapter;
	
	ImageView attentionButton;
	
	private final String queryType = "1";
	
	private final String sortType = "1";
	
	private ViewClickCallback attentionListener = new LatestAttentionListener(this);
	
	public LatestFragment() {
		// A Handler built without a Looper binds to the creating thread. The fragment must be
		// constructed on the main thread so that showResult and the messages run there.
		handler = new LatestHandler(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("---latest---fragment--", "---latest---fragment--");
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_posts, null);
		initViews();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Setting 18 holding "1" asks for a full reload. It is cleared right after, so each flag
		// triggers only one reload.
		String handle = PrefsHelper.getSettingValue(activity, 18);
		if ("1".equals(handle)) {
			// reload from the top, as on pull to refresh
			loadPage(2);
			PrefsHelper.setSettingValue(activity, 18, "");
		}
	}
	
	private void initViews() {
		try {
			// The block bean from the "block" argument supplies the forum id for every request and
			// receives the counts in showResult.
			block = (ZhiyouBlockBean) getArguments().getSerializable("block");
		} catch (Exception e) {}
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		footerView = inflater.inflate(R.layout.common_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		// The footer is added before setAdapter because older Android list views accept footers
		// only in that order.
		listView.addFooterView(footerView);
		postList = new ArrayList<HotBbsBean>();
		// postList always begins with two blank HotBbsBean entries. Every reset in showResult
		// adds both back before the real posts.
		postList.add(new HotBbsBean());
		postList.add(new HotBbsBean());
		adapter = new BlockPostAdapter(activity, postList, block, attentionListener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(new LatestRefreshListener(this));
		loadPage(0);
	}
	
	// loadType: 0 first load, 1 next page, 2 pull to refresh
	void loadPage(int loadType) {
		// Each call starts a new thread. Only next-page loads are held back by the loading flag.
		Thread t = new Thread(new LatestPostLoader(this, loadType));
		t.start();
	}
	
	void showResult(Bundle data) {
		if (data == null) {
			// loading is set only before a next-page load. Every reply to such a load reaches this
			// branch or case 1, and both clear the flag.
			loading = false;
			footerView.setVisibility(View.GONE);
			// Closes the refresh header with false and leaves the current posts in place, both
			// when the request failed and when the server sent "0".
			listView.onRefreshComplete(false);
		} else {
			String replyCt = data.getString("replyCt");
			String userCt = data.getString("userCt");
			String attention = data.getString("attention");
			// An empty count from the server is stored as "0", so the block never gets an empty
			// string.
			replyCt = replyCt == null || "".equals(replyCt) ? "0" : replyCt;
			userCt = userCt == null || "".equals(userCt) ? "0" : userCt;
			attention = attention == null || "".equals(attention) ? "0" : attention;
			block.setComments(replyCt);
			block.setUsers(userCt);
			block.setIs_attentioned(attention);
			topPosts = (List<HotBbsBean>) data.getSerializable("topPosts");
			posts = (List<HotBbsBean>) data.getSerializable("posts");
			adapter.setTopPosts(topPosts);
			switch (data.getInt("loadType")) {
			case 0:
				// A first load with no posts keeps whatever the list already held, which may be
				// just the two blank entries.
				if (posts != null && posts.size() > 0) {
					postList.clear();
					postList.add(new HotBbsBean());
					postList.add(new HotBbsBean());
					postList.addAll(posts);
				}
				footerView.setVisibility(View.GONE);
				break;
			case 1:
				loading = false;
				if (posts != null && posts.size() > 0) {
					// Appended posts go after the existing ones, so the last of them becomes the
					// anchor for the next page request.
					postList.addAll(posts);
				}
				footerView.setVisibility(View.GONE);
				break;
			case 2:
				// A refresh always clears the list. For example, 20 posts give 22 items, and an
				// empty reply leaves only the 2 blank entries.
				postList.clear();
				postList.add(new HotBbsBean());
				postList.add(new HotBbsBean());
				if (posts != null && posts.size() > 0) {
					postList.addAll(posts);
					listView.onRefreshComplete(true);
				} else {
					listView.onRefreshComplete(false);
					footerView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			// Called once after every branch, so the adapter redraws from the updated postList.
			adapter.notifyDataSetChanged();
		}
	}
	
	boolean isLoggedIn() {
		// Only setting 3 equal to "-1" counts as signed out; any other value, including null,
		// counts as signed in.
		return !"-1".equals(PrefsHelper.getSettingValue(activity, 3));
	}
	
	void attend(String forumId) {
		// LatestHandler calls dismissLoading first on whatever message arrives, which closes this
		// dialog.
		showLoading(getString(R.string.attend_doing));
		Thread t = new Thread(new LatestAttendTask(this, forumId));
		t.start();
	}
	
	void redirectToLogin() {
		startActivity(new Intent(activity, LoginActivity.class));
    }
	
	void unattend(String forumId) {
		// Opens the same loading dialog as attend before the unfollow thread starts.
		showLoading(getString(R.string.attend_doing));
		Thread t = new Thread(new ModuleOperateTask(this, forumId));
		t.start();
	}
	
	@Override
	public void onBundle(Bundle bundle) {
		// Any bundle delivered here triggers a fresh first load; its contents are not read.
		loadPage(0);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull-to-refresh list keeps tracking scrolling for its header.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		if (!loading) {
			// currentPosition stays -1 unless the list has just gone idle, so only the end of a
			// scroll can pass the comparison below.
			int currentPosition = -1;
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				currentPosition = view.getLastVisiblePosition();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// The last visible row when a touch scroll begins is the baseline for judging
				// where the scroll stops.
				lastPosition = view.getLastVisiblePosition();
				break;
			default:
				break;
			}
			// A page loads only if the scroll ended lower than it began. For example, last row 18
			// at touch and 21 at idle, with the footer at row 21, starts a next-page load.
			if (currentPosition > lastPosition) {
				boolean atBottom = false;
				try {
					// If this lookup throws, atBottom stays false and nothing loads.
					atBottom = view.getPositionForView(footerView) == view.getLastVisiblePosition();
				} catch (Exception e) {}
				if (atBottom) {
					// The spinner shows and loading is set before the thread starts, so later
					// scroll events are ignored until showResult clears the flag.
					footerView.setVisibility(View.VISIBLE);
					loading = true;
					loadPage(1);
				}
			}
		}
	}
	
}
