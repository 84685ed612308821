/*
 * Shows a pull-to-refresh list whose first row is one person record, followed by further loaded
 * entries, and pages in more entries as the user scrolls. Each load runs on a new thread built
 * from PopularPeopleLoadRunnable. applyLoadResult takes a Message whose Bundle holds count and
 * loadType, merges the personInfo and extraItems fields into the shared items list according to
 * the load type, and notifies the adapter. page, noMoreData and lastScrollPos carry paging state
 * between scroll events, refreshes and results. Image loading pauses during touch and fling
 * scrolls and resumes when the list comes to rest.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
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
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class PopularPeoplePlaceActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, OnRefreshListener
{
	private TextView backButton;
	private TextView titleView;
	
	PullToRefreshListView listView;
	List items;
	PopularPeopleAdapter2 adapter;
	private ZhiyouBlockBean block;
	List extraItems;
	
	Context context;
	PopularPersonInf personInfo;
	
	View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;	
	
	/**
	 * The page number to request. onRefresh resets it to 1, each load-more raises it by one before
	 * loading, and the refresh branch of applyLoadResult compares it with the reported count.
	 */
	int page=1;
	private final String typeId="12";
	/**
	 * While true, no load-more starts. Only the refresh branch of applyLoadResult sets or clears
	 * it.
	 */
	private boolean noMoreData=false;
	/**
	 * The last visible position recorded when a touch scroll begins. It stays -1 until the first
	 * touch, so the first idle event counts as a downward move whenever any row is visible.
	 */
	private int lastScrollPos=-1;
	boolean isLoadingMore=false;
	//----------------加载类型--------------
	private final int LOAD_TYPE_INIT=0;//--初始化加载
	private final int LOAD_TYPE_REFRESH=1;//--下拉刷新
	private final int LOAD_TYPE_MORE=2;//--加载更多
	
	/**
	 * These match the values AbsListView.OnScrollListener passes for the idle, touch-scroll and
	 * fling states.
	 */
	private final int SCROLL_IDLE=0;
	private final int SCROLL_TOUCH=1;
	private final int SCROLL_FLING=2;
	//--------------imageLoader-----以及其对应的配置------------
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions ;
	
	/**
	 * Converts dip to pixels with half-up rounding: 3 dip at density 1.5 gives 4.5 + 0.5, which
	 * truncates to 5.
	 */
	final int dipToPx(Context context, float dip)
	{
		float d=context.getResources().getDisplayMetrics().density;
		return (int)(dip*d+0.5f);
	}
	/**
	 * Loading runs off the UI thread, and the load type travels with it so the result can be
	 * merged the matching way.
	 */
	private void loadData(int loadType)
	{
		Thread t=new Thread(new PopularPeopleLoadRunnable(this, loadType));
		t.start();
	}
	Handler handler=new PopularPeopleHandler(this);
	/**
	 * If reading the Bundle fails, count and loadType both stay 0, and 0 is LOAD_TYPE_INIT. This
	 * method touches views and the adapter, so it must run on the UI thread.
	 */
	void applyLoadResult(Message msg)
	{
		int count=0;
		int loadType=0;
		try
		{
			count=msg.getData().getInt("count");
			loadType=msg.getData().getInt("loadType");
		}
		catch(Exception e)
		{
			
		}
		switch(loadType)
		{
			case LOAD_TYPE_INIT:
			{
				// The initial load does not clear items; personInfo becomes the first row,
				// followed by any extra entries.
				items.add(this.personInfo);
				if(extraItems !=null && extraItems.size()>0)
				{
					items.addAll(extraItems);
				}
				footerView.setVisibility(View.GONE);
			}
			break;
			
			case LOAD_TYPE_REFRESH://--下拉刷新
			{
				// A refresh rebuilds the list from scratch: personInfo first, then the freshly
				// loaded entries.
				items.clear();
				items.add(this.personInfo);
				if(extraItems !=null && extraItems.size()>0)
				{
					items.addAll(extraItems);
					listView.onRefreshComplete(true);
					// count acts as a page total. With count 3 and page 3, paging ends and the
					// footer is hidden; a count of 0 never ends paging.
					if(count>0 && page>=count)
					{
						noMoreData=true;
						footerView.setVisibility(View.GONE);
					}
					else
					{
						noMoreData=false;
					}
					
				}
				else
				{
					footerView.setVisibility(View.GONE);
					listView.onRefreshComplete(false);
				}
			}
			break;
			
			case LOAD_TYPE_MORE://--加载更多
			{
				// Load-more appends to the current rows and leaves noMoreData unchanged.
				if(extraItems !=null && extraItems.size()>0)
				{
					items.addAll(extraItems);
				}
				
				footerView.setVisibility(View.GONE);
			}
			break;
		}
		// This runs for every load type, including an unknown one, so the list always redraws from
		// items.
		adapter.notifyDataSetChanged();
	}
	/**
	 * Marks a load as under way, then schedules the scroll with pos divided by ten; for example,
	 * pos 35 becomes 3.
	 */
	final void  scrollToItem(LinearLayout btNext,int pos,int visiCount)
	{
		isLoadingMore=true;
		scheduleScroll(btNext,pos/10,visiCount);
	}
	final void scheduleScroll(LinearLayout btNext,int pos,int visiCount)
	{
		// A height of zero means the view has not been laid out yet, so nothing is scheduled.
		// Otherwise an ExpandCollapseRunnable is posted with a 20 ms delay.
		if(btNext.getHeight()>0)
		{
			btNext.postDelayed(new ExpandCollapseRunnable(this, btNext,pos,visiCount),20);
		}
	}
	private void initViews()
	{
		context=this;
		readBlockExtra();
		
		backButton=(TextView)findViewById(R.id.leftBtn);
		titleView=(TextView)findViewById(R.id.MdmcClassName);
		listView=(PullToRefreshListView)findViewById(R.id.HL_List);
		// Inflated without a parent. The footer holds the loading text and progress bar and is
		// hidden except while a load-more is under way.
		footerView=LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
		footerText=(TextView)footerView.findViewById(R.id.MBI_BottomText);
		footerProgress=(ProgressBar)footerView.findViewById(R.id.MBI_BottomProgress);
		// The footer is added before setAdapter, because older ListView versions accept footers
		// only before an adapter is set.
		listView.addFooterView(footerView);
		titleView.setText(getString(R.string.popular_people_title));
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		// The adapter is given this list; applyLoadResult later changes it and then calls
		// notifyDataSetChanged.
		items=new ArrayList<>();
		adapter=new PopularPeopleAdapter2(this,this,items);
		listView.setAdapter(adapter);
		// Sets imageLoader and displayOptions before the first load starts.
		initImageLoader();
		//-------------开始加载数据--------------------------
		loadData(LOAD_TYPE_INIT);
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.simple_list_layout);
		initViews();
	}
	
	private void readBlockExtra()
	{
		try
		{
			// If the extra is missing or has the wrong type, block stays null and the exception is
			// ignored.
			block=(ZhiyouBlockBean)this.getIntent().getSerializableExtra("block");
		}
		catch(Exception e)
		{
			
		}
	}

	private void initImageLoader()
	{
		imageLoader=ImageLoader.getInstance();
		// Initialises the global ImageLoader with default settings. Avatars show the default
		// avatar drawable while loading, on failure and for an empty URI. RGB_565 uses half the
		// memory per pixel of ARGB_8888.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.bg_for_avatar_default)
		.showImageOnFail(R.drawable.bg_for_avatar_default)
		.showImageOnLoading(R.drawable.bg_for_avatar_default)
		.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Forwards the event so the pull-to-refresh list still receives scroll events, even though
		// this activity is registered as its scroll listener.
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.listView.onScrollStateChanged(view, scrollState);
		
		//--------------记录开始滑动时的位置--------------
		switch (scrollState)
		{
			case SCROLL_TOUCH:
			{
				// Only the start of a touch records the position, so a following fling compares
				// against where the finger went down.
				lastScrollPos=view.getLastVisiblePosition();
			}
			break;
		}
		//-------------------添加预加载-----------------------------------
		int lastPos=-1;
		switch (scrollState)
		{
			case SCROLL_IDLE:
			{
				lastPos=view.getLastVisiblePosition();
				break;
			}
			case SCROLL_TOUCH:
			case SCROLL_FLING:
			{
				lastPos=lastScrollPos;
				break;
			}
		}
		// In TOUCH and FLING, lastPos equals lastScrollPos, so no load starts. A load can only start
		// once scrolling stops below the point where the touch began.
		boolean movedDown=lastPos >lastScrollPos;
		//-------------------加载和显示footer------------------------------
		boolean lastItemVisible=false;
		try
		{
			// True when the footer is the last visible row. Any exception leaves it false.
			lastItemVisible=(view.getPositionForView(footerView)==view.getLastVisiblePosition());
		}
		catch(Exception e)
		{
		}
		//如果没有更多数据了，就不需要再加载更多了
		if(!noMoreData && movedDown && lastItemVisible)
		{
			// Worked case: a touch starts with row 9 last visible, the list settles idle with row
			// 14 last visible and the footer showing. The footer shows "loading", page goes from 1
			// to 2, and a load-more starts.
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			
			//------------开始加载更多---------------
			page++;
			loadData(LOAD_TYPE_MORE);
		}

		//--------------预加载暂停--------------
		switch (scrollState)
		{
		case SCROLL_TOUCH:
		{
			try
			{
				// Pausing during touch and fling stops image loading work while rows move; the
				// idle case resumes it.
				imageLoader.pause();
			}
			catch(Exception e)
			{
				
			}
			
			break;
		}
		case SCROLL_IDLE:
		{
			try
			{
				imageLoader.resume();
			}
			catch(Exception e)
			{
				
			}
			break;
		}
		case SCROLL_FLING:
		{
			
			try
			{
				imageLoader.pause();
			}
			catch(Exception e)
			{
				
			}
			break;
		}
	}
	}
	@Override
	public void onRefresh()
	{
		// A refresh restarts paging from page 1. noMoreData is recomputed when the refresh result
		// arrives.
		page=1;
		footerView.setVisibility(View.GONE);
		//------------开始刷新---------------
		loadData(LOAD_TYPE_REFRESH);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.leftBtn:
			{
				this.finish();
				break;
			}
			
			
		}
	}
}
