/*
 * Hosts three lists of evaluations in one frame: pending ones, completed ones and those from
 * candidates. A drop-down under the title switches between them. Each show method creates its
 * fragment on first use and keeps it in a field, so later switches reuse the same instance in
 * frame_content. Clicking the title builds a popup around the shared filterAdapter and hands row
 * clicks to EvaluateTabClickListener. The activity joins NetworkUtil's list on create and leaves
 * it on destroy.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.hunter.auth.CandidateFragment;
import zaldero.cn.hunter.auth.CommentListFragment;
import zaldero.cn.hunter.auth.CommentListFragment2;
import zaldero.cn.util.DropDownPopup;

public class EvaluateManageActivity extends FragmentActivity implements
		View.OnClickListener {

	private Button backButton;
	TextView filterText;
	DropDownPopup filterDialog;
	EvaluateManageAdapter filterAdapter;
	String selectedStatus;
	private Context  context;

	/**
	 * Index into filterItems of the list now shown; 0 matches the pending list that onCreate shows
	 * first.
	 */
	int selectedIndex = 0;
	/**
	 * One entry per filter row, in the same order as filterItems.
	 */
	String[] statusIds = new String[] { "0", "1", "2" };
	String[] statusCounts = new String[] { "0", "0", "0" };
	ArrayList filterItems = new ArrayList();

	public void initViews() {
		this.context = this;
		this.backButton = (Button) this.findViewById(R.id.top_back);
		this.filterText = (TextView) this.findViewById(R.id.top_title);
		this.filterText.setText("待完成的评价");
		this.backButton.setOnClickListener(this);
		this.filterText.setOnClickListener(this);
		this.filterItems.add("待完成的评价");
		this.filterItems.add("已完成的评价");
		this.filterItems.add("来自候选人的评价");
		this.filterAdapter = new EvaluateManageAdapter(this);
	}

	protected CommentListFragment2 pendingFragment;
	protected CommentListFragment completedFragment;
	protected CandidateFragment candidateFragment;
	private FragmentManager fragmentManager;

	public void showPendingFragment() {
		if (pendingFragment == null) {
			pendingFragment = new CommentListFragment2();
		}
		// replace removes whatever fragment is in frame_content before adding this one. No back
		// stack entry is added here.
		FragmentTransaction ft =  this.fragmentManager.beginTransaction();
		ft.replace(R.id.frame_content, pendingFragment);
		ft.commit();
	}

	public void showCompletedFragment() {
		if (completedFragment == null) {
			completedFragment = new CommentListFragment();
		}
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		ft.replace(R.id.frame_content, completedFragment);
		ft.commit();
	}

	public void showCandidateFragment() {
		if (candidateFragment == null) {
			candidateFragment = new CandidateFragment();
		}
		FragmentTransaction ft =  this.fragmentManager.beginTransaction();
		ft.replace(R.id.frame_content, candidateFragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back: {
			this.finish();
			break;
		}
		case R.id.top_title:
			// A fresh popup is built on every title click. The adapter is shared, though, so the
			// highlighted row carries over between popups.
			filterDialog = new DropDownPopup(this,
					R.layout.popup_menu_list);
			filterDialog.setAnimStyle(R.style.PopupAnimation);
			View view = filterDialog.getContentView();
			ListView listView = (ListView) view
					.findViewById(R.id.tab_list_view);
			listView.setAdapter(filterAdapter);
			listView.setOnItemClickListener(new EvaluateTabClickListener(this));
			filterDialog.showPopupBelow(filterText, R.id.tab_list_view);
			// The highlight is set after the popup is shown, and notifyDataSetInvalidated makes
			// the list redraw with it.
			filterAdapter.setSelectedPosition(selectedIndex);
			filterAdapter.notifyDataSetInvalidated();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView and throws otherwise.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluate_manage);
		this.initViews();
		// fragmentManager must be set before showPendingFragment, which uses it to begin a
		// transaction.
		this.fragmentManager = this.getSupportFragmentManager();
		this.fragmentManager
				.addOnBackStackChangedListener(new EvaluateManageListener(this));
		this.showPendingFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppCleaner.clean();
		NetworkUtil.getInstance().removeActivity(this);
	}

}
