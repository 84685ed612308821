/*
 * Shows a paged ranking list with a header that summarises one person's points, rank and post
 * counts. initView wires a pull-to-refresh list with a header and a footer, then starts a
 * RankInfoThread for page 1 with message code 1. Pulling to refresh reloads page 1 with code 2,
 * and scrolling to the footer requests the next page with code 3. Every thread is given the same
 * NewPopularPeopleHandler, built on this activity. fillHeader, popularPerson, dataList, loadState
 * and loading are visible to the package, and this class only reads loadState and loading after
 * they are initialised.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.PopularPersonInf;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

/**
 * 
 *新版人气榜
 */
public class NewPopularPeoplePlaceActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, OnRefreshListener {

	Context context;
	private TextView backButton;
	private TextView titleView;
	ProgressBar footerProgress;
	
	PullToRefreshListView listView;
	private View footerView,headerView;
	TextView footerText;

	/**
	 * The same list instance is handed to the adapter, so the adapter sees any change made to it.
	 */
	List dataList;
	PopularPeopleAdapter adapter;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * Read only in onScrollStateChanged, where the value 5 must be present before another page is
	 * requested; this class never assigns it.
	 */
	int loadState;
	/**
	 * Incremented before each next-page request and reset to 1 on refresh; for example, after two
	 * scroll loads it holds 3.
	 */
	int pageIndex = 1;
	boolean loading = false;

	private ZhiyouBlockBean block;
	
	/**
	 * Created when the field is initialised, before onCreate, and bound to this activity.
	 */
	private Handler handler = new NewPopularPeopleHandler(this);
	

	PopularPersonInf popularPerson;

	/**
	 * Each call starts a new thread; loadType receives the page number and what tells the initial
	 * load (1), refresh (2) and next page (3) apart.
	 */
	private void loadData(int loadType, Handler handler, int what) {
		RankInfoThread thread = new RankInfoThread(this, loadType, what, handler);
		thread.start();
	}

	private void initView() {
		context = this;
		// If the "block" extra is missing or is not a ZhiyouBlockBean, the cast failure is
		// swallowed and block stays null.
		readIntent();
		backButton = (TextView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		
		listView = (PullToRefreshListView)findViewById(R.id.listView);
		footerView = LayoutInflater.from(this).inflate(R.layout.widget_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.footerText);
		headerView = LayoutInflater.from(this).inflate(R.layout.popular_people_header, null);
		// Header and footer are added before setAdapter, which older Android list views require.
		listView.addHeaderView(headerView);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
		
		
		listView.addFooterView(footerView);

		titleView.setText(getString(R.string.popularPlaceTitle));
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);

		dataList = new ArrayList();
		adapter = new PopularPeopleAdapter(this, this, dataList);
		listView.setAdapter(adapter);

		// Done before the first load so that fillHeader has imageLoader and displayOptions ready.
		initImageLoader();
		loadData(pageIndex, handler, 1);
	}

	private void readIntent() {
		try {
			block = (ZhiyouBlockBean) this.getIntent().getSerializableExtra("block");
		} catch (Exception e) {
		}
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Uses the default user icon for empty, failed and loading states; RGB_565 keeps cached
		// avatars at two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_default_icon_user)
				.showImageOnFail(R.drawable.ic_default_icon_user).showImageOnLoading(R.drawable.ic_default_icon_user).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 填充头部显示用户信息
	 */
	final void fillHeader() {
		// Does nothing until a person has been set and the header inflated, so it is safe to call
		// before data arrives.
		if (popularPerson == null || headerView == null)
			return;

		((TextView) headerView.findViewById(R.id.memberName)).setText(popularPerson.getUserNickName());// 用户名
		((TextView) headerView.findViewById(R.id.memberCredits)).setText("总积分 " + popularPerson.getMyIntegral());// 总积分
		((TextView) headerView.findViewById(R.id.memberRank)).setText(popularPerson.getMyRank());// 排行
		((TextView) headerView.findViewById(R.id.postCount)).setText(popularPerson.getMyPostsCount());// 主题数
		((TextView) headerView.findViewById(R.id.replyCount)).setText(popularPerson.getMyReplyCount());// 回复数
		((ImageView) headerView.findViewById(R.id.memberLevel)).setImageResource(EmojiUtils.getEmojiDrawableId(popularPerson.getUserPermitLevel()));

		ImageView photo = (ImageView) headerView.findViewById(R.id.memberIcon);
		// If displaying the avatar fails, the error is ignored and the header keeps the default
		// icon.
		try {
			imageLoader.displayImage(popularPerson.getUserAttachPath(), photo, displayOptions);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_popularpeople);
		initView();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll events are passed to the list widget itself, which tracks its own pull-to-refresh
		// state.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		listView.onScrollStateChanged(view, scrollState);
		listView.onScrollStateChanged(view, scrollState);

		// Paging stays off until the first page has filled the list.
		if (dataList.size() == 0) {
			return;
		}
		boolean atButtom = false;
		try {
			// The list is at the bottom when the footer's position equals the last visible
			// position; any exception leaves this false.
			atButtom = view.getPositionForView(footerView) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// A new page needs all three: the footer in view, loadState equal to 5, and no load in
		// progress; pageIndex is raised first, so from page 1 the request is for page 2.
		if (atButtom && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			loadData(++pageIndex, handler, 3);
		}

	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from the first page with message code 2.
		this.pageIndex = 1;
		loadData(this.pageIndex, handler, 2);
	}

}
