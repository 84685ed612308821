/*
 * Shows a hunter's comment list with pull-to-refresh and paging. initViews starts the first load;
 * CommentLoader fetches a page of 10 on a worker thread and posts the result to
 * CommentLoadHandler, which updates the shared comments list, footer state and footer text on the
 * main thread. Scrolling the footer into view while footerState is 5 loads the next page, while a
 * pull or an update broadcast reloads page 1. The loading flag, pageNo and pageCount are shared
 * with those classes and keep the scroll path from starting a second page request.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;
import zaldero.cn.hunter.EvaluateManageActivity;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class CommentListFragment2 extends LoadingFragment implements
		OnScrollListener, OnRefreshListener {

	private View footerView;
	private View rootView;
	/**
	 * Owned here but filled only by CommentLoadHandler; CommentAdapter and CommentClickListener
	 * read it by position.
	 */
	ArrayList<Candidate> comments = new ArrayList<Candidate>();
	CommentAdapter adapter;

	protected PullToRefreshListView listView;
	/**
	 * Page numbers start at 1; onScrollStateChanged increments this before a next-page load, and
	 * CommentLoadHandler rolls it back if that load fails.
	 */
	int pageNo = 1;
	// footer state: 4 all loaded, 5 more can be loaded, 6 no data
	int footerState;
	/**
	 * Set true by CommentLoader's constructor and cleared by CommentLoadHandler; only the scroll
	 * trigger checks it.
	 */
	boolean loading = false;
	Handler loadHandler = new CommentLoadHandler(this);

	TextView footerText;
	ProgressBar footerProgress;

	/**
	 * Set in onAttach; serves as the context for inflating views and for the loader's HTTP call
	 * and settings lookup.
	 */
	EvaluateManageActivity evaluateActivity;
	protected CommentUpdateReceiver receiver;
	int totalCount = 0;
	/**
	 * Written by CommentLoader from totalSize; when it equals pageNo, the handler marks the list
	 * fully loaded.
	 */
	int pageCount = 0;

	Handler refreshHandler;

	public CommentListFragment2() {
		super();
		// The no-argument Handler binds to the looper of the thread that constructs the fragment.
		refreshHandler = new RefreshHandler(this);
	}

	// loadType: 1 first load, 2 refresh, 3 next page
	public void loadComments(int pageNo, Handler handler, int loadType) {
		// Each call starts a new thread. The caller sets pageNo first, and loadType comes back in
		// arg1 so the handler knows whether to replace or append.
		new CommentLoader(this, loadType, handler, pageNo).start();
	}

	public void initViews(View rootView) {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.discover_pull_refresh_list);
		footerView = LayoutInflater.from(evaluateActivity).inflate(
				R.layout.discover_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		adapter = new CommentAdapter(this);
		// The footer also serves as the load-more trigger checked in onScrollStateChanged.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		loadComments(pageNo, loadHandler, 1);
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1; type 2 makes the handler replace the list and close
		// the pull header.
		pageNo = 1;
		loadComments(pageNo, loadHandler, 2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		receiver = new CommentUpdateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("zaldero.cn.UPDATEUIRECEIVER");
		// The receiver triggers a page-1 reload through refreshHandler and is unregistered in
		// onDetach.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		evaluateActivity = (EvaluateManageActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_evaluate_list, null);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// receiver stays null if onActivityCreated never ran, so there is nothing to unregister.
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull-to-refresh list can track its own header state.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// With an empty list there is no next page to fetch, so the footer check is skipped.
		if (comments.size() == 0) {
			return;
		}
		boolean isLoadAll = false;
		try {
			// True when the footer row is the last visible position, meaning the user reached the
			// end; any exception counts as not at the end.
			isLoadAll = (view.getPositionForView(footerView) == view
					.getLastVisiblePosition());
		} catch (Exception e) {
			isLoadAll = false;
		}
		// Only state 5 starts paging, and the loading flag blocks a second request while one is
		// running. Example: with pageNo 2 and pageCount 3, the footer becomes visible, pageNo
		// becomes 3 and a type-3 load appends.
		if (isLoadAll && footerState == 5) {
			if (!loading) {
				listView.setTag(7);
				footerText.setText("载入中...");
				footerProgress.setVisibility(View.VISIBLE);
				pageNo++;
				loadComments(pageNo, loadHandler, 3);
			}
		}
	}
}
