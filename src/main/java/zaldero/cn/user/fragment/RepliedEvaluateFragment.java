/*
 * Builds a pull-to-refresh list with a loading footer and starts a ReviewedCommentLoader for each
 * request, with replies going to handler. loadComments gets mode 1 when the view is built, mode 2
 * on pull-to-refresh or when the registered receiver fires, and mode 3 when the footer is scrolled
 * into view. Paging to the next page depends on pageNo, loading and footerState. The receiver
 * lives from onActivityCreated to onDetach.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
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
import zaldero.cn.util.PickerDialog;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

/**
 * The evaluations hunters wrote about the job seeker (state 2), ten a page, with reply, hide and
 * make-public actions on each row (CommentAdapter2). The list reloads when EvaluateActivity
 * broadcasts zaldero.cn.UPDATEUIRECEIVER after a reply.
 */
public class RepliedEvaluateFragment extends LoadingFragment implements AbsListView.OnScrollListener, OnRefreshListener {
    Context context;
    protected PullToRefreshListView listView;
    CommentAdapter2 adapter;
    private View footerView;
    ArrayList items = new ArrayList();
    private View rootView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * Reset to 1 on refresh and by the receiver, and raised by one before each load-more request,
     * so it names the last page requested.
     */
    int pageNo = 1;
    /**
     * Read only in onScrollStateChanged, where the value 5 is required before the next page is
     * requested.
     */
    int footerState;
    /**
     * While true, scrolling to the footer requests nothing.
     */
    boolean loading = false;
    Handler handler = new ReviewedCommentHandler(this);
    int totalCount = 0;
    int pageCount = 0;
    PickerDialog dialog;
    protected RepliedCommentReceiver updateReceiver;

    public void loadComments(int pageNo, Handler handler, int messageType) {
        new ReviewedCommentLoader(this, messageType, handler, pageNo).start();
    }

    /**
     * pageNo is not reset here, so a recreated view first requests whatever page pageNo last held.
     */
    public void initViews(View view) {
        this.listView = ((PullToRefreshListView) view.findViewById(R.id.replied_evaluate_list));
        this.footerView = LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        this.footerText = ((TextView) this.footerView.findViewById(R.id.footText));
        this.footerProgress = ((ProgressBar) this.footerView.findViewById(R.id.progress));
        this.adapter = new CommentAdapter2(this);
        // On older Android versions ListView accepts a footer only before setAdapter, so this
        // order is kept.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this);
        this.listView.setOnRefreshListener(this);
        loadComments(this.pageNo, this.handler, 1);
    }

    /**
     * The same page-1, mode-2 call that RepliedCommentReceiver makes.
     */
    public void onRefresh() {
        this.pageNo = 1;
        loadComments(this.pageNo, this.handler, 2);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateReceiver = new RepliedCommentReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("zaldero.cn.UPDATEUIRECEIVER");
        // Registered on the host activity each time it is created; onDetach unregisters it.
        getActivity().registerReceiver(updateReceiver, filter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.user_evaluate, null);
        initViews(this.rootView);
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before onActivityCreated created the
        // receiver.
        if (updateReceiver != null)
            getActivity().unregisterReceiver(updateReceiver);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded before the early return, so the list sees every scroll-state change.
        this.listView.onScrollStateChanged(view, scrollState);
        if (this.items.size() == 0)
            return;
        boolean atFooter = false;
        try {
            // Any exception from this lookup leaves atFooter false.
            if (view.getPositionForView(this.footerView) == view.getLastVisiblePosition())
                atFooter = true;
        } catch (Exception e) {
            // treated as not scrolled to the footer
        }
        // Example: with pageNo 1, the footer as the last visible row, footerState 5 and no load
        // running, page 2 is requested with mode 3.
        if (atFooter && this.footerState == 5 && !this.loading) {
            this.listView.setTag(Integer.valueOf(7));
            this.footerText.setText("载入中...");
            this.footerProgress.setVisibility(View.VISIBLE);
            this.pageNo = (1 + this.pageNo);
            loadComments(this.pageNo, this.handler, 3);
        }
    }
}
