/*
 * Shows the forum home tab, whose four sections are followed blocks, recommended blocks, latest
 * topics and hot topics, all filled from one server request. loadData reads the user and device
 * settings, shows a loading indicator and starts a HomeDataLoader thread. That thread refills the
 * four package-visible lists and posts a message to handler, and HomeHandler then calls
 * refreshViews to rebuild every section from those lists. Loading starts the first time the tab
 * becomes visible, on pull-to-refresh, and in onResume when setting 20 is "1". Taps on rows and
 * grid cells go to small listener classes that call back into this fragment or read its lists to
 * open detail screens.
 */
package zaldero.cn.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.DynamicCountPopup;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.ElasticPullHelper;
import zaldero.cn.widget.PullDownScrollView;
import zaldero.cn.widget.PullRefreshListener;
import zaldero.cn.widget.TwoColGridView;

public class BbsHomeFragment extends LoadingFragment implements OnClickListener,
		PullRefreshListener {
	/**
	 * Set in onAttach and used as the Context for intents, preferences, the image loader and emoji
	 * text.
	 */
	Activity activity6;
	private LayoutInflater inflater;
	private View rootView;
	private ImageView avatarView;
	private TextView addBlockText;
	private TextView searchView;
	private TextView hotView;
	private LinearLayout hotLayout;
	private TextView newView;
	private LinearLayout latestLayout;
	private TwoColGridView attendedGrid;
	private TwoColGridView recommendGrid;
	private Button addBlockButton;
	private TextView recommendEmptyView;
	private TextView hotEmptyView;
	private TextView latestEmptyView;
	/**
	 * Package-visible so HomeHandler can end the pull-to-refresh state after each load.
	 */
	PullDownScrollView scrollView;
	private ImageLoader imageLoader;
	/**
	 * Each show method replaces these options before loading its images, so they hold the
	 * placeholder of whichever section was built last.
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * These four lists are created once in initViews and refilled in place by HomeDataLoader; the
	 * show methods and the index-based listeners read them.
	 */
	List<ZhiyouBlockBean> attendedBlocks;
	List<ZhiyouBlockBean> recommendBlocks;
	List<HotBbsBean> latestTopics;
	List<HotBbsBean> hotTopics;
	private PopupWindow popupWindow;
	private final int requestCode = 102;

	/**
	 * Must run after rootView is inflated and activity6 is set. It creates the empty lists before
	 * any load can touch them, wires the clicks and the pull-down refresh, and sizes the grid
	 * cells.
	 */
	private void initViews() {
		initImageLoader();
		attendedBlocks = new ArrayList<ZhiyouBlockBean>();
		recommendBlocks = new ArrayList<ZhiyouBlockBean>();
		latestTopics = new ArrayList<HotBbsBean>();
		hotTopics = new ArrayList<HotBbsBean>();
		rootView.findViewById(R.id.cebianlan).setVisibility(View.GONE);
		avatarView = (ImageView) rootView.findViewById(R.id.iv_top_head);
		avatarView.setOnClickListener(this);
		avatarView.setVisibility(View.VISIBLE);
		searchView = (TextView) rootView.findViewById(R.id.tv_search);
		searchView.setOnClickListener(this);
		hotView = (TextView) rootView.findViewById(R.id.tv_hot_more);
		hotView.setOnClickListener(this);
		hotLayout = (LinearLayout) rootView.findViewById(R.id.ll_hot_container);
		newView = (TextView) rootView.findViewById(R.id.tv_new_more);
		newView.setOnClickListener(this);
		latestLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_new_container);
		attendedGrid = (TwoColGridView) rootView
				.findViewById(R.id.tcgv_attending);
		recommendGrid = (TwoColGridView) rootView
				.findViewById(R.id.tcgv_recommend);
		addBlockButton = (Button) rootView.findViewById(R.id.btn_add_block);
		addBlockButton.setOnClickListener(this);
		recommendEmptyView = (TextView) rootView.findViewById(R.id.tv_recommend_empty);
		scrollView = (PullDownScrollView) rootView.findViewById(R.id.sv_home);
		scrollView.setRefreshListener(this);
		scrollView.setPullDownElastic(new ElasticPullHelper(activity6));
		addBlockText = (TextView) rootView.findViewById(R.id.tv_add_block);
		addBlockText.setOnClickListener(this);
		hotEmptyView=(TextView) rootView.findViewById(R.id.tv_hot_empty);
		latestEmptyView=(TextView) rootView.findViewById(R.id.tv_latest_empty);
		// Each grid cell gets half the screen width; for example, a display 1080 pixels wide gives
		// 540-pixel cells in the two-column grids.
		DisplayMetrics dm = new DisplayMetrics();
		activity6.getWindowManager().getDefaultDisplay().getMetrics(dm);
		attendedGrid.setmCellWidth(dm.widthPixels / 2);
		recommendGrid.setmCellWidth(dm.widthPixels / 2);

	}

	/**
	 * Shared target of the latest-topic and hot-topic listeners; it passes the topic bean as the
	 * post extra.
	 */
	void openPostDetail(HotBbsBean bean) {
		Intent intent = new Intent(activity6, BBsBlockQuestionDetail.class);
		intent.putExtra("post", bean);
		startActivity(intent);
	}

	/**
	 * Initializes the global ImageLoader singleton with the library's default configuration. It
	 * also sets logo placeholder options that cache in memory and decode to RGB_565, which uses
	 * two bytes per pixel.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity6));
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.logo_default).showImageOnFail(R.drawable.logo_default)
				.showImageOnLoading(R.drawable.logo_default).bitmapConfig(Config.RGB_565).build();

	}

	private void openAddBlock() {
		startActivity(new Intent(activity6, AddBlockActivity.class));
	}

	/**
	 * Created with no Looper argument, so it delivers loader results on the thread that
	 * constructed the fragment.
	 */
	Handler handler = new HomeHandler(this);

	/**
	 * A user who is not logged in is sent as forumUserId "0" and sees the login prompt in the
	 * add-block text; the device value from setting 16 is sent either way.
	 */
	private void loadData() {
		String forumUserId = PrefsHelper.getSettingValue(activity6, 15);
		String deviceId = PrefsHelper.getSettingValue(activity6, 16);
		if (!isLoggedIn()) {
			addBlockText.setVisibility(View.VISIBLE);
			addBlockText.setText(getString(R.string.login_toattent_block));
			forumUserId = "0";
		} else {
			addBlockText.setText(getString(R.string.want_to_select_block));
			addBlockText.setOnClickListener(this);
		}
		showLoading("正在加载..");
		// The network call runs on a new thread, and its results come back only through handler.
		Thread thread = new Thread(new HomeDataLoader(this, forumUserId,
				deviceId));
		thread.start();

	}

	/**
	 * Any exception while dismissing is ignored, and the reference is cleared whenever no
	 * exception occurs.
	 */
	private void dismissPopup() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		} catch (Exception e) {

		}

	}

	/**
	 * Rebuilds all four sections from the current lists; HomeHandler calls it after a load whose
	 * message is what 2.
	 */
	final void refreshViews() {
		showLatestTopics();
		showHotTopics();
		showAttendedBlocks();
		showRecommendBlocks();
	}

	/**
	 * Clears and refills the latest section, and an empty list shows the empty hint instead. The
	 * divider is hidden only on the last row; for example, with three topics, rows 0 and 1 keep it
	 * and row 2 hides it.
	 */
	private void showLatestTopics() {
		latestLayout.removeAllViews();
		if (latestTopics.size() < 1) {
			latestEmptyView.setVisibility(View.VISIBLE);
		} else {
			// Topic rows switch the placeholder to the default avatar image before their heads
			// load.
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.showImageForEmptyUri(R.drawable.shouye_touxiang_default)
					.showImageOnFail(R.drawable.shouye_touxiang_default)
					.showImageOnLoading(R.drawable.shouye_touxiang_default).bitmapConfig(Config.RGB_565).build();

			latestEmptyView.setVisibility(View.GONE);
			for (int i = 0; i < latestTopics.size(); i++) {
				HotBbsBean bean = latestTopics.get(i);
				View child = inflater.inflate(
						R.layout.layout_hot_recommend_list_item, null);
				ImageView headIcon = (ImageView) child.findViewById(R.id.iv_ps);
				((TextView) child.findViewById(R.id.tv_name_hot)).setText(bean
						.getUsername());
				((TextView) child.findViewById(R.id.tv_time))
						.setText(bean.getLastUpdateDateStr());
				((TextView) child.findViewById(R.id.tv_read_count)).setText(bean
						.getCommentCount());
				((TextView) child.findViewById(R.id.tv_hot_recommend))
						.setText(EmojiUtils.toEmojiText(activity6,
								bean.getPostContent(), true));
				if (i == latestTopics.size() - 1) {
					child.findViewById(R.id.dash_line).setVisibility(View.GONE);
				} else {
					child.findViewById(R.id.dash_line).setVisibility(View.VISIBLE);

				}
				// Image errors are swallowed so that one bad avatar does not stop the remaining
				// rows from being added.
				try {
					imageLoader.displayImage(bean.getPersonHead(), headIcon,
							displayOptions);
				} catch (Exception e) {
				}
				// The listener holds the bean itself rather than an index, so a click opens this
				// topic even after the list is refilled.
				child.setOnClickListener(new LatestTopicClickListener(this, bean));
				latestLayout.addView(child);
			}
		}

	}

	/**
	 * Builds the hot section with the same row layout, divider rule and empty hint as the latest
	 * section, using hotTopics.
	 */
	private void showHotTopics() {
		hotLayout.removeAllViews();
		if (hotTopics.size() < 1) {
			hotEmptyView.setVisibility(View.VISIBLE);
		} else {
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.showImageForEmptyUri(R.drawable.shouye_touxiang_default)
					.showImageOnFail(R.drawable.shouye_touxiang_default)
					.showImageOnLoading(R.drawable.shouye_touxiang_default).bitmapConfig(Config.RGB_565).build();

			hotEmptyView.setVisibility(View.GONE);
			for (int i = 0; i < hotTopics.size(); i++) {
				HotBbsBean bean = hotTopics.get(i);
				View child = inflater.inflate(
						R.layout.layout_hot_recommend_list_item, null);
				ImageView headIcon = (ImageView) child.findViewById(R.id.iv_ps);
				((TextView) child.findViewById(R.id.tv_name_hot)).setText(bean
						.getUsername());
				((TextView) child.findViewById(R.id.tv_time))
						.setText(bean.getLastUpdateDateStr());
				((TextView) child.findViewById(R.id.tv_read_count)).setText(bean
						.getCommentCount());
				((TextView) child.findViewById(R.id.tv_hot_recommend))
						.setText(EmojiUtils.toEmojiText(activity6,
								bean.getPostContent(), true));
				try {
					imageLoader.displayImage(bean.getPersonHead(), headIcon,
							displayOptions);
				} catch (Exception e) {
				}
				if (i == hotTopics.size() - 1) {
					child.findViewById(R.id.dash_line).setVisibility(View.GONE);
				} else {
					child.findViewById(R.id.dash_line).setVisibility(View.VISIBLE);

				}
				child.setOnClickListener(new HotTopicClickListener(this, bean));
				hotLayout.addView(child);
			}
		}

	}

	/**
	 * Fills the recommended grid with a name, a follower count and an icon for each block. The
	 * listener keeps only the index i, so a click resolves against recommendBlocks at tap time.
	 */
	private void showRecommendBlocks() {
		recommendGrid.removeAllViews();
		if (recommendBlocks.size()<1) {
			recommendEmptyView.setVisibility(View.VISIBLE);
		} else {
			
			// Block grids switch the placeholder back to the logo image.
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.showImageForEmptyUri(R.drawable.logo_default).showImageOnFail(R.drawable.logo_default)
					.showImageOnLoading(R.drawable.logo_default).bitmapConfig(Config.RGB_565).build();
			recommendEmptyView.setVisibility(View.GONE);
			for (int i = 0; i < recommendBlocks.size(); i++) {
				View child = inflater.inflate(
						R.layout.publish_entry_grid_thin_item, null);
				((TextView) child.findViewById(R.id.tv_item_name))
						.setText(recommendBlocks.get(i).getForumName());
				((TextView) child.findViewById(R.id.tv_people_attending))
						.setText(recommendBlocks.get(i).getAttentCount()
								+ "人关注");
				((TextView) child.findViewById(R.id.tv_people_attending))
				.setVisibility(View.VISIBLE);

				ImageView imageView = (ImageView) child
						.findViewById(R.id.iv_item_icon);
				child.setTag(recommendBlocks.get(i).getForumId());
				child.setOnClickListener(new RecommendBlockClickListener(this, i));
				try {
					imageLoader.displayImage(recommendBlocks.get(i).getAttachPath(),
							imageView, displayOptions);
				} catch (Exception e) {
				}
				recommendGrid.addView(child);
			}
		}
		
		
	}

	/**
	 * With no followed blocks, the add-block text stays visible as the prompt; otherwise it is
	 * hidden and one grid cell is added for each block.
	 */
	private void showAttendedBlocks() {
		attendedGrid.removeAllViews();
		if (attendedBlocks.size() < 1) {
			addBlockText.setVisibility(View.VISIBLE);
		} else {
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.showImageForEmptyUri(R.drawable.logo_default).showImageOnFail(R.drawable.logo_default)
					.showImageOnLoading(R.drawable.logo_default).bitmapConfig(Config.RGB_565).build();
			addBlockText.setVisibility(View.GONE);
			for (int i = 0; i < attendedBlocks.size(); i++) {
				View child = inflater.inflate(
						R.layout.publish_entry_grid_thin_item, null);
				((TextView) child.findViewById(R.id.tv_item_name))
						.setText(attendedBlocks.get(i).getForumName());
				ImageView imageView = (ImageView) child
						.findViewById(R.id.iv_item_icon);
				child.setTag(attendedBlocks.get(i).getForumId());
				child.setOnClickListener(new AttendedBlockClickListener(this, i));
				try {
					imageLoader.displayImage(attendedBlocks.get(i).getAttachPath(),
							imageView, displayOptions);
				} catch (Exception e) {
				}
				attendedGrid.addView(child);
			}
		}

	}

	/**
	 * Logged in means setting 3 holds any value other than "-1".
	 */
	private boolean isLoggedIn() {
		return !("-1".equals(PrefsHelper.getSettingValue(activity6, 3)));
	}

	/**
	 * Pull-down refresh reloads everything, and HomeHandler ends the refresh when the result
	 * arrives.
	 */
	@Override
	public void onRefresh(PullDownScrollView view) {
		loadData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity6 = activity;
	}

	/**
	 * The add-block button and text behave alike: logged-out users get a toast, and logged-in
	 * users open AddBlockActivity. Search opens with a placeholder block whose forum id is "0".
	 * The two "more" links share one screen, told apart by the type extra "hot" or "new".
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_top_head:
			new DynamicCountPopup(activity6, inflater, rootView).show2(v);
			break;
		case R.id.btn_add_block:
			if (!isLoggedIn()) {
				showToast(activity6.getString(R.string.need_login_attent_tips));
				dismissPopup();
			} else {
				openAddBlock();
			}
			break;
		case R.id.tv_add_block:
			if (!isLoggedIn()) {
				showToast(activity6.getString(R.string.need_login_attent_tips));
				dismissPopup();
			} else {
				openAddBlock();
			}
			break;
		case R.id.tv_search:
			intent = new Intent(activity6, BlockDetailSearchActivity.class);
			ZhiyouBlockBean block = new ZhiyouBlockBean();
			block.setForumId("0");
			intent.putExtra("block", block);
			startActivity(intent);
			break;
		case R.id.tv_hot_more:
			intent = new Intent(activity6, HotBBSRecommendActivity.class);
			intent.putExtra("type", "hot");
			startActivity(intent);
			break;
		case R.id.tv_new_more:
			intent = new Intent(activity6, HotBBSRecommendActivity.class);
			intent.putExtra("type", "new");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept because the show methods inflate rows with it after each load.
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.bbs_block_home, null);

		initViews();
		return rootView;
	}

	/**
	 * Reloads on resume only when setting 20 is "1", then writes "0" so the next resume skips the
	 * reload. Without a network, a toast is shown on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (NetworkUtil.isNetworkAvailable(
				(Context) this.getActivity())) {
			if (PrefsHelper.getSettingValue(activity6, 20).equals("1")) {
				loadData();
				PrefsHelper.setSettingValue(activity6, 20, "0");
			}
		} else {
			showToast(getString(R.string.hint_net_error));
		}

	}

	/**
	 * Guards the first-visible load so that returning to the tab does not reload it.
	 */
	private boolean loaded = false;

	/**
	 * Loads once, the first time the fragment is both visible and shown to the user. loaded is set
	 * even when the network is down, so a missed first load waits for a pull-down or a flagged
	 * resume.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisible() && isVisibleToUser && !loaded) {
			if (NetworkUtil.isNetworkAvailable(
					(Context) this.getActivity())) {
				loadData();
			} else {
				showToast(getString(R.string.hint_net_error));
			}
			loaded=true;
		}
	}
}
