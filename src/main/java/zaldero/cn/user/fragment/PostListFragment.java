/*
 * Shows an author's profile header above a pull-to-refresh list of that author's posts.
 * PostLoadThread2 fetches the profile and the posts in one request. It sends the profile to
 * UserInfoHandler2, which fills the header, and the post list to PostListHandler2, which updates
 * posts, listState and the footer and clears loading. onCreateView starts the first load as mode
 * 1, a pull to refresh uses mode 2 and scrolling to the footer uses mode 3. Tapping a post hands
 * its id to the activity and switches to the first tab.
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
import zaldero.cn.user.ui.HunterCommPostDetailActivity;
import zaldero.cn.util.ImageLoader;
import zaldero.cn.util.LogUtil;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

import org.json.JSONObject;

public class PostListFragment extends LoadingFragment
	implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	public void loadPosts(int page, Handler handler, int mode) {
		new PostLoadThread2(this, mode, handler).start();
	}

	TextView descView;
	ImageView avatarView;
	TextView scoreView;
	TextView nameView;
	TextView footerText;
	private View footerView;
	TextView productView;
	TextView jobView;
	ProgressBar footerProgress;
	TextView postCountView;
	private boolean hasMore = false;
	private View headerView;
	TextView jobDateView;
	TextView viewCountView;
	JobListAdapter adapter;
	HunterCommPostDetailActivity detailActivity;
	/**
	 * Holds the PersonalInfo items built by PostLoadThread2; PostListHandler2 replaces or extends
	 * this list before notifying the adapter.
	 */
	List posts = new ArrayList();
	/**
	 * True from the moment a PostLoadThread2 is constructed until PostListHandler2 applies its
	 * reply. While it is true, scrolling does not start a second load.
	 */
	boolean loading = false;
	Handler userInfoHandler = new UserInfoHandler2(this);
	/**
	 * Set by PostListHandler2: 4 after a successful reply, 5 after an error, 6 when no posts are
	 * held. Only state 5 lets scrolling request more.
	 */
	int listState;
	/**
	 * Reset to 1 by a refresh and raised by one for each load-more.
	 */
	private int page = 1;
	PullToRefreshListView listView;
	private Handler postListHandler = new PostListHandler2(this);
	private View rootView;
	ImageLoader imageLoader;
	@Override
	public void onRefresh() {
		this.page = 1;
		loadPosts(this.page, this.postListHandler, 2);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.debug("OtherPostFragment==>", "onAttach");
		this.detailActivity = (HunterCommPostDetailActivity)activity;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LogUtil.debug("OtherPostFragment==>", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug("OtherPostFragment==>", "onCreateView");
		this.rootView = layoutInflater.inflate(R.layout.hunter_inf_job_list, null);
		this.imageLoader = new ImageLoader(
				BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.defaultavatarpic));

		this.headerView = LayoutInflater.from(this.detailActivity).inflate(R.layout.hunter_inf_job_list_header, null);
		this.nameView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_name));
		this.scoreView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_score));
		this.avatarView = ((ImageView) this.headerView.findViewById(R.id.hunter_inf_iv_avatar));
		this.jobDateView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_total_byear));
		this.viewCountView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_total_views));
		this.productView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_product_exp));
		this.jobView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_job_exp));
		this.descView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_desc));
		this.postCountView = ((TextView) this.headerView.findViewById(R.id.hunter_inf_tv_total_post));
		this.listView = ((PullToRefreshListView) this.rootView.findViewById(R.id.hunter_inf_lv_list));
		// The info header comes after the list's own refresh header, which is why onItemClick
		// subtracts 2 from the position.
		this.listView.addHeaderView(this.headerView);
		this.adapter = new JobListAdapter(this, this.detailActivity);
		this.listView.setAdapter(this.adapter);
		this.footerView = LayoutInflater.from(this.activity).inflate(
				R.layout.contact_loading_footer, null);
		this.footerText = ((TextView) this.footerView
				.findViewById(R.id.contact_loading_footer_tv));
		this.footerProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.contact_loading_footer_pb));
		this.listView.addFooterView(this.footerView);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnScrollListener(this);
		this.listView.setOnRefreshListener(this);
		// Mode 1 is the initial load: the handler replaces the posts without touching the refresh
		// header.
		loadPosts(1, this.postListHandler, 1);
		return this.rootView;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// positions 0 and 1 are the refresh header and the info header
		if ((position != 0) && (position != 1) && (view != this.footerView)) {
			this.detailActivity.setPostId(((PersonalInfo) this.posts
					.get(position - 2)).getBirthplace());
			this.detailActivity.setDetail((JSONObject) null);
			this.detailActivity.showFirstTab();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug("OtherPostFragment==>", "onStart");
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The fragment is registered as the list's scroll listener, so it passes each event back
		// for the pull-to-refresh list to track.
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.listView.onScrollStateChanged(view, scrollState);
		// With no posts there is nothing to page from, so load-more is skipped.
		if (this.posts.size() == 0) {
			return;
		}
		boolean atFooter = false;
		// Any exception here leaves atFooter false, so no load starts.
		try {
			atFooter = view.getPositionForView(this.footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// More posts are requested only after a failed load (state 5), when the footer is the last
		// visible row and no request is pending. The reply is then appended as mode 3.
		if (atFooter && (this.listState == 5)
				&& (!this.loading)) {
			this.listView.setTag(Integer.valueOf(7));
			this.footerText.setText("载入中...");
			this.footerProgress.setVisibility(View.VISIBLE);
			this.page += 1;
			loadPosts(this.page, this.postListHandler, 3);
		}
	}
}
