/*
 * Shows one reply floor as a list header, with its sub-replies paged underneath, and a text box
 * with an emoticon panel for answering it. onCreate runs initViews and then loadInitialData. That
 * reads the floor's BBSPostDetail and postsId from the intent, fills the header and loads page 1.
 * Each list load goes through loadReplies, which starts a ReplyListLoader thread tagged with a
 * state code: 1 for the first load, 2 for pull-to-refresh, 3 for the next page and 5 after a reply
 * is sent. Results are handed to handler. Sending starts a ReplySender thread, and postReply does
 * the HTTP form post. resetInput clears the input and reloads the list afterwards.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.BBSPostDetail;
import zaldero.cn.bbs.emoticon.EmoticonPanel;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.CirclePageIndicator;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

import org.apache.http.message.BasicNameValuePair;

public class BBsMoreReplyActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnRefreshListener {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	String postsId;
	
	private TextView backButton;
	private TextView titleView;
	
	private CirclePageIndicator pageIndicator;
	private ViewPager viewPager;
	
	PullToRefreshListView listView;
	
	private Button sendButton;
	private ImageView emojiToggle;
	EditText inputEdit;
	LinearLayout emojiPanel;
	LinearLayout quotePanel;
	
	private View headerView;
	private View footerView;
	
	ProgressBar footerProgress;
	TextView footerText;
	
	private ImageView headerImage;
	
	TextView closeButton;
	
	Context context;
	
	ReplyListAdapter adapter;
	
	EmoticonPanel inputHelper;
	
	/**
	 * Page size for reply loads; resetInput enlarges it so one request returns every reply.
	 */
	int pageSize = 15;
	List replies = new ArrayList();
	
	/**
	 * Paging from onScrollStateChanged starts only when this equals 5.
	 */
	int loadState;
	
	int page = 1;
	
	/**
	 * Guards against starting a second next-page load while one is still running.
	 */
	boolean loading = false;
	
	/**
	 * Sent as isContainImage ("1" or "0") with each reply and cleared by resetInput.
	 */
	boolean containsImage = false;
	
	private final int maxPageSize = 15;
	
	String quoteContent = "";
	
	BBSPostDetail postDetail = null;
	
	/**
	 * Reply count for this floor; resetInput uses it to size the reload after sending.
	 */
	int totalCount = 0;
	
	Handler handler = new MoreReplyHandler(this);
	
	/**
	 * The "name：" text put into the input when quoting; prepareQuote sets it.
	 */
	String prefixText = "";
	
	Handler replyHandler = new ReplyResultHandler(this);
	
	private void loadPage(String content, int postType) {
		
		this.showLoadingMessage(this.getString(R.string.str_sending));
		new Thread(new ReplySender(this, content, postType)).start();
	}
	
	/**
	 * Posts a reply as a form to replyPosts.do and returns the response body, or "" if anything
	 * throws. With tag 0 the reply quotes nothing ("0"); otherwise the quoted reply id is the
	 * emoticon panel's current tag, which prepareQuote sets to the floor's applyId. This is a
	 * blocking network call, so it cannot run on the UI thread.
	 */
	final String postReply(String content, int tag) {
		
		String text = "";
		
		try {
			
			List headers = new ArrayList();
			// The forum user id is stored under settings key 15.
			headers.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(this.context, 15)));
			headers.add(new BasicNameValuePair("postsId", this.postsId));
			headers.add(new BasicNameValuePair("quoteApplyId", (tag==0 ? "0" : this.inputHelper.getCurrentTag())));
			headers.add(new BasicNameValuePair("applyContent", content));
			
			if (this.containsImage)
				headers.add(new BasicNameValuePair("isContainImage", "1"));
			else
				headers.add(new BasicNameValuePair("isContainImage", "0"));
			
			text = HttpHelper.postForm("http://forum.example/replyPosts.do", headers, this.context);
			
		} catch (Exception e) {
		}
		
		return text;
	}
	
	@Override
	protected void onDestroy() {
		// Stops pending image loads and drops the reference so no image work outlives the screen.
		super.onDestroy();
		try {
			if (this.imageLoader!=null) {
				this.imageLoader.stop();
				this.imageLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	private void initViews() {
		
		this.context = this;
		this.inflater = LayoutInflater.from(this.context);
		
		this.backButton = (TextView)this.findViewById(R.id.left_button);
		this.titleView = (TextView)this.findViewById(R.id.grey_title);
		this.titleView.setText("查看更多回复");
		this.headerImage = (ImageView)this.findViewById(R.id.bbs_post_detail_headerimg);
		this.pageIndicator = (CirclePageIndicator)this.findViewById(R.id.viewpager_indicator);
		this.viewPager = (ViewPager)this.findViewById(R.id.punch_view_pager);
		this.listView = (PullToRefreshListView)this.findViewById(R.id.data_list);
		this.sendButton = (Button)this.findViewById(R.id.send_button);
		this.emojiToggle = (ImageView)this.findViewById(R.id.emoji_toggle);
		this.inputEdit = (EditText)this.findViewById(R.id.input_field);
		this.emojiPanel = (LinearLayout)this.findViewById(R.id.emoji_panel);
		this.quotePanel = (LinearLayout)this.findViewById(R.id.quote_layout);
		this.quotePanel.setVisibility(View.GONE);
		this.closeButton = (TextView)this.findViewById(R.id.close_quote);
		this.closeButton.setOnClickListener(this);
		
		this.backButton.setOnClickListener(this);
		this.emojiToggle.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		
		// The floor's own content is inflated as a header view, so it scrolls with the replies;
		// the list data holds only the sub-replies.
		this.headerView = this.inflater.inflate(R.layout.activity_bbs_morereply, null);
		this.footerView = this.inflater.inflate(R.layout.list_load_more, null);
		this.footerText = (TextView)this.footerView.findViewById(R.id.list_load_more_text);
		this.footerProgress = (ProgressBar)this.footerView.findViewById(R.id.list_load_more_progress);
		
		this.listView.addHeaderView(this.headerView);
		this.listView.addFooterView(this.footerView);
		
		this.adapter = new ReplyListAdapter(this, this.context, this.replies);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);
		this.listView.setOnRefreshListener(this);
		// Touching the list goes through HidePanelTouchListener, which gets this activity.
		this.listView.setOnTouchListener(new HidePanelTouchListener(this));
	}
	
	private void loadInitialData() {
		
		this.initImageLoader();
		// Must run before loadReplies because it sets postsId from the intent. It must also run
		// after initImageLoader, because it shows the poster's avatar.
		this.bindPostDetail();
		this.inputHelper = new EmoticonPanel(this.context, this.emojiPanel, this.viewPager, this.pageIndicator, this.inputEdit);
		// The panel must exist before any quote or reset, since prepareQuote and resetInput both
		// call into it.
		this.inputHelper.populate();
		
		this.loadReplies(this.page, this.handler, 1);
	}
	
	private void initImageLoader() {
		
		this.imageLoader = ImageLoader.getInstance();
		
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.thumbnail_face)
			.showImageOnFail(R.drawable.thumbnail_face)
			.showImageOnLoading(R.drawable.thumbnail_face)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Config.RGB_565)
			.build();
	}
	
	private void bindPostDetail() {
		
		// Without extras, postDetail stays null and the header keeps its layout defaults. postsId
		// stays null too, so loads and replies go out without a post id.
		if (this.getIntent().getExtras()!=null) {
			this.postDetail = (BBSPostDetail) this.getIntent().getSerializableExtra("detail");
			this.postsId = this.getIntent().getStringExtra("postsId");
		}
		
		if (this.postDetail!=null) {
			
			ImageView headImage = (ImageView) this.headerView.findViewById(R.id.bbs_reply_headimg);
			ImageView level = (ImageView) this.headerView.findViewById(R.id.emoticon_level);
			TextView sender = (TextView) this.headerView.findViewById(R.id.bbs_reply_sender); 
			TextView seq = (TextView) this.headerView.findViewById(R.id.bbs_reply_seq); 
			TextView content = (TextView) this.headerView.findViewById(R.id.bbs_reply_content); 
			TextView replyButton = (TextView) this.headerView.findViewById(R.id.bbs_reply_button); 
			
			sender.setText(this.postDetail.getPersonName());
			// The second line of the header is the floor number followed by the post time.
			seq.setText("第"+this.postDetail.getFloor()+"楼 "+this.postDetail.getPersonTime());
			content.setText(EmojiUtils.toEmojiText(this.context, this.postDetail.getPersonContent(), false));
			replyButton.setOnClickListener(this);
			
			level.setImageResource(EmojiUtils.getEmojiDrawableId(this.postDetail.getUserPermitLevel()));
			
			sender.setOnClickListener(this);
			headImage.setOnClickListener(this);
			
			
			try {
				// Image failures are swallowed; the display options already fall back to the
				// default face image.
				this.imageLoader.displayImage(this.postDetail.getPersonHead(), headImage, this.displayOptions);
			} catch (Exception e) {
			}
		}
	}
	
	
	private LayoutInflater inflater;
	
	/**
	 * Opens the profile of the floor's author. It is only reachable from header views that
	 * bindPostDetail wired, which happens only when postDetail is non-null.
	 */
	private void openUserInfo() {
		
		Intent intent = new Intent(this.context, BBsUserInfoActivity.class);
		intent.putExtra("username", this.postDetail.getPersonName());
		intent.putExtra("user_img",this.postDetail.getPersonHead());
		intent.putExtra("personId", this.postDetail.getPersonId());
		this.startActivity(intent);
	}
	
	/**
	 * Starts a quote of this floor: it puts "name：" in the input and moves the cursor after it.
	 * For the name "Tom" the text is "Tom：" and the cursor goes to 3 + 1 = 4. Marking the prefix
	 * active tells the send handler to remove it again. A null detail or an empty name shows a
	 * failure toast instead.
	 */
	private void prepareQuote() {
		
		if (this.postDetail!=null && !"".equals(this.postDetail.getPersonName())) {
			
			this.inputHelper.setCurrentTag(this.postDetail.getApplyId());
			this.prefixText = this.postDetail.getPersonName()+"：";
			this.inputEdit.setText(this.prefixText);
			this.inputEdit.setSelection(this.postDetail.getPersonName().length()+1);
			this.inputHelper.setPrefixActive(true);
			this.inputHelper.setCharCount(0);
			this.showKeyboard();
			
		} else {
			Toast.makeText(this, this.getString(R.string.str_load_detail_failed), Toast.LENGTH_SHORT).show();
		}
	}
	
	final void showKeyboard() {
		
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(this.inputEdit, 0);
	}
	
	/**
	 * Called after a reply is sent. It clears the input, quote and emoticon state, then reloads
	 * from page 1 with state 5. pageSize becomes totalCount + 1, so one request covers the old
	 * replies plus the new one. For example, 30 replies give a page size of 31.
	 */
	final void resetInput() {
		
		this.inputEdit.setText("");
		this.emojiToggle.setImageResource(R.drawable.emoji_toggle_button);
		this.inputHelper.setCharCount(0);
		this.containsImage = false;
		this.inputHelper.setPrefixActive(false);
		this.inputHelper.setCurrentTag("");
		this.inputHelper.setPrefix("");
		this.quoteContent = "";
		
		this.hideKeyboard();
		
		this.page = 1;
		this.pageSize = this.totalCount+1;
		this.loadReplies(this.page, this.handler, 5);
	}
	
	private boolean isLoggedIn() {
		
		// Settings key 3 holds "-1" when no user is signed in.
		return !"-1".equals(PrefsHelper.getSettingValue(this.context, 3));
	}
	
	private void goToLogin() {
		
		this.startActivity(new Intent(this, LoginActivity.class));
	}
	
	final void hideKeyboard() {
		
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
	}
	
	/**
	 * Each load runs on its own ReplyListLoader thread; the state code tells what kind of load it
	 * is, and h receives the result.
	 */
	public void loadReplies(int pageNo, Handler h, int stateType) {
		
		new ReplyListLoader(this, stateType, h, pageNo).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_morereply);
		this.initViews();
		this.loadInitialData();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts at page 1.
		this.page = 1;
		this.loadReplies(this.page, this.handler, 2);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
			
			case R.id.left_button:
				this.finish();
				break;
			
			case R.id.bbs_reply_headimg:
				this.openUserInfo();
				break;
				
			case R.id.bbs_reply_sender:
				this.openUserInfo();
				break;
				
			case R.id.bbs_reply_button:
				// The reply button toggles the quote panel. When opening, it hides the close
				// button and starts a quote; when closing, it shows the close button again.
				if (this.quotePanel.getVisibility()==View.GONE) {
					
					this.closeButton.setVisibility(View.GONE);
					this.quotePanel.setVisibility(View.VISIBLE);
					
					this.prepareQuote();
				} else {
					this.quotePanel.setVisibility(View.GONE);
					this.closeButton.setVisibility(View.VISIBLE);
				}
				break;
			
			case R.id.emoji_toggle:
				
				if (this.emojiPanel.getVisibility()==View.GONE)
					this.emojiPanel.setVisibility(View.VISIBLE);
				else
					this.emojiPanel.setVisibility(View.GONE);
				break;
			
			case R.id.send_button:
				
				// Sending needs a signed-in user; otherwise the screen opens login and leaves the
				// input as it is.
				if (!this.isLoggedIn()) {
					Toast.makeText(this.context, this.getString(R.string.str_login_required), Toast.LENGTH_SHORT).show();
					this.goToLogin();
					return;
				}				
				
				// Trimmed first, so text of only spaces counts as empty.
				String content = this.inputEdit.getText().toString().trim();
				
				if ("".equals(content)) {
					Toast.makeText(this.context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				} else if (this.inputHelper.isPrefixActive()) {
					
					// drop the "name：" quote prefix before sending
					int pos = -1;
					try {
						// Removes everything up to the first "："; for "Tom：hello" it sends
						// "hello". With no colon, indexOf gives -1 and substring(0) keeps the
						// whole text.
						pos = content.indexOf("：");
						content = content.substring(pos+1);
					} catch (Exception e) {
					}
					
					// Checked a second time because a bare prefix such as "Tom：" is empty once
					// stripped.
					if ("".equals(content)) {
						Toast.makeText(this.context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
					} else {
						// Type 1 makes postReply send the quoted reply id taken from the emoticon
						// panel's current tag.
						this.loadPage(content, 1);
					}
				} else {
					this.loadPage(content, 1);
				}
				
				break;
				
			case R.id.close_quote:
				this.finish();
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This activity replaces the list's own scroll listener, so events are passed back to keep
		// pull-to-refresh working.
		this.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		this.listView.onScrollStateChanged(view, scrollState);
		
		// No paging until the first page has produced rows.
		if (this.replies.size()==0)
			return;
		
		boolean isLastItem = false;
		try {
			// The footer being the last visible row means the user has scrolled to the end. If the
			// lookup throws, this is treated as not at the end.
			isLastItem = (view.getPositionForView(this.footerView)==view.getLastVisiblePosition());
		} catch (Exception e) {
		}
		
		if (isLastItem) {
			if (this.loadState==5 && !this.loading) {
				
				this.listView.setTag(7);
				
				this.footerText.setText("载入中...");
				this.footerProgress.setVisibility(View.VISIBLE);
				
				// Advances the page before the request, so page holds the page being loaded.
				this.page++;
				
				this.loadReplies(this.page, this.handler, 3);
			}
		}
	}
}
