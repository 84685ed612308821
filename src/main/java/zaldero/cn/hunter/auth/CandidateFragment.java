/*
 * Shows candidate evaluations in a pull to refresh list whose footer row loads further pages.
 * onCreateView builds the list and starts the first load. Pull to refresh reloads page 1, and a
 * scroll that stops with the footer as the last visible row loads the next page when loadState is
 * 5 and no load is running. Loads run on CommentLoadThread2 and report back through loadHandler,
 * which lives on the main thread.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Context;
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
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

/**
 * "来自候选人的评价": evaluations that candidates wrote about this hunter (comment state 2), with
 * pull to refresh and paging. Each row can be made public or private (PublicChoiceListener).
 */
public class CandidateFragment extends LoadingFragment implements
		OnScrollListener, OnRefreshListener {

	private View footerView;
	private View rootView;
	ArrayList<Candidate> comments = new ArrayList<Candidate>();
	EvaluateAdapter adapter;

	protected PullToRefreshListView listView;
	int pageNo = 1;
	// footer state: 4 all loaded, 5 more can be loaded, 6 no data
	int loadState;
	/**
	 * Guards against starting a second page load while one is still running.
	 */
	boolean loading = false;
	Handler loadHandler = new CommentHandler(this);

	TextView footerText;
	ProgressBar footerProgress;

	Activity activity;
	Context context;
	PickerDialog pickerDialog;
	int totalCount = 0;
	int totalPages = 0;

	// loadType: 1 first load, 2 refresh, 3 next page
	public void loadComments(int pageNo, Handler handler, int loadType) {
		// Each call starts a new thread; loadType is passed along so the result can be told apart
		// as a first load, a refresh or a next page.
		new CommentLoadThread2(this, loadType, handler, pageNo).start();
	}

	public void initViews(View rootView) {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.discover_pull_refresh_list);
		// Uses activity, set in onAttach, which runs before onCreateView.
		footerView = LayoutInflater.from(activity).inflate(
				R.layout.discover_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_progress);
		adapter = new EvaluateAdapter(this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		loadComments(pageNo, loadHandler, 1);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		loadComments(pageNo, loadHandler, 2);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_evaluate_list, null);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull to refresh list can follow the scroll for its own pull gesture.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page, so only the forwarding above runs.
		if (comments.size() == 0) {
			return;
		}
		boolean isLoadAll = false;
		try {
			// If getPositionForView throws, the footer is treated as not visible and no page
			// loads.
			isLoadAll = (view.getPositionForView(footerView) == view
					.getLastVisiblePosition());
		} catch (Exception e) {
			isLoadAll = false;
		}
		if (isLoadAll && loadState == 5 && !loading) {
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// pageNo is raised before the request, so the thread asks for the next page.
			pageNo++;
			loadComments(pageNo, loadHandler, 3);
		}
	}
}
