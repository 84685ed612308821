/*
 * Shows a hunter's paged list of candidate replies with a load-more footer and swipe actions to
 * accept or refuse each one. loadPage starts a ResumeLoader thread with loadHandler, a
 * LoadResultHandler that fills items, sets loadState and clears loading. onScrollStateChanged asks
 * for the next page only when the footer is the last visible row, loadState is 5 and no load is
 * running. Swipe index 0 sends an accept ReplyTask, index 1 opens the refuse-reason picker, and
 * tapping a row opens the resume preview. A broadcast receiver stays registered from
 * onActivityCreated until onDetach.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.common.PreviewResumeActivity;
import zaldero.cn.hunter.RefuseActivity;
import zaldero.cn.swipemenulistview.MenuCreator;
import zaldero.cn.swipemenulistview.OnMenuItemSelectListener;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.SwipeMenuItem;
import zaldero.cn.swipemenulistview.SwipeMenuListView;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.DismissListener;
import zaldero.cn.util.GuidePopup;
import zaldero.cn.util.PickerDialog;

public class HunterCommentFragment extends LoadingFragment implements
		AbsListView.OnScrollListener {
	public static final String tag = HunterCommentFragment.class
			.getSimpleName();
	/**
	 * Registered in onActivityCreated and unregistered in onDetach; the null check there covers a
	 * detach before registration.
	 */
	ResumeUpdateReceiver refreshReceiver;
	protected View rootView;
	protected SwipeMenuListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	protected ResumeAdapter adapter;
	protected Context context;
	ArrayList<ResumeItem> items = new ArrayList<ResumeItem>();
	/**
	 * Set by LoadResultHandler: 4 means every page is loaded, 5 means more can be requested, 6
	 * means the list is empty; only 5 allows paging on scroll.
	 */
	int loadState;
	/**
	 * One-based number of the last page requested; incremented before a load-more and rolled back
	 * by LoadResultHandler if that load fails.
	 */
	int pageNo = 1;
	/**
	 * Cleared by LoadResultHandler after each result; while true, scrolling does not start another
	 * page load.
	 */
	boolean loading = false;

	/**
	 * loadResult is 1 for a first load and 3 for load-more, matching the arg1 cases
	 * LoadResultHandler handles.
	 */
	final void loadPage(int pn, Handler htr, int loadResult) {
		ResumeLoader t = new ResumeLoader(this, htr, loadResult, pn);
		t.start();
	}

	PickerDialog refuseDialog;
	/**
	 * Holds the last reason picked in the refuse dialog; it is sent along with the refuse
	 * ReplyTask.
	 */
	String selectedReason = "";

	/**
	 * itemPosition indexes items and selects which reply is refused.
	 */
	private void showRefuseDialog(final int itemPosition) {
		final String[] reasons = { "工作内容与职位要求不符合", "工作经验（年限）与职位要求不符合",
				"所在行业与职位要求不符合", "期望薪资高于职位年薪范围", "职位稳定性略欠缺", "管理经验略欠缺",
				"职位发展方向与职位要求有差距", "年龄与职位要求不符合", "其他原因" };

		refuseDialog = new PickerDialog(context, R.style.wizardDialog,
				R.layout.list_dialog);
		refuseDialog.showCentered();

		TextView title = (TextView) refuseDialog.getContentView().findViewById(
				R.id.textTitle);
		title.setText("选择拒绝原因");

		ListView lv = (ListView) refuseDialog.getContentView().findViewById(
				R.id.listContainer);
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_row,
				R.id.textItem, reasons));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the last reason asks for a free-text explanation
				if (position == reasons.length - 1) {
					refuseDialog.dismiss();
					Intent it = new Intent(context, RefuseActivity.class);
					it.putExtra("id", items.get(itemPosition).id);
					startActivity(it);
				} else {
					// Any reason but the last submits a refuse ReplyTask (type 2) with the reason
					// text straight away, showing a loading overlay while it runs.
					selectedReason = reasons[position];
					refuseDialog.dismiss();
					showLoading("请稍候...");
					new ReplyTask(HunterCommentFragment.this, itemPosition, 2)
							.execute(items.get(itemPosition).id,
									selectedReason);
				}

			}
		});
	}

	protected Handler loadHandler = new LoadResultHandler(this);
	int offset = 0;
	/**
	 * Compared with pageNo by LoadResultHandler to decide whether all pages are loaded.
	 */
	int totalPages = 0;

	/**
	 * Scales dp by the screen density and truncates, e.g. 80 dp at density 2.0 gives 160 px.
	 */
	final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Maps a reply status to its label; any value other than 0, 1 or 2 returns null.
	 */
	public String statusText(int status) {
		String result = null;
		switch (status) {
		case 0:
			result = "未回复";
			break;
		case 1:
			result = "接受";
			break;
		case 2:
			result = "拒绝";
			break;
		}
		return result;
	}

	public void bindViews(View rootView) {
		listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
		footerView = LayoutInflater.from(context).inflate(R.layout.load_more,
				null);
		footerText = (TextView) footerView
				.findViewById(R.id.loadmore_text_noresult);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.progressBar);

		// The footer is added before setAdapter because older Android versions accept footer views
		// only before an adapter is set.
		listView.addFooterView(footerView);

		adapter = new ResumeAdapter(HunterCommentFragment.this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		// step 1. create a MenuCreator
		MenuCreator creator = new MenuCreator() {

			@Override
			public void createMenu(SwipeMenu menu) {
				// create "accept" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
						206)));
				// set item width
				openItem.setWidth(dpToPx(80));
				// set item title
				openItem.setTitle("接受");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
				// set item width
				deleteItem.setWidth(dpToPx(80));
				// set item title
				deleteItem.setTitle("拒绝");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new OnMenuItemSelectListener() {
			@Override
			public void onMenuItemSelect(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// Accept sends a ReplyTask of type 1 with only the reply id; refuse goes
					// through the reason picker instead.
					new ReplyTask(HunterCommentFragment.this, position, 1)
							.execute(items.get(position).id);
					// accept
					break;
				case 1:
					// refuse
					showRefuseDialog(position);
					break;
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer sits after the last item, so tapping it must be skipped before
				// indexing items.
				if (view != footerView) {
					Intent it = new Intent(getActivity(),
							PreviewResumeActivity.class);
					it.putExtra("userInfoId",
							(items.get(position).userInfoId));
					startActivity(it);
				}
			}
		});

		// When the guide popup is due, the first load waits until the guide is dismissed;
		// otherwise page 1 loads right away.
		if (GuidePopup.shouldShowInstructions(getActivity())) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					GuidePopup guide = new GuidePopup(getActivity());
					guide.setListener(new DismissListener() {
						@Override
						public void onDismiss() {
							loadPage(pageNo, loadHandler, 1);
						}
					});
					guide.show();
				}
			}, 200);
		} else {
			loadPage(pageNo, loadHandler, 1);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshReceiver = new ResumeUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("zaldero.cn.PAFRAGMENTRECEIVER");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is kept from onAttach, which runs before onCreateView, so bindViews can use it
		// for inflation and the swipe menu items.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hunter_audition, null);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no items there is nothing to page past, so paging is skipped, including in the
		// empty-list state 6.
		if (items.size() == 0) {
			return;
		}
		boolean lastItem = false;
		try {
			// Any exception while locating the footer leaves lastItem false, so no load starts.
			lastItem = view.getPositionForView(footerView) == view
					.getLastVisiblePosition();
		} catch (Exception ex) {
		}
		if (lastItem && loadState == 5 && !loading) {
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// pageNo advances before the request; LoadResultHandler steps it back if this
			// load-more fails.
			this.pageNo++;
			this.loadPage(pageNo, loadHandler, 3);
		}
	}

	/**
	 * Any message sent here resets pageNo to 1 and reloads the list from the first page.
	 */
	Handler reloadHandler = new ReloadHandler(this);
}
