/*
 * Shows one user's forum activity as two tabs: posts in a PostListFragment and replies in a
 * ReplyListFragment, each in its own container. initViews creates only the starting tab's
 * fragment. A click creates the other tab's fragment on first use, and after that switching just
 * flips which container is visible. Both fragments can read the user id through getPersonId, which
 * is filled from the "personId" intent extra.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.bbs.block.PostListFragment;
import zaldero.cn.bbs.block.ReplyListFragment;

/**
 * ‘Ta的帖子’界面，以两个标签页显示某用户（personId）的内容
 * */
public class BBsDetailListActivity extends FragmentActivity implements OnClickListener {

	private TextView backButton;
	private TextView titleView;
	private TextView firstTab;
	private TextView secondTab;
	
	private FrameLayout firstContainer;
	private FrameLayout secondContainer;
	private View firstIndicator;
	private View secondIndicator;
	
	private FragmentManager fragmentManager;
	
	/**
	 * Picks which tab is built and shown first; 0 means the post tab, any other value the reply
	 * tab.
	 */
	private int startTab = 0;
	private PostListFragment firstFragment;
	private ReplyListFragment secondFragment;
	
	private void initViews() {
		
		this.backButton = (TextView)this.findViewById(R.id.left_button);
		this.titleView = (TextView)this.findViewById(R.id.grey_title);
		this.titleView.setText("Ta的帖子");
		this.backButton.setOnClickListener(this);
		this.secondTab = (TextView)this.findViewById(R.id.bbs_detail_list_tab2);
		this.firstTab = (TextView)this.findViewById(R.id.bbs_detail_list_tab1);
		this.firstTab.setOnClickListener(this);
		this.secondTab.setOnClickListener(this);
		this.firstContainer = (FrameLayout)this.findViewById(R.id.activity_bbs_detail_first_container);
		this.secondContainer = (FrameLayout)this.findViewById(R.id.activity_bbs_detail_second_container);
		this.firstIndicator = this.findViewById(R.id.bbs_detail_list_tab1_indicator);
		this.secondIndicator = this.findViewById(R.id.bbs_detail_list_tab2_indicator);		
		
		this.fragmentManager = this.getSupportFragmentManager();
		
		// After recreation the fragment manager restores fragments into their containers, so
		// existing ones are reused here instead of adding duplicates.
		this.firstFragment = (PostListFragment)this.fragmentManager.findFragmentById(R.id.activity_bbs_detail_first_container);
		this.secondFragment = (ReplyListFragment)this.fragmentManager.findFragmentById(R.id.activity_bbs_detail_second_container);
		// Only the starting tab's fragment is created here; the other one waits until its tab is
		// first clicked.
		if (this.startTab==0) {
			if (this.firstFragment==null) {
				this.firstFragment = new PostListFragment();
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.activity_bbs_detail_first_container, this.firstFragment);
				transaction.commit();
			}
			this.showFirstTab();
		} else {
			if (this.secondFragment==null) {
				this.secondFragment = new ReplyListFragment();
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.add(R.id.activity_bbs_detail_second_container, this.secondFragment);
				transaction.commit();
			}
			this.showSecondTab();
		}	
		
		// personId is assigned after the transactions are committed. commit() only schedules the
		// work, so the fragments attach after this method returns and can already see the id.
		if (this.getIntent().getExtras()!=null) {
			this.personId = this.getIntent().getStringExtra("personId");
		}
	}
	
	private void showSecondTab() {
		
		this.firstTab.setTextColor(this.getResources().getColor(R.color.font6));
		this.firstIndicator.setVisibility(View.INVISIBLE);
		this.secondIndicator.setVisibility(View.VISIBLE);
		this.secondTab.setTextColor(this.getResources().getColor(R.color.title_bg));
		
		// Tabs switch by container width rather than by removing fragments: width 0 hides a
		// container and -1 (MATCH_PARENT) fills the row. Both fragments keep their state while
		// hidden.
		this.firstContainer.setLayoutParams(new LinearLayout.LayoutParams(0, -1));
		this.secondContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
	}
	
	private void showFirstTab() {
		
		this.firstTab.setTextColor(this.getResources().getColor(R.color.title_bg));
		this.secondIndicator.setVisibility(View.INVISIBLE);
		this.firstIndicator.setVisibility(View.VISIBLE);
		this.secondTab.setTextColor(this.getResources().getColor(R.color.font6));
		
		this.firstContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		this.secondContainer.setLayoutParams(new LinearLayout.LayoutParams(0, -1));
	}
	
	private String personId;
	
	/**
	 * Holds the value of the "personId" extra, or null if the intent had no extras.
	 */
	public String getPersonId() {
		return this.personId;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_button:
				this.finish();
				break;
				
			case R.id.bbs_detail_list_tab1:
				// Same lazy creation as initViews, so each fragment is added at most once per
				// activity instance.
				if (this.firstFragment==null) {
					this.firstFragment = new PostListFragment();
					FragmentTransaction transaction = this.fragmentManager.beginTransaction();
					transaction.add(R.id.activity_bbs_detail_first_container, this.firstFragment);
					transaction.commit();
				}
				this.showFirstTab();
				break;
			
			case R.id.bbs_detail_list_tab2:
				if (this.secondFragment==null) {
					this.secondFragment = new ReplyListFragment();
					FragmentTransaction transaction = this.fragmentManager.beginTransaction();
					transaction.add(R.id.activity_bbs_detail_second_container, this.secondFragment);
					transaction.commit();
				}
				this.showSecondTab();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
		// 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
		// framework throws.
		this.requestWindowFeature(1);
		this.setContentView(R.layout.activity_bbs_detail_list);
		this.initViews();
	}
}
