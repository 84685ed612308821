/*
 * Detail screen for one viewer, named by the hunterId extra. A header view with profile fields and
 * an avatar sits above a pull-to-refresh list of PersonalInfo rows with a load-more footer.
 * initViews builds the header, adapter and footer, then starts the first fetch with type 1.
 * Refresh and reaching the footer start further fetches with types 2 and 3. Every fetch runs on
 * FetchWhoSeeMeThread and replies to loadHandler. Tapping a row opens PostDetailFragmentActivity
 * with that row's birthplace value as postId.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.util.ImageLoader;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class WhoSeeMeDetailActivity extends BaseActivity  implements
 AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	private TextView titleText;
	private TextView backText;
	
	PullToRefreshListView listView;
	private View headerView;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	int loadState;
	
	WhoSeeMeAdapter adapter;
	TextView nameText;
	TextView companyText;
	TextView fieldOneText;
	TextView fieldTwoText;
	TextView fieldThreeText;
	TextView fieldFourText;
	TextView fieldFiveText;
	TextView fieldSixText;
	
	ImageView avatarView;
	Context context;
	ImageLoader imageLoader;
	
	/**
	 * Left null when the activity is started without extras.
	 */
	String hunterId;
	
	List<PersonalInfo> items = new ArrayList<PersonalInfo>();
	private int page = 1 ;
	boolean loading = false;
	
	@SuppressWarnings("unused")
	private  boolean hasMore = false;
	
	@SuppressWarnings("unused")
	private String extraInfo = "";
	
	/**
	 * Created with the activity but never passed to a fetch in this class; all fetches here use
	 * loadHandler.
	 */
	Handler handler = new WhoSeeMeDetailHandler(this);
	
	private Handler loadHandler = new WhoSeeMeDetailListHandler(WhoSeeMeDetailActivity.this);
	
	/**
	 * Does all screen setup, so onCreate calls it after setContentView, and it ends by starting
	 * the first fetch.
	 */
	private void initViews() {
		context = this;
		if(getIntent().getExtras() != null) {
			hunterId = getIntent().getStringExtra("hunterId");
		}
		// The default avatar is decoded from resources once and given to the ImageLoader at
		// construction.
		imageLoader = new ImageLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar_new));
		
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setOnClickListener(new FinishClickListener(WhoSeeMeDetailActivity.this));
		titleText = (TextView) findViewById(R.id.tv_title);
		// The title text is set only if the layout contains that view.
		if(titleText!=null) {
			titleText.setText("猎头详情");
		}
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and added as a list header, so the profile scrolls with the
		// rows and takes list position 1.
		headerView = inflater.inflate(R.layout.layout_yours_detail, null);
	
		nameText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_name);
		companyText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_company);
		avatarView = (ImageView)headerView.findViewById(R.id.iv_hunt_detail_head);
		fieldOneText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_city);
		fieldTwoText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_exp);
		fieldThreeText = (TextView)headerView.findViewById(R.id.tv_hunter_industry);
		fieldFourText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_exp_label);
		fieldFiveText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_phone);
		fieldSixText = (TextView)headerView.findViewById(R.id.tv_hunt_detail_mail);
		
		listView = (PullToRefreshListView)findViewById(R.id.lv_yours_common);
		listView.addHeaderView(headerView);
		adapter = new WhoSeeMeAdapter(this,context);
		listView.setAdapter(adapter);
		
		footerView = LayoutInflater.from(context).inflate(R.layout.common_list_footer,null);
		footerText = (TextView)footerView.findViewById(R.id.tv_load_status);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.pb_footer_loading);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		// The first fetch uses type 1, unlike the refresh (2) and next-page (3) fetches.
		loadPage(1,loadHandler,1);
	}
	
	
	/**
	 * Each call starts a new FetchWhoSeeMeThread with this activity, the request type and the
	 * reply handler. pageNo is not handed to the thread.
	 */
	public void loadPage(int pageNo,Handler handler,int requestType) {
		FetchWhoSeeMeThread thread = new FetchWhoSeeMeThread(WhoSeeMeDetailActivity.this,
				requestType,handler);
		thread.start();
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadPage(page, loadHandler, 2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yours_detail);
		initViews();
	}

	

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 0 and 1 are skipped, the second being the profile header, and rows map to
		// items[position-2], so position 2 opens the first item. The footer is ignored as well.
		if(position==0 || position==1 || view==footerView) {
			return;
		}
		
		Intent intent = new Intent(context,PostDetailFragmentActivity.class);
		intent.putExtra("postId", ((PersonalInfo) items.get(position-2)).getBirthplace());
		startActivity(intent);
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
		// The list gets scroll events first, then the end-of-list check runs only when there are
		// rows.
		listView.onScrollStateChanged(view, scrollState);
		if(items.size()==0) {
			return;
		}
		
		boolean scrollEnd = false;
		try {
			if(view.getPositionForView(footerView) == view.getLastVisiblePosition())
				scrollEnd = true;
			else
				scrollEnd = false;			
		} catch(Exception e) {
			scrollEnd = false;
		}
		
		// Same rule as the viewer list: the footer must be the last visible row, loadState must be
		// 5 and no fetch may be running. page is raised before the request.
		if(scrollEnd && loadState == 5 && !loading) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadPage(page, loadHandler, 3);			
		}
	}	
}
