/*
 * Shows the user's operation records in a pull-to-refresh list, with three tabs that set
 * recordType (2 download, 1 viewed, 0 all) and reload from page 1. Each load runs on a new
 * LoadRecordsThread, which gets the page, the handler that receives the result and a load type: 1
 * from onCreate and the tabs, 2 from pull-to-refresh, 3 for the next page. Scrolling until the
 * footer is the last visible row requests page+1 when loadState is 5 and loading is false.
 * onCreate registers a broadcast receiver for zaldero.cn.UPDATEUIRECEIVER, and onDestroy
 * unregisters it.
 */
package zaldero.cn.common;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.hunter.adapter.TagAdapter;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,OnRefreshListener{
    private Button backButton;
    private TextView tabFirst,tabSecond,tabThird;
    PullToRefreshListView listView;
    /**
     * onScrollStateChanged compares this with 5 before paging; this file never assigns it, so it
     * stays 0 until other code sets it.
     */
    int loadState;
    TagAdapter adapter;
    
    private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
    
    private UpdateReceiver updateReceiver;
    
    /**
     * Reset to 1 by refresh, tab switches and onCreate, and raised by one before each next-page
     * request, so after a refresh the next scroll load asks for page 2.
     */
    int page=1;
	/**
	 * A true value blocks next-page requests in onScrollStateChanged.
	 */
	boolean loading=false;
	/**
	 * This list instance is handed to TagAdapter, and while it is empty, onScrollStateChanged
	 * requests no further pages.
	 */
	List records=new ArrayList();
	int recordType=2;//0为所有操作记录，1为已查看操作记录，2为下载操作记录
	int reservedP=0,reservedQ=0;
    
    private Handler refreshHandler=new RefreshHandler(this);
	Handler loadHandler=new LoadHandler(this);
    
	/**
	 * Each call starts a new thread, and the page parameter shadows the field.
	 */
	public void loadRecords(final int page,Handler handler,final int loadType){
		new LoadRecordsThread(this,handler,loadType,page).start(); 	
	}
    
	@Override
	public void onRefresh() {
		page=1;
		loadRecords(page,refreshHandler,2);
	}
	
	public void initViews(){
		// The back button is found by a numeric id, and onClick matches the same literal, so both
		// places must change together.
		backButton=(Button)findViewById(2131165233);
		tabFirst=(TextView)findViewById(R.id.txtTagDownload);
		tabSecond=(TextView)findViewById(R.id.txtTagViewed);
		tabThird=(TextView)findViewById(R.id.txtTagAll);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	public void initListView(){
		
		// Inflated with no parent; the footer is added to the list before setAdapter, the order
		// older ListView versions require.
		footerView=LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerText=(TextView)footerView.findViewById(R.id.listview_foot_more);
		footerProgress=(ProgressBar)footerView.findViewById(R.id.listview_foot_progress);
	
		adapter=new TagAdapter(this,records);
		listView=(PullToRefreshListView)findViewById(R.id.RecordList);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}
	
	public void loadFirstPage(){
		// Unlike the first load in onCreate, this shows a progress indicator and sends the result
		// to refreshHandler.
		showProgress("载入中...");
		page=1;
		loadRecords(page,refreshHandler,1);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		  case 2131165233:
			  this.finish();
			  break;
		  case R.id.txtTagDownload:
		      // Each tab case highlights its own tab, resets the other two to white with dimmed
		      // text, then sets recordType and reloads page 1.
		      tabFirst.setBackgroundResource(R.drawable.filter_groupcellup);		      
		      tabFirst.setTextColor(getResources().getColor(R.color.uiColorWhite));
		      tabSecond.setBackgroundColor(getResources().getColor(R.color.uiColorWhite));
		      tabSecond.setTextColor(getResources().getColor(R.color.uiColorBlackA30));
		      tabThird.setBackgroundColor(getResources().getColor(R.color.uiColorWhite));
		      tabThird.setTextColor(getResources().getColor(R.color.uiColorBlackA30));
		      recordType=2;
		      loadFirstPage();
		      break;
		  case R.id.txtTagViewed:
			  tabFirst.setBackgroundColor(getResources().getColor(R.color.uiColorWhite));
		      tabFirst.setTextColor(getResources().getColor(R.color.uiColorBlackA30));
		      tabSecond.setBackgroundResource(R.drawable.filter_groupcellup);		      
		      tabSecond.setTextColor(getResources().getColor(R.color.uiColorWhite));
		      tabThird.setBackgroundColor(getResources().getColor(R.color.uiColorWhite));
		      tabThird.setTextColor(getResources().getColor(R.color.uiColorBlackA30));
			  recordType=1;
			  loadFirstPage();
			  break;
		  case R.id.txtTagAll:
			  tabFirst.setBackgroundColor(getResources().getColor(R.color.uiColorWhite));
		      tabFirst.setTextColor(getResources().getColor(R.color.uiColorBlackA30));
		      tabSecond.setBackgroundColor(getResources().getColor(R.color.uiColorWhite));
		      tabSecond.setTextColor(getResources().getColor(R.color.uiColorBlackA30));
		      tabThird.setBackgroundResource(R.drawable.filter_groupcellup);		      
		      tabThird.setTextColor(getResources().getColor(R.color.uiColorWhite));
			  recordType=0;
			  loadFirstPage();
			  break;
		  
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_record);		
		updateReceiver=new UpdateReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("zaldero.cn.UPDATEUIRECEIVER");
		 
		registerReceiver(updateReceiver, filter);
		initViews();
		initListView();
		page=1;
		// The first load goes to loadHandler, while tab switches and refreshes use refreshHandler.
		loadRecords(page,loadHandler,1);		
	}
	 
    protected void onDestroy(){		
		super.onDestroy();		
		// The null check avoids unregistering when onCreate did not reach registration.
		if(updateReceiver!=null){
			unregisterReceiver(updateReceiver);			
		}
	}
    
    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(position!=0&&view==footerView){
			
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events are forwarded so the pull-to-refresh view still runs its own scroll
		// handling alongside this listener.
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);	
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.listView.onScrollStateChanged(view,scrollState);
		// With no records there is no footer position to reach, so paging is skipped.
		if(records.size()==0){
			return;
		}
		
		boolean scrollEnd=false;
		try{
			// Reaching the end means the footer is the last visible position; any exception from
			// the lookup counts as not reaching the end.
			if(view.getPositionForView(footerView)==view.getLastVisiblePosition()){
				scrollEnd=true;
			}
		}catch(Exception e){
			scrollEnd=false;
		
		}
		
		// load the next page when the footer is reached and the previous load state is 5
		if(scrollEnd&&loadState==5&&!loading){
			// The list tag and footer text change before the page number advances, so the footer
			// shows its loading state while page+1 is fetched.
			listView.setTag(Integer.valueOf(7));
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			page=page+1;
			loadRecords(page,refreshHandler,3);		
		}
	}
	
}
