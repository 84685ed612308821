/*
 * Shows a paged list of the user's comments with pull-to-refresh and a load-more footer. Each load
 * runs on a CommentLoadThread, which posts its result to resultHandler, and that handler updates
 * items, pageNo, listState and the footer on the main thread. The load mode is 1 for the first
 * load, 2 for a refresh and 3 for the next page, and it decides whether results replace or extend
 * items. The loading flag blocks a second load-more while one is in flight, and an update
 * broadcast reloads page one through reloadHandler.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.user.ui.EvaluateManageActivity;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class CommentListFragment extends LoadingFragment implements
		AbsListView.OnScrollListener, OnRefreshListener {
	protected PullToRefreshListView listView;
	private View footerView;
	CommentAdapter adapter;
	/**
	 * Set by CommentResultHandler; the scroll handler loads another page only while it is 5.
	 */
	int listState;
	/**
	 * Shared with the adapter and the click listeners; only CommentResultHandler changes it.
	 */
	ArrayList items = new ArrayList();
	/**
	 * One-based page index: onRefresh and ReloadHandler reset it to 1, a load-more raises it, and
	 * a failed load-more lowers it again.
	 */
	int pageNo = 1;
	/**
	 * Set by CommentLoadThread.start and cleared by CommentResultHandler once a result has been
	 * applied.
	 */
	boolean loading = false;
	Handler resultHandler = new CommentResultHandler(this);
	int totalSize = 0;
	/**
	 * Written by the load thread from totalSize; the result handler compares it with pageNo to
	 * tell when the last page is shown.
	 */
	int pageCount = 0;
	protected CommentUpdateReceiver updateReceiver;
	TextView footerText;
	ProgressBar footerProgress;
	EvaluateManageActivity activity11;
	private View rootView;

	// 评价的页面更新
	Handler reloadHandler = new ReloadHandler(this);

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateReceiver = new CommentUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("zaldero.cn.UPDATEUIRECEIVER");
		// Registered here and unregistered in onDetach, so update broadcasts reach the list only
		// while it is attached.
		getActivity().registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an EvaluateManageActivity or this cast throws; activity11 is the
		// context used for inflation and intents.
		activity11 = (EvaluateManageActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.jobevaluate, null);
		bindViews(rootView);
		return rootView;
	}

	public void bindViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.Jobevaluate_listview);
		// 添加列表尾部加载更多
		footerView = LayoutInflater.from(activity11).inflate(R.layout.list_item_loadmore,
				null);
		footerText = (TextView) footerView.findViewById(R.id.tvTitle);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pbType);

		adapter = new CommentAdapter(this);
		// The footer shows the status text and progress bar that the result handler updates.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// The first load, in mode 1, starts as soon as the views are bound.
		loadComments(pageNo, resultHandler, 1);

	}

	public void loadComments(int pageNo, Handler myHandler, int dataLoadMode) {
		// 启动加载评价的线程
		new CommentLoadThread(this, dataLoadMode, myHandler, pageNo).start();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This fragment replaced the list's own scroll listener, so scroll events are passed back
		// to the list.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// Nothing to page while the list is empty, including the no-comments state.
		if (items.size() == 0)
			return;
		boolean scrollEnd = false;
		// Any exception while locating the footer leaves scrollEnd false, so no page is requested.
		try {
			if (view.getPositionForView(footerView) == view
					.getLastVisiblePosition()) {
				scrollEnd = true;
			}
		} catch (Exception ignored) {
		}
		// Loads the next page only when the footer is the last visible row, more pages remain and
		// no load is running; for example, with pageNo 2 this requests page 3 in mode 3, and a
		// failure steps pageNo back to 2.
		if ((scrollEnd) && (listState == 5) && (!loading)) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageNo += 1;
			loadComments(pageNo, resultHandler, 3);
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// A refresh always restarts at page one in mode 2, which replaces the items and ends the
		// refresh header in the result handler.
		pageNo = 1;
		loadComments(pageNo, resultHandler, 2);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (updateReceiver != null)
			getActivity().unregisterReceiver(updateReceiver);
	}
}
