/*
 * Shows a poster's profile header above a pull-to-refresh list of that poster's other job posts.
 * PostLoadThread fetches both on a background thread: the profile goes to UserInfoHandler, which
 * fills the header views, and the post list goes to PostListHandler, which fills the shared posts
 * list that PostFilterAdapter displays. The loading flag, listState and the footer views are state
 * shared among these classes. The direction number passed to loadPosts tells PostListHandler
 * whether to replace the list (1 first load, 2 refresh) or append to it (3 load more). Picking a
 * post sends its id back to the host activity.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.user.ui.PostDetailFragmentActivity;
import zaldero.cn.util.ImageLoader;
import zaldero.cn.util.LogUtil;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

import org.json.JSONObject;

public class OtherPostFragment extends LoadingFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	private View rootView;
	PostDetailFragmentActivity detailActivity;
	PullToRefreshListView listView;
	private View headerView;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Set by PostListHandler: 4 loaded, 5 failed, 6 empty; only state 5 lets scrolling to the
	 * footer retry.
	 */
	int listState;
	PostFilterAdapter adapter;

	TextView nameView;
	TextView scoreView;
	TextView jobDateView;
	TextView viewCountView;
	TextView productView;
	TextView jobView;

	TextView descView;
	TextView postCountView;

	ImageView avatarView;
	ImageLoader imageLoader;

	/**
	 * Rows shown by the adapter, each a PersonalInfo built by PostLoadThread; changed only from
	 * PostListHandler.
	 */
	List posts = new ArrayList();
	private int page = 1;
	/**
	 * True from the moment a PostLoadThread is built until PostListHandler handles its result; it
	 * blocks a second load from the footer.
	 */
	boolean loading = false;
	private boolean hasMore = false;

	Handler userInfoHandler = new UserInfoHandler(this);

	private Handler postListHandler = new PostListHandler(this);

	/**
	 * Starts one background load; only the handler and direction reach the thread, which copies
	 * direction into the result message's arg1.
	 */
	public void loadPosts(int mode, Handler handler, int direction) {
		PostLoadThread loadThread = new PostLoadThread(this, handler, direction);
		loadThread.start();
	}

	@Override
	public void onRefresh() {
		// A refresh resets the page count and asks for the list to be replaced (direction 2).
		page = 1;
		loadPosts(page, postListHandler, 2);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.debug("WuerbaOtherPostFragment==>", "onAttach");
		detailActivity = (PostDetailFragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug("WuerbaOtherPostFragment==>", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.debug("WuerbaOtherPostFragment==>", "onCreateView");
		rootView = inflater.inflate(R.layout.other_post_list, null);
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar));
		
		headerView = LayoutInflater.from(detailActivity).inflate(
				R.layout.other_post_header, null);

		nameView = (TextView) headerView.findViewById(R.id.userName);
		scoreView = (TextView) headerView.findViewById(R.id.score);
		avatarView = (ImageView) headerView.findViewById(R.id.userIcon);
		jobDateView = (TextView) headerView.findViewById(R.id.jobDate);
		viewCountView = (TextView) headerView.findViewById(R.id.viewCount);
		productView = (TextView) headerView.findViewById(R.id.product);
		jobView = (TextView) headerView.findViewById(R.id.function);

		descView = (TextView) headerView.findViewById(R.id.selfDescription);
		postCountView = (TextView) headerView.findViewById(R.id.postCount);

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.other_post_list);
		listView.addHeaderView(headerView);
		adapter = new PostFilterAdapter(this, detailActivity);
		listView.setAdapter(adapter);
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.list_load_more, null);
		footerText = (TextView) footerView.findViewById(R.id.list_load_more_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_load_more_progress);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// The first load starts here with direction 1, which replaces the list contents.
		loadPosts(1, postListHandler, 1);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// the first two rows are headers
		if (position == 0 || position == 1 || view == footerView) {
			return;
		}
		// Data row indexes are shifted by the two header rows, so position 2 maps to posts[0]. The
		// birthplace field holds the post id set by PostLoadThread, and clearing the cached detail
		// makes the detail fragment load the new post on resume.
		PersonalInfo info = (PersonalInfo) posts.get(position - 2);
		detailActivity.setPostId(info.getBirthplace());
		detailActivity.setPostDetail((JSONObject) null);
		detailActivity.showPostDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug("WuerbaOtherPostFragment==>", "onStart");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Nothing to page through while the list is empty.
		if (posts.size() == 0) {
			return;
		}
		boolean isAtFooter = false;
		try {
			// Any exception here counts as not being at the footer.
			isAtFooter = view.getPositionForView(footerView) == view
					.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// reload when the footer is shown after a failed load
		if (isAtFooter && listState == 5
				&& loading == false) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// Direction 3 makes PostListHandler append the result to the current rows.
			page++;

			loadPosts(page, postListHandler, 3);
		}
	}
}
