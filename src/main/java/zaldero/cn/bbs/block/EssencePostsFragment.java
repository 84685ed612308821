/*
 * Lists a board's posts requested with queryType "2" and 20 posts per page, in a pull-to-refresh
 * list with a paging footer. Each list load, follow or unfollow runs its network call on a worker
 * thread and sends a coded Message to handler. The handler stores the reply's lists in topPosts
 * and morePosts, and showResult then updates block and posts from them before redrawing through
 * the adapter. onAttach has to run before onCreateView, because the adapter, settings reads and
 * requests all use the stored activity.
 */
package zaldero.cn.bbs.block;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.adapter.BlockDetailAdapter;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.BundleCallback;
import zaldero.cn.bbs.emoticon.ViewClickCallback;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 精华列表
 * 
 */
public class EssencePostsFragment extends LoadingFragment implements OnScrollListener,
        BundleCallback {

    /**
     * Inflated layout, which initViews searches for the list view. It must be set before initViews
     * runs.
     */
    private View rootView;

    /**
     * Saved in onCreateView so that initViews can inflate the footer row.
     */
    private LayoutInflater inflater;

    PullToRefreshListView listView;

    /**
     * Paging footer below the list. It becomes visible only while a next-page load runs, and
     * onScrollStateChanged compares its list position with the last visible row.
     */
    View footerView;

    private TextView footerText;

    private ProgressBar footerProgress;

    BlockDetailAdapter adapter;

    /**
     * Pinned posts from the most recent reply, passed to the adapter in showResult.
     */
    List topPosts;

    /**
     * The adapter's backing list. Two empty HotBbsBean placeholders always sit at its head,
     * re-added on every full reset, and server posts follow them.
     */
    List posts;

    /**
     * Page of posts from the most recent reply, merged into posts by showResult according to the
     * load type.
     */
    List morePosts;

    /**
     * Board taken from the fragment arguments. Each reply overwrites its counters and follow
     * state, and follow or unfollow moves its user count by one.
     */
    ZhiyouBlockBean block;

    /**
     * Last visible position at the start of a touch scroll, compared with the position at rest.
     */
    private int lastVisiblePos = -1;

    /**
     * Set when a next-page load starts and cleared by the handler when that reply arrives, so no
     * second page request starts meanwhile.
     */
    private boolean loading = false;

    /**
     * Sent unchanged as queryType with every list request.
     */
    private final String queryType = "2";
    
    /**
     * Activity saved in onAttach and used as the context for the adapter, settings, HTTP calls and
     * login intent.
     */
    Activity activity;

    private final String defaultType = "2";
    
    private void initViews() {
        // A failure reading the argument is swallowed, and block then stays null.
        try {
            block = (ZhiyouBlockBean) getArguments().getSerializable("block");
        } catch (Exception e) {
        }
        
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        footerView = inflater.inflate(R.layout.footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);

        // The footer is added before setAdapter, because older ListView versions accept footers
        // only in that order.
        listView.addFooterView(footerView);
        posts = new ArrayList();

        // The two leading placeholders are in place from the start, the same layout every later
        // reset rebuilds.
        posts.add(new HotBbsBean());
        posts.add(new HotBbsBean());
        adapter = new BlockDetailAdapter(activity, posts, block, clickListener);
        listView.setAdapter(adapter);
        // The fragment registers itself as scroll listener and passes each event on to the list
        // view.
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh rebuilds the whole list, so the paging footer is hidden before it
                // starts.
                footerView.setVisibility(View.GONE);
                loadPosts(2);
            }
        });
        // Initial fetch as soon as the views are ready.
        loadPosts(0);
    }

    // page is the load type: 0 first load, 1 next page, 2 refresh
    private void loadPosts(final int page) {
        // Unlike a first load that shows an indicator, every load here runs without one. Codes
        // sent back: 0 for a bare "0" body, 1 for parsed data, 2 for any exception.
        // Emptied here and replaced by new lists on success; showResult reads them once
        // code 1 arrives.
        if (topPosts != null) {
            topPosts.clear();
        }
        if (morePosts != null) {
            morePosts.clear();
        }
        BasicNameValuePair lastPair = null;
        // The last entry's postsId is the cursor for the next page. Example: two placeholders and
        // 20 posts give size 22, so index 21 is read. If the read throws, the request goes out
        // without a cursor.
        if (page == 1) { // continue after the last post in the list
            try {
                HotBbsBean bean = (HotBbsBean)posts.get(posts.size() - 1);
                lastPair = new BasicNameValuePair("postsId", bean.getPostsId());
            } catch (Exception e) {
            }
        }
        // A final copy so the Runnable on the worker thread can read it.
        final BasicNameValuePair postsIdPair = lastPair;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();

                try {
                    List qparams = new ArrayList();
                    // The user id goes out only when isLoggedIn returns true; otherwise the board
                    // is requested without it.
                    if (isLoggedIn()) {
                        qparams.add(new BasicNameValuePair("forumUserId", PrefsHelper
                                .getSettingValue(activity, 15)));
                    }

                    qparams.add(new BasicNameValuePair("forumId", block.getForumId()));
                    qparams.add(new BasicNameValuePair("queryType", queryType));
                    qparams.add(new BasicNameValuePair("pageSize", "20")); // 版块可以显示几条，注意一下？
                    
                    if (postsIdPair != null) { // continue after the last post in the list
                        qparams.add(postsIdPair);
                    }
                    
                    String response = HttpHelper.postForm("http://forum.example/showAllContent.do", qparams, activity);
                    
                    if ("0".equals(response)) {
                        msg.what = 0;
                    } else {
                        // Any missing key or malformed body makes a JSONObject call throw, which
                        // becomes code 2. Code 1 therefore always carries every field.
                        JSONObject json = new JSONObject(response);
                        String replyCt = json.getString("dynamicCount");
                        String userCt = json.getString("peopleCount");
                        String hostName = json.getString("hostName");
                        String postCount = json.getString("postCount");
                        int totalPage = json.getInt("totalPage");
                        String attention = json.getString("is_attentioned");
                        String topStr = json.getString("topPosts");
                        String allStr = json.getString("posts");
                        // Pinned posts first and the page of posts second in a two-element array.
                        // The handler reads them back by that order.
                        msg.obj = new List[] { JsonUtil.parseList(topStr, HotBbsBean.class),
                                JsonUtil.parseList(allStr, HotBbsBean.class) };
                        bundle.putString("replyCt", replyCt);
                        bundle.putString("userCt", userCt);
                        bundle.putString("hostName", hostName);
                        bundle.putString("postCount", postCount);
                        bundle.putInt("totalPage", totalPage);
                        bundle.putString("attention", attention);
                        msg.what = 1;
                    }
                } catch (Exception e) {
                    msg.what = 2;
                }

                // The load type is attached on every outcome, so the handler can always recognise
                // a finished next-page load.
                bundle.putInt("loadType", page);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Called from the handler after the new lists are stored. It writes the counters into block,
     * hands the pinned posts to the adapter, merges morePosts into posts by load type and redraws.
     */
    private void showResult(Bundle bundle){
    	String replyCt;
        String userCt;
        String attention;
        String hostName;
        String postCount;
    	
    	if (bundle == null) {
            footerView.setVisibility(View.GONE);
            listView.onRefreshComplete(false);
            return;
        }
        
         replyCt = bundle.getString("replyCt");
         userCt = bundle.getString("userCt");
         attention = bundle.getString("attention");
         hostName = bundle.getString("hostName");
         postCount = bundle.getString("postCount");
        // Missing or empty counters become "0" and a missing host name becomes "", so block never
        // receives null from a reply.
        if (replyCt == null || "".equals(replyCt)) {
            replyCt = "0";
        }
        if (userCt == null || "".equals(userCt)) {
            userCt = "0";
        }
        if (attention == null || "".equals(attention)) {
            attention = "0";
        }
        if (hostName == null || "".equals(hostName)) {
            hostName = "";
        }
        if (postCount == null || "".equals(postCount)) {
            postCount = "0";
        }
        block.setComments(replyCt);
        block.setUsers(userCt);
        block.setHostName(hostName);
        block.setPostCount(postCount);
        block.setIs_attentioned(attention);
        
        // The pinned posts are replaced for every load type, including next-page loads.
        adapter.setReplies(topPosts);
        switch (bundle.getInt("loadType")) {
            // First load: the list is reset only if the reply has posts. An empty reply keeps the
            // current entries.
            case 0:
                if (morePosts != null && morePosts.size() > 0) {
                    posts.clear();
                    posts.add(new HotBbsBean());
                    posts.add(new HotBbsBean());
                    posts.addAll(morePosts);
                }
                footerView.setVisibility(View.GONE);
                break;
            // Next page: new posts are appended, and an empty page changes nothing.
            case 1:
                if (morePosts != null && morePosts.size() > 0) {
                    posts.addAll(morePosts);
                }
                footerView.setVisibility(View.GONE);
                break;
            // Refresh: the list is always cut back to the two placeholders. Example: 20 new posts
            // give size 22 and onRefreshComplete(true); no posts leave size 2 and report false.
            case 2:
                posts.clear();
                posts.add(new HotBbsBean());
                posts.add(new HotBbsBean());
                if (morePosts != null && morePosts.size() > 0) {
                    posts.addAll(morePosts);
                    listView.onRefreshComplete(true);
                } else {
                    listView.onRefreshComplete(false);
                    footerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // A single redraw after block, the pinned posts and posts have all changed.
        adapter.notifyDataSetChanged();
    	
    }
    
    /**
     * 加载页面的Handler
     */
    Handler handler = new Handler() {

        // Handles every worker result: codes 0 to 2 from loadPosts, and codes 0 and 3 to 7 from
        // follow and unfollow. The dialog is dismissed first for each of them, because follow and
        // unfollow show it.
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            // Only load type 1 clears loading. Follow and unfollow messages carry no load type and
            // read as 0 here, so they leave it untouched.
            if (msg.getData().getInt("loadType") == 1) {
                loading = false;
            }
            switch (msg.what) {
                // Codes 0 and 2 finish the footer and any refresh as failed and leave posts as
                // they are.
                case 0:
                    footerView.setVisibility(View.GONE);
                    listView.onRefreshComplete(false);
                    break;
                case 1:
                    // The fields are filled before showResult, which reads the lists from them.
                    List[] lists = (List[]) msg.obj;
                    topPosts = lists[0];
                    morePosts = lists[1];
                  showResult(msg.getData());
                    break;
                case 2:
                    footerView.setVisibility(View.GONE);
                    listView.onRefreshComplete(false);
                    break;
                // Unfollow succeeded: setting 20 becomes "1", the user count drops by one and the
                // follow state becomes "0". Example: "8" becomes "7".
                case 3:
                    // The toast needs the fragment attached for getString, so it is skipped once
                    // the fragment is detached. The state changes still apply.
                    if (isAdded()) {
                        showToast(getString(R.string.unattention_success));
                    }
                    PrefsHelper.setSettingValue(activity, 20,
                            "1");
                    int oldNumber = Integer.parseInt(block.getUsers());
                    oldNumber--;
                    block.setUsers(oldNumber + "");
                    block.setIs_attentioned("0");
                    adapter.notifyDataSetChanged();
                    break;
                // Follow succeeded: setting 20 becomes "1", the follow state becomes "1" and the
                // count rises by one, so "8" becomes "9".
                case 5:
                    if (isAdded()) {
                        showToast(getString(R.string.attention_success));
                    }
                    PrefsHelper.setSettingValue(activity, 20,
                            "1");
                    block.setIs_attentioned("1");
                    int number = Integer.parseInt(block.getUsers());
                    number++;
                    block.setUsers(number + "");
                    adapter.notifyDataSetChanged();
                    break;
                // Failure codes and the login prompt only show a toast.
                case 4:
                    if (isAdded()) {
                        showToast(getString(R.string.unattention_failed));
                    }
                    break;
                case 6:
                    if (isAdded()) {
                        showToast(getString(R.string.attention_failed));
                    }
                    break;
                case 7:
                    if (isAdded()) {
                        showToast(getString(R.string.please_login));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 关注
     */
    final void follow(final String forumId) {
        // Shows the dialog and posts actionType "0" on a worker thread. A bare "0" reply maps to
        // code 0, result "1" to 5 and "-2" to 7; any other result or exception maps to 6.
        String msg = getString(R.string.submit_operate);
        showLoading(msg);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    List params = new ArrayList();
                    params.add(new BasicNameValuePair("forumUserId",
                            PrefsHelper.getSettingValue(activity,
                                    15)));
                    params.add(new BasicNameValuePair("forumId", forumId));
                    params.add(new BasicNameValuePair("actionType", "0"));
                    String response = HttpHelper.postForm(
                            "http://forum.example/operateMyModules.do", params, activity);
                    if ("0".equals(response)) {
                        msg.what = 0;
                    } else {
                        JSONObject json = new JSONObject(response);
                        String result = json.getString("result");
                        if ("1".equals(result)) {
                            msg.what = 5;
                        } else if ("-2".equals(result)) {
                            msg.what = 7;
                        } else {
                            msg.what = 6;
                        }
                    }

                } catch (Exception e) {
                    msg.what = 6;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 取消关注
     */
    final void unfollow(final String forumId) {
        // Same request with actionType "1". Result "1" maps to code 3 and "-2" to 7; any other
        // result or exception maps to 4.
        String msg = getString(R.string.submit_operate);
        showLoading(msg);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    List params = new ArrayList();
                    params.add(new BasicNameValuePair("forumUserId",
                            PrefsHelper.getSettingValue(activity,
                                    15)));
                    params.add(new BasicNameValuePair("forumId", forumId));
                    params.add(new BasicNameValuePair("actionType", "1"));
                    String response = HttpHelper.postForm(
                            "http://forum.example/operateMyModules.do", params, activity);
                    if ("0".equals(response)) {
                        msg.what = 0;
                    } else {
                        JSONObject json = new JSONObject(response);
                        String result = json.getString("result");
                        if ("1".equals(result)) {
                            msg.what = 3;
                        } else if ("-2".equals(result)) {
                            msg.what = 7;
                        } else {
                            msg.what = 4;
                        }
                    }
                } catch (Exception e) {
                    msg.what = 4;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Logged out only when setting 3 equals "-1". Any other value, including none, counts as
     * logged in.
     */
    final boolean isLoggedIn() {
        String id = PrefsHelper.getSettingValue(activity, 3);
        if ("-1".equals(id)) {
            return false;
        }
        return true;
    }

    /**
     * Starts LoginActivity for the click callbacks when the user is not logged in.
     */
    final void goToLogin() {
            startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The left click unfollows and the right click follows the board. Both check login first and
     * send a logged-out user to the login screen instead.
     */
    private ViewClickCallback clickListener = new ViewClickCallback() {
        @Override
        public void onLeftClick(View v) {
            if (!isLoggedIn()) {
                showToast(getString(R.string.please_login));
                goToLogin();
                return;
            }
            unfollow(block.getForumId());
        }

        @Override
        public void onRightClick(View v) {

            if (!isLoggedIn()) {
                showToast(getString(R.string.please_login));
                goToLogin();
                return;
            }
            follow(block.getForumId());

        }

    };

    /**
     * Reloads as a first load, so the current posts are replaced only if the reply has some.
     */
    @Override
    public void onBundle(Bundle bundle) {
        loadPosts(0);
        
    }

    /**
     * Stores the activity before onCreateView, which initViews relies on.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("---essence---fragment--", "---essence---fragment--");
        // Stored before initViews, which inflates the footer with it.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.detail_post_list, null);
        initViews();
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Setting 18 equal to "1" requests one refresh on resume. Clearing it afterwards stops
        // repeat refreshes on later resumes.
        if ("1".equals(PrefsHelper.getSettingValue(activity, 18))) {
            loadPosts(2);
            PrefsHelper.setSettingValue(activity, 18, "");
        }
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Forwards each scroll event so the list view's own handling still runs while this
        // fragment is the registered listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    /**
     * Loads the next page when a scroll rests lower than its touch start and the footer is the
     * last visible row.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onScrollStateChanged(view, scrollState);

        // During a page load, events still reach the list view but no new page is requested.
        if (loading)
            return;
        // Only the idle state sets this, so fling and touch events never pass the comparison.
        int last = -1;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                last = view.getLastVisiblePosition(); // 0
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Held until the next touch scroll. An idle state without a new touch compares
                // with this older value, or with -1 before the first touch.
                lastVisiblePos = view.getLastVisiblePosition();
                break;
            default:
                break;
        }
        // Example: a touch starts with row 15 last visible and the list rests at row 22. Since 22
        // > 15, the footer position is then checked against 22.
        if (last > lastVisiblePos) {
            boolean pull = false;
            // If the lookup throws, pull stays false and nothing loads.
            try {
                pull = (view.getPositionForView(footerView) == view
                        .getLastVisiblePosition());
            } catch (Exception e) {
            }
            // get footer visible, start load next page
            if (pull) {
                footerView.setVisibility(View.VISIBLE);
                // Set before the request starts. The handler resets it when the reply with load
                // type 1 arrives.
                loading = true;
                loadPosts(1);
            }
        }
    }
}
