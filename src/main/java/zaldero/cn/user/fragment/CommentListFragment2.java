/*
 * Shows a pull-to-refresh list of comments, loading them ten at a time through CommentListLoader,
 * whose results come back to CommentListHandler on this fragment's handler. The message type
 * passed to loadComments tells the handler what to do with the page: 1 for the first load, 2 for a
 * pull refresh and 3 for the next page. The loader sets loading to true and the handler clears it.
 * The footerState left by the handler decides whether scrolling to the footer may ask for another
 * page.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.R;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

public class CommentListFragment2 extends LoadingFragment implements AbsListView.OnScrollListener, OnRefreshListener {
    protected Activity activity;
    protected PullToRefreshListView list;
    RatingAdapter adapter;
    private View footerView;
    ArrayList items = new ArrayList();
    private View rootView;
    TextView footerText;
    ProgressBar footerProgress;
    int pageNo = 1;
    int footerState;
    boolean loading = false;
    private Handler handler = new CommentListHandler(this);
    int totalCount = 0;
    int pageCount = 0;

    /**
     * Starts one background thread per call. The loader's constructor marks the fragment as
     * loading before the thread runs.
     */
    public void loadComments(int pageNo, Handler handler, int messageType) {
        new CommentListLoader(this, messageType, handler, pageNo).start();
    }

    public void initViews(View view) {
        this.list = ((PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView));
        this.footerView = LayoutInflater.from(activity).inflate(R.layout.list_footer, null);
        this.footerText = ((TextView) this.footerView.findViewById(R.id.footText));
        this.footerProgress = ((ProgressBar) this.footerView.findViewById(R.id.progress));
        this.adapter = new RatingAdapter(this);
        this.list.addFooterView(this.footerView);
        this.list.setAdapter(this.adapter);
        this.list.setOnScrollListener(this);
        this.list.setOnRefreshListener(this);
        loadComments(this.pageNo, this.handler, 1);
    }

    public void onRefresh() {
        // Resetting to page 1 keeps the handler's pageCount == pageNo check correct after earlier
        // next-page loads.
        this.pageNo = 1;
        loadComments(this.pageNo, this.handler, 2);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.user_reviewed_evaluate_fragment, null);
        initViews(this.rootView);
        return this.rootView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.list.onScrollStateChanged(view, scrollState);
        // An empty list has no page to extend.
        if (this.items.size() == 0)
            return;
        boolean atFooter = false;
        try {
            if (view.getPositionForView(this.footerView) == view.getLastVisiblePosition())
                atFooter = true;
        } catch (Exception e) {
            // treated as not scrolled to the footer
        }
        // A next page is requested only when the footer is the last visible row, the handler's
        // last result set footerState to 5, and no load is running. pageNo is raised first, and
        // CommentListHandler lowers it again if that load fails.
        if (atFooter && this.footerState == 5 && !this.loading) {
            this.list.setTag(Integer.valueOf(7));
            this.footerText.setText("载入中...");
            this.footerProgress.setVisibility(View.VISIBLE);
            this.pageNo = (1 + this.pageNo);
            loadComments(this.pageNo, this.handler, 3);
        }
    }
}
