package zaldero.cn.user.fragment;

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
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.user.adapter.HtmlListAdapter;
import zaldero.cn.user.ui.PostDetailFragmentActivity;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

/**
 * The job seeker's home page: the positions in one of four orders (sortType 0 newest, 1 highest
 * salary, 2 most viewed, 3 best hunter credit), loaded by JobSearchThread into a pull-to-refresh
 * list. The sort button opens the orders (PositionAdapter over items and subtitles); a row opens
 * the position's detail.
 */
public class PendingTaskFragment extends LoadingFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	Context context;
	int sortType = 0;
	boolean loading = false;
	int totalCount = 0;
	/** Sort names, indexed by sortType; subtitles line up with them. */
	List items = new ArrayList();
	String[] subtitles = { "按发布时间排序", "按年薪从高到低排序", "按浏览次数排序", "按猎头信用排序" };
	ArrayList positions = new ArrayList();
	HtmlListAdapter adapter;
	PositionAdapter sortAdapter;
	PickerDialog sortDialog;
	PullToRefreshListView listView;
	TextView sortText;
	TextView footerText;
	ProgressBar footerProgress;
	private View footerView;
	private View rootView;
	Handler handler = new JobSearchHandler(this);

	/**
	 * requestTag comes back as arg1: 1 a new order (or the first load), 2 a pull refresh.
	 */
	public void loadPositions(int requestTag) {
		new JobSearchThread(this, handler, requestTag).start();
	}

	/**
	 * Called by SortItemClickListener with the chosen row.
	 */
	void selectSort(int index) {
		sortDialog.dismiss();
		if (index == sortType || loading)
			return;
		sortType = index;
		sortText.setText((CharSequence) items.get(index));
		footerText.setText("载入中...");
		footerProgress.setVisibility(View.VISIBLE);
		loadPositions(1);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		items.clear();
		items.add("最新职位");
		items.add("高薪职位");
		items.add("热门职位");
		items.add("信誉猎头");
		rootView = inflater.inflate(R.layout.post_view, null);
		sortText = (TextView) rootView.findViewById(R.id.post_sort_text);
		sortText.setText((CharSequence) items.get(sortType));
		sortText.setOnClickListener(this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.post_listview);
		footerView = LayoutInflater.from(context).inflate(R.layout.list_load_more, null);
		footerText = (TextView) footerView.findViewById(R.id.list_load_more_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_load_more_progress);
		adapter = new HtmlListAdapter(context, positions);
		sortAdapter = new PositionAdapter(this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		footerText.setText("载入中...");
		loadPositions(1);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_sort_text:
			sortDialog = new PickerDialog(context, R.style.dialog_center, R.layout.dialog_listview);
			sortDialog.showCentered();
			((TextView) sortDialog.getContentView().findViewById(R.id.dialog_title_text)).setText("职位排序");
			ListView sortList = (ListView) sortDialog.getContentView().findViewById(R.id.dialog_content_listview);
			sortAdapter.setSelectedIndex(sortType);
			sortList.setAdapter(sortAdapter);
			sortList.setOnItemClickListener(new SortItemClickListener(this));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position 0 is the refresh header
		if (position == 0 || view == footerView)
			return;
		Intent intent = new Intent(context, PostDetailFragmentActivity.class);
		intent.putExtra("postId", ((PersonalInfo) positions.get(position - 1)).getBirthplace());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadPositions(2);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// JobSearchThread sends every position at once, so there is no next page to load.
		listView.onScrollStateChanged(view, scrollState);
	}
}
