/*
 * Shows a paged, pull-to-refresh list of hunters. onCreateView binds the views, attaches the
 * footer and adapter, checks for updates and requests page 1. Each load runs on HunterPageLoader,
 * which sets loading; HunterListHandler then updates hunters, loadState, page and the footer on
 * the main thread. The request type passes through as arg1: 1 for the first load, 2 for refresh, 3
 * for append. Scrolling the footer into view while loadState is 5 and nothing is loading requests
 * the next page.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.common.PreviewResumeActivity;
import zaldero.cn.common.model.Education;
import zaldero.cn.hunter.adapter.AltHunterItemAdapter;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class HunterListFragment extends LoadingFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	protected TextView cityText;
	protected PullToRefreshListView listView;
	
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	private Context context;

	AltHunterItemAdapter adapter;
	/**
	 * Holds Education rows; the adapter shares this same instance, so the handler's clear and
	 * addAll show after notifyDataSetChanged.
	 */
	ArrayList hunters = new ArrayList();
	protected View rootView;
	/**
	 * The last requested page. It is raised before an append request and lowered again by the
	 * handler if that request fails.
	 */
	int page = 1;

	/**
	 * The handler sets 4 when all rows are loaded, 5 when more can be fetched, and 6 when empty;
	 * only 5 allows paging.
	 */
	int loadState; // 加载状态
	// true:正在加载数据 false:未加载数据
	boolean loading = false;
	// 事件处理器
	private Handler handler = new HunterListHandler(this);

	// 检查版本更新
	private void checkUpdate() {
		MobclickAgent.onError(context);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(context);
	}
	
	public void setupListView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.pull_to_refresh_foot, null);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

		adapter = new AltHunterItemAdapter(context, hunters);

		// The footer is added before setAdapter, which older list views require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}

	/**
	 * 载入猎头人才库
	 */
	public void loadHunters(int page, Handler replyHandler, int msgType) {
		// msgType is returned as arg1, so the handler knows whether to replace or append.
		new HunterPageLoader(this, replyHandler, msgType, page).start();
	}

	public void bindViews(View source) {
		cityText = (TextView) source.findViewById(R.id.hunter_city);
		cityText.setOnClickListener(this);
		listView = (PullToRefreshListView) source.findViewById(R.id.hunter_list);
	}

	// 刷新前加载第1页
	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 and uses type 2, so the handler replaces the list and
		// completes the refresh.
		page = 1;
		loadHunters(page, handler, 2);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// setupListView and checkUpdate use this context; onAttach runs before onCreateView.
		this.context = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hunter_city:
			new MessageDialog(getActivity()).show("城市切换");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hunter_list, null);
		bindViews(rootView);
		setupListView();
		checkUpdate();
		loadHunters(1, handler, 1);
		return rootView;
	}

	// 查看名片
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Position 0 and the footer are ignored, and rows are offset by one: position 3 reads
		// hunters.get(2). getSchool holds the id that HunterPageLoader stored.
		if (position == 0 || view == footerView)
			return;
		Intent i = new Intent(getActivity(), PreviewResumeActivity.class);
		i.putExtra("userInfoId",
				((Education) hunters.get(position - 1)).getSchool());
		startActivity(i);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events are forwarded so the pull-to-refresh list keeps its own state.
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onScrollStateChanged(view, scrollState);
		// With no rows there is nothing to page past.
		if (hunters.size() == 0)
			return;
		boolean showingLast = false;
		try {
			// getPositionForView can throw when the footer is not attached; that case counts as
			// not showing.
			showingLast = view.getPositionForView(footerView) == view
					.getLastVisiblePosition();
		} catch (Exception e) {
			showingLast = false;
		}
		// For example, with loadState 5, page 2 and loading false, page is raised to 3 and
		// requested as type 3.
		if (showingLast && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			loadHunters(++page, handler, 3);
		}
	}
	
}
