/*
 * Shows a forum board's posts in a pull-to-refresh list, fetched page by page from the server and
 * merged into one list that an adapter draws under the board's header data. Each load runs on a
 * worker thread that posts a form, parses the JSON reply and sends a coded Message to handler. The
 * handler stores the reply's lists in topPosts and morePosts, and showResult then updates block
 * and posts from them. Follow and unfollow clicks coming from the adapter take the same
 * thread-then-handler path with their own codes. onAttach must run before onCreateView, because
 * the adapter, the requests and the settings reads all use the stored activity.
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
 * 所有帖子列表
 * 
 */
public class AllPostsFragment extends LoadingFragment implements OnScrollListener,
        BundleCallback {

    /**
     * Inflated layout. initViews looks up the list view inside it, so it must be set before
     * initViews runs.
     */
    private View rootView;

    /**
     * Kept from onCreateView so that initViews can inflate the footer row with it.
     */
    private LayoutInflater inflater;

    PullToRefreshListView listView;

    /**
     * Footer row added below the list. It is shown only while a next-page load runs and hidden
     * again after each reply. Its list position is what onScrollStateChanged checks to detect the
     * end of the list.
     */
    View footerView;

    private TextView footerText;

    private ProgressBar footerProgress;

    BlockDetailAdapter adapter;

    /**
     * Pinned posts from the latest reply, given to the adapter in showResult and replaced as a
     * whole on each successful load.
     */
    List topPosts;

    /**
     * Backing list of the adapter. Its first two entries are always empty HotBbsBean placeholders,
     * restored on every full reset, and server posts follow them. A size of 2 therefore means no
     * posts are loaded.
     */
    List posts;

    /**
     * Posts from the latest reply, which showResult merges into posts according to the load type.
     */
    List morePosts;

    /**
     * Board read from the fragment arguments under "block". Its counters and follow state are
     * overwritten by each reply and moved by one on a successful follow or unfollow.
     */
    ZhiyouBlockBean block;

    /**
     * Last visible position recorded when a touch scroll begins. It is compared with the position
     * at rest to tell whether the list moved down.
     */
    private int lastVisiblePos = -1;

    /**
     * True from the start of a next-page load until its reply reaches the handler, so scrolling
     * cannot start a second page request in the meantime.
     */
    private boolean loading = false;

    /**
     * Only the first call to loadPosts shows the loading dialog. That call clears this flag, so
     * later loads run without the dialog.
     */
    private boolean firstLoad = true;

    /**
     * Sent unchanged as queryType with every list request.
     */
    String queryType = "0";
    
    private boolean pendingFlag = false;
    
    /**
     * Host activity saved in onAttach. It is the context for the adapter, the settings reads, the
     * HTTP calls and the login intent.
     */
    Activity activity;

    private final String defaultType = "0";
    
    private void initViews() {
        // If reading the argument fails for any reason, the catch leaves block null.
        try {
            block = (ZhiyouBlockBean) getArguments().getSerializable("block");
        } catch (Exception e) {
        }
        
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        footerView = inflater.inflate(R.layout.footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);

        // Added before setAdapter, because older ListView versions accept footers only before an
        // adapter is set.
        listView.addFooterView(footerView);
        posts = new ArrayList();

        // Two placeholder entries lead the list from the start, matching the layout that every
        // later reset rebuilds.
        posts.add(new HotBbsBean());
        posts.add(new HotBbsBean());
        adapter = new BlockDetailAdapter(activity, posts, block, clickListener);
        listView.setAdapter(adapter);
        // The fragment takes the scroll listener slot itself and passes each event on to the list
        // view in onScroll and onScrollStateChanged.
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh rebuilds the whole list, so the paging footer is hidden first.
                footerView.setVisibility(View.GONE);
                loadPosts(2);
            }
        });
        // First fetch right after setup. It shows the loading dialog because firstLoad is still
        // true.
        loadPosts(0);
    }

    // page is the load type: 0 first load, 1 next page, 2 refresh
    private void loadPosts(final int page) {
        if (firstLoad) {
            String msg = "正在加载";
            showLoading(msg);
            firstLoad = false;
        }
        // These fields are emptied here and replaced by new lists when code 1 arrives; showResult
        // reads them then.
        if (topPosts != null) {
            topPosts.clear();
        }
        if (morePosts != null) {
            morePosts.clear();
        }
        // For a next-page load, the postsId of the last entry is the cursor. Example: two
        // placeholders plus 10 posts give size 12, so index 11, the tenth post, supplies postsId.
        // If that read fails, the pair stays null and the request goes out without a cursor.
        BasicNameValuePair lastPair = null;
        if (page == 1) { // continue after the last post in the list
            try {
                HotBbsBean bean = (HotBbsBean)posts.get(posts.size() - 1);
                lastPair = new BasicNameValuePair("postsId", bean.getPostsId());
            } catch (Exception e) {
            }
        }
        // Copied into a final local so the worker thread's Runnable can read it.
        final BasicNameValuePair postsIdPair = lastPair;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Message is obtained from handler so that it is delivered back there. The
                // Bundle carries the reply's counters and the load type.
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();

                try {
                    List qparams = new ArrayList();
                    // forumUserId is sent only when isLoggedIn returns true; otherwise the list is
                    // requested without a user id.
                    if (isLoggedIn()) {
                        qparams.add(new BasicNameValuePair("forumUserId", PrefsHelper
                                .getSettingValue(activity, 15)));
                    }

                    qparams.add(new BasicNameValuePair("forumId", block.getForumId()));
                    qparams.add(new BasicNameValuePair("queryType", queryType));
                    qparams.add(new BasicNameValuePair("pageSize", "10")); // 版块可以显示几条，注意一下？
                    
                    if (postsIdPair != null) { // continue after the last post in the list
                        qparams.add(postsIdPair);
                    }
                    
                    String response = HttpHelper.postForm("http://forum.example/showAllContent.do", qparams, activity);
                    
                    // A body of exactly "0" is not parsed and becomes code 0.
                    if ("0".equals(response)) {
                        msg.what = 0;
                    } else {
                        // A missing key or a malformed body makes a JSONObject call throw, which
                        // the catch turns into code 2. Code 1 is sent only when every field was
                        // read.
                        JSONObject json = new JSONObject(response);
                        String replyCt = json.getString("dynamicCount");
                        String userCt = json.getString("peopleCount");
                        String hostName = json.getString("hostName");
                        String postCount = json.getString("postCount");
                        int totalPage = json.getInt("totalPage");
                        String attention = json.getString("is_attentioned");
                        String topStr = json.getString("topPosts");
                        String allStr = json.getString("posts");
                        // Both lists travel in msg.obj as a two-element array, pinned posts first
                        // and the page of posts second. The handler unpacks them in that order.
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

                // The load type goes into the bundle on every path, success or failure, so the
                // handler can always tell whether a next-page load has finished.
                bundle.putInt("loadType", page);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }

    
    /**
     * Copies the reply's counters into block, gives the pinned posts to the adapter, merges
     * morePosts into posts by load type and redraws. It is called from the handler just after
     * topPosts and morePosts have been replaced.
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
        // Missing or empty counters fall back to "0" and a missing host name to "", so block never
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
        
        // Pinned posts are replaced for every load type, next-page loads included.
        adapter.setReplies(topPosts);
        switch (bundle.getInt("loadType")) {
            // First load: posts are reset only when the reply has posts, so an empty reply keeps
            // what is already shown.
            case 0:
                if (morePosts != null && morePosts.size() > 0) {
                    posts.clear();
                    posts.add(new HotBbsBean());
                    posts.add(new HotBbsBean());
                    posts.addAll(morePosts);
                }
                footerView.setVisibility(View.GONE);
                break;
            // Next page: new posts are appended after the existing ones, and an empty page adds
            // nothing.
            case 1:
                if (morePosts != null && morePosts.size() > 0) {
                    posts.addAll(morePosts);
                }
                footerView.setVisibility(View.GONE);
                break;
            // Refresh: the list is always reset to the two placeholders. Example: a reply with 10
            // posts gives size 12 and onRefreshComplete(true); an empty reply leaves size 2 and
            // reports false.
            case 2:
                posts.clear();
                posts.add(new HotBbsBean());
                posts.add(new HotBbsBean());
                if (morePosts != null && morePosts.size() > 0) {
                    posts.addAll(morePosts);
                    listView.onRefreshComplete(true);
                    footerView.setVisibility(View.GONE);
                } else {
                    listView.onRefreshComplete(false);
                    footerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // One redraw runs after block, the pinned posts and posts are all updated.
        adapter.notifyDataSetChanged();
    	
    }
    
    /**
     * 加载页面的Handler
     */
    Handler handler = new Handler() {

        // Receives every worker result: codes 0 to 2 from loadPosts, and codes 0 and 3 to 7 from
        // follow and unfollow. The dialog is dismissed first for every code, because list loads
        // and follow actions can both have shown it.
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            // Only a next-page reply clears loading. The -1 default keeps follow and unfollow
            // messages, which carry no load type, from matching.
            if (msg.getData().getInt("loadType", -1) == 1) {
                loading = false;
            }
            switch (msg.what) {
                // Codes 0 and 2 end the footer and any pull refresh as failed and leave posts
                // untouched.
                case 0:
                    footerView.setVisibility(View.GONE);
                    listView.onRefreshComplete(false);
                    break;
                case 1:
                    // The lists are stored in the fields before showResult runs, because it reads
                    // them from there.
                    List[] lists = (List[]) msg.obj;
                    topPosts = lists[0];
                    morePosts = lists[1];
                    showResult(msg.getData());
                    break;
                case 2:
                    footerView.setVisibility(View.GONE);
                    listView.onRefreshComplete(false);
                    break;
                // Unfollow succeeded: setting 20 becomes "1", the user count in block drops by one
                // and the follow state becomes "0". Example: users "12" becomes "11".
                case 3:
                    // getString needs the fragment attached to its activity, so the toast is
                    // skipped once it is detached. The state updates below still run.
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
                // Follow succeeded: the same bookkeeping runs in the other direction, so "12"
                // becomes "13" and the follow state becomes "1".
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
        // Shows the dialog, then posts actionType "0" for the board on a worker thread. A bare "0"
        // reply maps to code 0, result "1" to 5 and "-2" to 7; any other result or exception maps
        // to 6.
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
        // Mirrors follow with actionType "1". Result "1" maps to code 3 and "-2" to 7; any other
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
     * Reports logged out only when setting 3 is exactly "-1". Any other value, including none,
     * counts as logged in.
     */
    final boolean isLoggedIn() {
        String id = PrefsHelper.getSettingValue(activity, 3);
        if ("-1".equals(id)) {
            return false;
        }
        return true;
    }

    /**
     * Opens LoginActivity. Both click callbacks call it when the user is logged out.
     */
    final void goToLogin() {
            startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Adapter callbacks: a left click unfollows and a right click follows the board. Both first
     * check login and send a logged-out user to the login screen instead.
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
     * Reloads as a first load, so posts are reset only if the reply has posts. The dialog is not
     * shown, because firstLoad is already false by then.
     */
    @Override
    public void onBundle(Bundle bundle) {
        loadPosts(0);
        
    }

    /**
     * Stores the activity before onCreateView runs, which initViews depends on.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("---all---fragment--", "---all---fragment--");
        // Must be set before initViews, which inflates the footer with it.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.detail_post_list, null);
        initViews();
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Setting 18 equal to "1" triggers one refresh on resume. Clearing it right after keeps
        // later resumes from refreshing again.
        if ("1".equals(PrefsHelper.getSettingValue(activity, 18))) {
            loadPosts(2);
            
            PrefsHelper.setSettingValue(activity, 18, "");
        }
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Passes every scroll event through, so the list view's own handling keeps running while
        // this fragment is its listener.
        listView.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    /**
     * Starts a next-page load when a scroll comes to rest lower than where its touch began and the
     * footer is the last visible row.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onScrollStateChanged(view, scrollState);

        // While a page is loading, events still reach the list view but no further page is
        // requested.
        if (loading)
            return;
        // Stays -1 for the fling and touch states, so only the idle state can pass the comparison
        // below.
        int last = -1;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                last = view.getLastVisiblePosition(); // 0
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // If the list comes to rest without a new touch scroll, the comparison uses the
                // position saved at the last touch, or -1 before any touch.
                lastVisiblePos = view.getLastVisiblePosition();
                break;
            default:
                break;
        }
        // Example: a touch scroll starts with row 9 last visible and the list rests with row 12
        // last visible. Since 12 > 9, the footer position is then checked against 12.
        if (last > lastVisiblePos) {
            boolean pull = false;
            // If the lookup throws, pull stays false and no load starts.
            try {
                pull = (view.getPositionForView(footerView) == view
                        .getLastVisiblePosition());
            } catch (Exception e) {
            }
            // get footer visible, start load next page
            if (pull) {
                footerView.setVisibility(View.VISIBLE);
                // Set before the request goes out. The handler clears it when the reply with load
                // type 1 arrives.
                loading = true;
                loadPosts(1);
            }
        }
    }
}
