/*
 * Shows a paged list of comments with pull-to-refresh and a load-more footer. Loading runs on a
 * CommentLoadThread whose result comes back through CommentListHandler, and both read and write
 * this fragment's package fields (items, pageNo, pageCount, state, loading) directly. The action
 * code passed to loadComments tells the handler what to do: 1 is the first load from initViews, 2
 * a pull refresh from page 1, and 3 the next page once the footer scrolls into view.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class CommentListFragment extends LoadingFragment implements 	
OnScrollListener,OnRefreshListener {
	protected PullToRefreshListView listView;
	CommentListAdapter adapter;
	private View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	ArrayList items = new ArrayList();
	/**
	 * Set by the handler: 4 when every page is loaded, 5 when more can load, 6 when there are no
	 * comments; only 5 allows load-more.
	 */
	int state;
	int pageNo = 1;
	/**
	 * Set true when a CommentLoadThread is built and cleared by the handler, so a scroll can't
	 * start a second page load meanwhile.
	 */
	boolean loading = false;
	private Handler handler = new CommentListHandler(this);
	int totalCount = 0;
	private View rootView;
	/**
	 * Computed by the load thread from totalCount and compared with pageNo by the handler.
	 */
	int pageCount = 0;
	/**
	 * Set in onAttach, which runs before onCreateView, and used as the context by the adapter and
	 * the load thread.
	 */
	protected Activity activity7;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activity7  = activity;
	}
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		rootView = paramLayoutInflater
				.inflate(R.layout.comment_list_fragment, null);
		initViews(rootView);
		return rootView;   
	}
	
	public void initViews(View rootView){
		listView = (PullToRefreshListView)rootView.findViewById(R.id.listview);
		footerView = LayoutInflater.from(activity7).inflate(
				R.layout.list_footer, null);
		footerText = ((TextView) footerView.findViewById(R.id.textview));
		footerProgress = ((ProgressBar) footerView
				.findViewById(R.id.progress));
		adapter = new CommentListAdapter(this);
		// The footer is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);	
		listView.setOnRefreshListener(this);
		loadComments(pageNo, handler, 1);
	}
	
	@Override
	   public void onScroll(AbsListView view, int paramInt1, int paramInt2, int paramInt3)
	   {
	       // Scroll events are forwarded so the pull-to-refresh list can track its header.
	       listView.onScroll(view,paramInt1,paramInt2,paramInt3);
	   }
	public void onScrollStateChanged(AbsListView view, int paramInt)
	  {
		listView.onScrollStateChanged(view,paramInt);
	    // An empty list has nothing to page past.
	    if (this.items.size() == 0)
	      return;
	    // load the next page once the footer has scrolled into view
	    boolean loadMore = false;
	    try
	    {
	      // Any failure to locate the footer counts as the footer not being visible.
	      if (view.getPositionForView(footerView) == view.getLastVisiblePosition())
	        loadMore = true;
	    }
	    catch (Exception localException)
	    {
	      loadMore = false;
	    }
	    if ((loadMore) && (state == 5) && (!loading))
	    {
	    	listView.setTag(7);
	      
	    	footerText.setText("载入中...");
	      
	      footerProgress.setVisibility(View.VISIBLE);
	      // The page number advances before the request; the handler steps it back if that request
	      // fails.
	      pageNo += 1;
	      loadComments(pageNo, handler, 3);
	    }
	  }
@Override
	public void onRefresh() {
	// Refresh restarts at page 1, and the handler replaces items for action 2.
	pageNo = 1;
	loadComments(pageNo, handler, 2);
	}
public void loadComments(int pageNo, Handler handler, int paramInt){
	new CommentLoadThread(this, paramInt, handler,
			pageNo)
			.start();
}
}
