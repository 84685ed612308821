/*
 * Lists a person's posts in pages of 12, fetched from url on a worker thread and delivered to the
 * UI-thread handler. load runs with type 0 when the view is created, type 2 on pull to refresh,
 * and type 1 when the list is scrolled to its footer. The handler replaces items on types 0 and 2
 * and appends to them on type 1. The loading flag is set by load and cleared by the handler, and
 * while it is set the scroll listener starts no second request.
 */
package zaldero.cn.bbs.block;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.BBsDetailListActivity;
import zaldero.cn.bbs.adapter.PostListAdapter;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Ta的帖子: the posts of the person that BBsDetailListActivity shows (its personId), with pull to
 * refresh and footer paging. A row opens the post.
 */
public class PostListFragment extends LoadingFragment implements OnScrollListener {

    /** the list this tab asks for; ReplyListFragment asks for the posts the person replied to */
    String url = "http://forum.example/queryPersonAllPosts.do";

    private Activity hostActivity;
    private PullToRefreshListView listView;
    private View footerView;
    private PostListAdapter adapter;
    private final List items = new ArrayList();
    private boolean loading = false;
    private int lastVisiblePos = -1;

    // what 1 = rows loaded (obj, arg1 = load type: 0 first, 1 next page, 2 refresh), 0 = failed
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, ends the loading state and hides the footer before
            // anything else.
            dismissLoading();
            loading = false;
            footerView.setVisibility(View.GONE);
            if (msg.what != 1) {
                // A failed load leaves the current rows as they are and passes false to
                // onRefreshComplete.
                listView.onRefreshComplete(false);
                return;
            }
            List rows = (List) msg.obj;
            // The first load (0) and a refresh (2) replace the rows; only a next page (1) appends
            // to them.
            if (msg.arg1 != 1) {
                items.clear();
            }
            if (rows != null) {
                items.addAll(rows);
            }
            // Only a refresh reports completion to the list, with true when at least one row came
            // back; an empty page gives false.
            if (msg.arg1 == 2) {
                listView.onRefreshComplete(rows != null && rows.size() > 0);
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bbs_list, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        footerView = inflater.inflate(R.layout.list_footer_loading, null);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        adapter = new PostListAdapter(hostActivity, items, null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                footerView.setVisibility(View.GONE);
                load(2);
            }
        });
        showLoading("正在加载");
        load(0);
        return rootView;
    }

    /**
     * For a next page, the last row's postsId is sent as the cursor. For types 0 and 2, or when
     * items is empty, postsId is left out of the request.
     */
    private void load(final int loadType) {
        loading = true;
        final String personId = ((BBsDetailListActivity) hostActivity).getPersonId();
        String lastId = null;
        if (loadType == 1 && items.size() > 0) {
            lastId = ((HotBbsBean) items.get(items.size() - 1)).getPostsId();
        }
        final String postsId = lastId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message starts as what 0 with arg1 set to loadType, so a body of "0" or any
                // exception is reported as a failure for that load type.
                Message msg = handler.obtainMessage(0, loadType, 0);
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("personId", personId));
                    params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(hostActivity, 15)));
                    params.add(new BasicNameValuePair("pageSize", "12"));
                    if (postsId != null) {
                        params.add(new BasicNameValuePair("postsId", postsId));
                    }
                    String response = HttpHelper.postForm(url, params, hostActivity);
                    if (!"0".equals(response)) {
                        JSONObject json = new JSONObject(response);
                        // what becomes 1 only after postsList has been parsed into HotBbsBean
                        // rows.
                        msg.obj = JsonUtil.parseList(json.getString("postsList"), HotBbsBean.class);
                        msg.what = 1;
                    }
                } catch (Exception e) {
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwards each scroll event to the list itself, because this fragment is registered as
        // its scroll listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onScrollStateChanged(view, scrollState);
        if (loading) {
            return;
        }
        // A page is fetched only when a touch scroll moves further down and stops with the last
        // row, the footer, in view. For example, going from last position 10 to 12 with a count of
        // 13 calls load(1); stopping at 12 without having moved does not.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            lastVisiblePos = view.getLastVisiblePosition();
        } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() > lastVisiblePos
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // the footer is the last row: load the next page
            footerView.setVisibility(View.VISIBLE);
            load(1);
        }
    }
}
