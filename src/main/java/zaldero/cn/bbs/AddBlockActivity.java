/*
 * Shows a paged list of forum entries under the apply-forum title, with a load-more footer under
 * the list. onCreate runs initViews, which builds the views and an adapter over dataList, sets up
 * the shared image loader, then starts AddBlockLoadRunnable on a new thread. loadPage and
 * reloadPage each show a wait message and start AddBlockTask or AddBlockTask2 on a thread of their
 * own. appendItems is how a fetched page reaches the screen: it adds pageItems to dataList and
 * hides the footer.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

public class AddBlockActivity extends BaseActivity implements OnClickListener {
	
	private TextView backButton;
	private TextView titleView;
	private ListView listView;
	
	Context context;
	List dataList;
	AddBlockAdapter adapter;
	
	private ProgressBar footerProgress;
	private TextView footerText;
	
	View footerView;
	
	private boolean loadComplete = false;
	
	List pageItems;
	
	private int lastId = -1;
	private int page =  1;
	
	private final String pageSize = "20";
	
	private final int stateNone = 0;
	private final int stateRefresh = 1;
	private final int stateLoading = 2;
	private final int stateDone = 6;
	private final int stateError = 7;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	Handler handler = new AddBlockHandler(this);
	
	/**
	 * Appends whatever pageItems holds at call time and refreshes the list. It sets loadComplete
	 * once the list reaches the server's total. For example, with count 40 and 20 rows already
	 * shown, appending 20 more gives 40 >= 40, so loadComplete becomes true. An empty or null
	 * pageItems leaves the list unchanged, but the footer is still hidden.
	 */
	void appendItems(Bundle data) {
		
		int total = 0;
		// A missing "count" key reads as 0, and a null bundle throws here and is swallowed. Either
		// way total stays 0, so loadComplete is not set on this call.
		try {
			total = data.getInt("count");
		} catch (Exception e) {
		}
		
		if (this.pageItems!=null && this.pageItems.size()>0) {
			
			this.dataList.addAll(this.pageItems);
			this.adapter.notifyDataSetChanged();
			
			if (total>0) {
				if (this.dataList.size()>=total)
					this.loadComplete = true;
			}
		}
		
		this.footerView.setVisibility(View.GONE);
	}

	final void loadPage(String forumId, int pageNo) {
		
		this.showLoadingMessage(this.getString(R.string.str_please_wait));
		// The fetch runs off the UI thread because Android forbids network work on the main
		// thread.
		new Thread(new AddBlockTask(this, forumId, pageNo)).start();
	}
	
	private void initViews() {
		
		this.backButton = (TextView)this.findViewById(R.id.title_back);
		this.titleView = (TextView)this.findViewById(R.id.title_text);
		this.listView = (ListView)this.findViewById(R.id.data_list);
		this.footerView = LayoutInflater.from(this).inflate(R.layout.list_load_more, null);
		this.footerText = (TextView)this.footerView.findViewById(R.id.list_load_more_text);
		this.footerProgress = (ProgressBar)this.footerView.findViewById(R.id.list_load_more_progress);
		// The footer is added before setAdapter, which older ListView versions require.
		this.listView.addFooterView(this.footerView);
		
		this.titleView.setText(this.getString(R.string.str_applyforum));
		this.backButton.setOnClickListener(this);
		
		this.context = this;
		this.dataList = new ArrayList(); 
		// The adapter shares dataList itself, so appendItems only needs to mutate that list and
		// call notifyDataSetChanged.
		this.adapter = new AddBlockAdapter(this, this, dataList);
		this.listView.setAdapter(this.adapter);
		
		this.initImageLoader();
		// Called last, so the views, adapter and image options already exist when the first load
		// starts.
		this.loadInitialData();
	}
	
	final void reloadPage(String forumId, int pageNo) {
		
		this.showLoadingMessage(this.getString(R.string.str_please_wait));
		// Same wait-message-then-thread flow as loadPage, but it runs AddBlockTask2 for the given
		// forum and page.
		new Thread(new AddBlockTask2(this, forumId, pageNo)).start();			
	}
	
	private void initImageLoader() {
		
		this.imageLoader = ImageLoader.getInstance();
		
		// ImageLoader is a process-wide singleton; once it has a configuration, later init calls
		// are ignored, so opening this screen again does not reconfigure it.
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.thumbnail_default)
			.showImageOnFail(R.drawable.thumbnail_default)
			.showImageOnLoading(R.drawable.thumbnail_default)
			.cacheInMemory(true)
			.bitmapConfig(Config.RGB_565)
			.build();		
	}
	
	private void loadInitialData() {
		
		this.showLoadingMessage("正在加载");
		
		new Thread(new AddBlockLoadRunnable(this)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				this.finish();
				break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_addblock);
		this.initViews();
	}
}
