/*
 * Shows a paged list of resumes for one action code sent to the server, with a footer row that
 * loads further pages. onCreateView builds the list and loads page 1; a scroll that stops with the
 * footer as the last visible row loads the next page. ResumeListLoader fetches on its own thread,
 * and ResumeListHandler updates items, loadState, the footer and loading on the main thread.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.common.PreviewResumeActivity;
import zaldero.cn.common.model.JobPreference;
import zaldero.cn.user.fragment.LoadingFragment;

/**
 * "已推荐职位的简历": paged list of the resumes this hunter recommended to a position. The other
 * lists of ResumeManageActivity (downloaded, collected, noted) are this list with another action
 * code: 1 recommended, 2 collected, 3 downloaded (the actions of recommendPos.ajax), 4 noted.
 * A row opens the resume.
 */
public class RecommendedResumeFragment extends LoadingFragment implements
		AbsListView.OnScrollListener {
	protected ListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	HunterListAdapter adapter;
	Context context;
	ArrayList<JobPreference> items = new ArrayList<JobPreference>();
	/**
	 * Fixed per instance: the public no-argument constructor gives 1, and each subclass passes its
	 * own code.
	 */
	final String action;
	// 4 all pages loaded, 5 more can be loaded, 6 no data
	int loadState;
	int pageNo = 1;
	int totalPages = 0;
	/**
	 * Set by ResumeListLoader and cleared by ResumeListHandler, so a scroll during a load starts
	 * nothing.
	 */
	boolean loading = false;
	Handler loadHandler = new ResumeListHandler(this);

	public RecommendedResumeFragment() {
		this("1");
	}

	RecommendedResumeFragment(String action) {
		super();
		this.action = action;
	}

	// loadType: 1 first load, 3 next page
	final void loadPage(int pageNo, int loadType) {
		new ResumeListLoader(this, loadHandler, loadType, pageNo).start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.resume_comm_list, null);
		listView = (ListView) rootView.findViewById(R.id.listView);
		footerView = LayoutInflater.from(context).inflate(R.layout.load_more,
				null);
		footerText = (TextView) footerView
				.findViewById(R.id.loadmore_text_noresult);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.progressBar);
		listView.addFooterView(footerView);
		adapter = new HunterListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer is a list row too, so its click is skipped; its position equals
				// items.size() and would be out of range for items.
				if (view != footerView) {
					Intent it = new Intent(getActivity(),
							PreviewResumeActivity.class);
					// With no header views, the position equals the index into items.
					it.putExtra("userInfoId", items.get(position).getTag());
					startActivity(it);
				}
			}
		});
		// Reset to 1 because onCreateView runs again whenever the view is recreated, and the list
		// then starts over.
		pageNo = 1;
		loadPage(pageNo, 1);
		return rootView;
	}

	/**
	 * Paging is driven from onScrollStateChanged alone, so this does nothing.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (items.size() == 0) {
			return;
		}
		boolean lastItem = false;
		try {
			// An exception from getPositionForView leaves lastItem false, so no page loads.
			lastItem = view.getPositionForView(footerView) == view
					.getLastVisiblePosition();
		} catch (Exception ex) {
		}
		if (lastItem && loadState == 5 && !loading) {
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			pageNo++;
			loadPage(pageNo, 3);
		}
	}
}
