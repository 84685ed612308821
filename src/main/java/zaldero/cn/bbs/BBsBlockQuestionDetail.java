/*
 * Shows one forum post with its paged replies and lets a logged-in user reply (optionally with a
 * photo), praise, collect, pin or delete it. onCreate calls initViews and then initData; initData
 * reads the post from the intent, attaches the adapter and starts the first loadPosts. Network
 * calls run on new background threads, and their results return through the two Handler fields:
 * handler goes to the adapter and refreshHandler to every loadPosts call. The screen state is
 * shared through these fields: pageNum for paging, the "1"/"0" string flags for the action popup,
 * hasImage and imagePath for the attachment, and replyInput's current tag and prefix flag for
 * quoted replies.
 */
package zaldero.cn.bbs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.adapter.BbsPostAdapter;
import zaldero.cn.bbs.bean.BBSPostDetail;
import zaldero.cn.bbs.bean.BbsReplyList;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.bean.ZhiyouPostUrl;
import zaldero.cn.bbs.emoticon.EmoticonPanel;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.CirclePageIndicator;
import zaldero.cn.widget.OnRefreshListener;
import zaldero.cn.widget.PullToRefreshListView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click, scroll and pull-to-refresh listener for its own views, so onClick dispatches
 * on view ids from the layout, the action popup and the photo menu.
 */
public class BBsBlockQuestionDetail extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, OnRefreshListener {

	LinearLayout emojiPanel;
	ImageView collectIcon;
	ImageView praiseIcon;
	TextView replyHint;
	LinearLayout replyBar;
	TextView collectCount;
	TextView praiseCount;
	private ViewPager emojiPager;
	LinearLayout bottomBar;
	/**
	 * Built in initData around emojiPanel, emojiPager and inputEdit; besides emoticons it holds
	 * the reply state that onClick and postReplyRequest read: the quoted apply id (current tag),
	 * whether a "Name：" prefix is active, and a char count.
	 */
	EmoticonPanel replyInput;

	/**
	 * Set by readIntentPost; if it stays null, loadPosts shows a message and stops, and the popup
	 * buttons do nothing.
	 */
	HotBbsBean post;
	private PopupWindow actionPopup;

	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private TextView backButton;
	private TextView titleView;
	private ImageView moreButton;

	PullToRefreshListView listView;
	BbsPostAdapter adapter;
	/**
	 * Reply rows handed to the adapter in initData; onScrollStateChanged does no paging while it
	 * is empty.
	 */
	List dataList;
	/**
	 * onScrollStateChanged requests another page only while this equals 5.
	 */
	int loadState;

	View headerView;
	private View footerView;
	ProgressBar footerProgress;
	TextView footerText;

	private Button sendButton;
	private EditText inputEdit;
	private ImageView emojiToggle;
	private ImageView attachImageView;
	private ImageView tempImageView;
	private PopupWindow photoPopup;
	private RelativeLayout rootLayout;
	private Uri cameraUri;

	/**
	 * userInfoKey and refreshType also serve as PrefsHelper setting keys: 15 supplies the
	 * forumUserId form value, and 17 stores the camera output URI written by takePhoto.
	 */
	private final int userInfoKey = 15;
	private final int praiseType = 10;
	private final int unpraiseType = 11;
	private final int collectType = 18;
	private final int uncollectType = 19;
	private final int replyType = 13;
	private final int reportType = 14;
	private final int deleteType = 16;
	private final int refreshType = 17;

	private boolean loaded = false;

	/**
	 * The String flags count only "1" as set; the initial empty string or any other value counts
	 * as unset in bindPopupButtons and onClick.
	 */
	boolean hasImage = false;
	String imagePath = "";
	String adminFlag = "";
	String praisedFlag = "";
	String collectedFlag = "";
	String topFlag = "";

	/**
	 * Filled from the server response; bindPostDetail, onPraiseClick, onCollectClick and the
	 * praised-person click all read it, so they rely on a load having completed first.
	 */
	BBSPostDetail postDetail = null;
	String dynamicCount = "";

	private String forumName = "";
	/**
	 * Starts at 1, is reset to 1 by onRefresh and resetInput, and is incremented before each
	 * footer-triggered page request.
	 */
	int pageNum = 1;
	boolean loadingMore = false;

	/**
	 * Passed to the adapter in initData.
	 */
	Handler handler = new ActionResultHandler(this);

	private String replyPrefix = "";

	/**
	 * Passed to every loadPosts call; the tag given with each call tells the kind of load.
	 */
	Handler refreshHandler = new ReplyListHandler(this);

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 20 dp at density 3.0 gives
	 * (int)60.5 = 60, and at density 1.5 gives (int)30.5 = 30.
	 */
	private int dpToPx(Context context, float dp) {
		Resources res = context.getResources();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		int px = (int) (displayMetrics.density * dp + 0.5f);
		return px;
	}

	/**
	 * 论坛操作提交
	 */
	private void submitReply(int type, String postID) {
		// Closes the action popup first so it does not stay on screen during the operation.
		if (actionPopup != null && actionPopup.isShowing()) {
			actionPopup.dismiss();
		}
		showLoading(getString(R.string.tip3));
		// The operation runs on a new thread, so this method returns before any result exists.
		new Thread(new OperatePostTask(this, type, postID)).start();
	}

	/**
	 * Maps an operation code to a toast. Codes 0/1 are praise and cancel praise, 2/3 collect and
	 * uncollect, 4/5 pin and unpin, and 6 delete; code 8 has only a failure message. Toast
	 * duration 0 is Toast.LENGTH_SHORT, and any other code shows nothing.
	 */
	void showResultToast(int type, boolean isSuccess) {
		if (!isSuccess) {
			switch (type) {
			case 0:
				Toast.makeText(context, getString(R.string.praisefailed), 0).show();
				break;
			case 1:
				Toast.makeText(context, getString(R.string.cancelpraisefailed), 0).show();
				break;
			case 2:
				Toast.makeText(context, getString(R.string.collectfailed), 0).show();
				break;
			case 3:
				Toast.makeText(context, getString(R.string.cancelcollectfailed), 0).show();
				break;
			case 4:
				Toast.makeText(context, getString(R.string.topfailed), 0).show();
				break;
			case 5:
				Toast.makeText(context, getString(R.string.cancenltopfailed), 0).show();
				break;
			case 6:
				Toast.makeText(context, getString(R.string.deletefailed), 0).show();
				break;
			case 8:
				Toast.makeText(context, getString(R.string.reportalready), 0).show();
				break;
			default:
			}
		} else {
			// 操作成功
			PrefsHelper.setSettingValue(context, collectType, "1");
			// Success also updates the matching local flag, so the next bindPopupButtons offers
			// the opposite action; e.g. after code 0 praisedFlag becomes "1" and the popup shows
			// cancel praise. A successful delete (6) closes the screen.
			switch (type) {
			case 0:
				Toast.makeText(context, getString(R.string.praisesuccess), 0).show();
				praisedFlag = "1";
				break;
			case 1:
				Toast.makeText(context, getString(R.string.cancelpraisesuccess), 0).show();
				praisedFlag = "0";
				break;
			case 2:
				Toast.makeText(context, getString(R.string.collectsuccess), 0).show();
				collectedFlag = "1";
				break;
			case 3:
				Toast.makeText(context, getString(R.string.cancelcollectsuccess), 0).show();
				collectedFlag = "0";
				break;
			case 4:
				Toast.makeText(context, getString(R.string.topsuccess), 0).show();
				topFlag = "1";
				break;
			case 5:
				Toast.makeText(context, getString(R.string.cancelpopuptop), 0).show();
				topFlag = "0";
				break;
			case 6:
				Toast.makeText(context, getString(R.string.deletesucess), 0).show();
				finish();
				break;
			default:
			}
		}
	}

	/**
	 * Toggles the popup: a tap while it is showing hides it, otherwise button labels are refreshed
	 * from the current flags before it is shown.
	 */
	private void showActionPopup(View view) {
		if (actionPopup != null) {
			if (actionPopup.isShowing()) {
				actionPopup.dismiss();
			} else {
				bindPopupButtons(actionPopup.getContentView());
				
				// rect.top is the top of the window's visible frame, so the popup's y offset is
				// that value plus the anchor's height; e.g. with top 75 and a 120 px button the
				// popup sits 195 px down at the right edge.
				Rect rect = new Rect();
				Window window = this.getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rect);
				int top = rect.top;
				
				actionPopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, top + view.getHeight());
			}
		}
	}

	/**
	 * 根据图片的像素设置图片的大小
	 */
	private void setImageSize(LinearLayout.LayoutParams params, String dateStr) {
		// Expects size text of the form "W*H". With a 1080 px screen at density 3, "800*600" gives
		// width 1080 - 60 = 1020 and height 600 * 1020 / 800 = 765. Text without "*" throws inside
		// the try, and the width stays 0; a failed parse or a non-positive part leaves params
		// unchanged.
		if (params != null && dateStr != null && !"".equals(dateStr)) {
			int width = 0;
			int height = 0;
			try {
				width = Integer.parseInt(dateStr.substring(0, dateStr.indexOf("*")));
				height = Integer.parseInt(dateStr.substring(dateStr.indexOf("*") + 1));
			} catch (Exception e) {
			}

			if (width > 0 && height > 0) {
				int wid = screenWidth();
				params.width = wid - dpToPx(this, 20);
				// Multiplies before dividing so integer division loses less of the height.
				params.height = (height * (wid - dpToPx(this, 20))) / width;
			}
		}
	}

	/**
	 * 加载帖子图片
	 */
	private void loadPostImages(LinearLayout layout) {
		// Removing the old children first keeps repeated binds from stacking duplicate images.
		layout.removeAllViews();
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.def_theme_pic)
				.showImageOnFail(R.drawable.def_theme_pic).showImageOnLoading(R.drawable.def_theme_pic).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// A single image is added only if its thumbnail URL is neither empty nor the literal
		// "null". A tap on it opens just that photo; with two or more images, each tap opens a
		// gallery preview at its own index. An empty list adds nothing and leaves the layout's
		// visibility unchanged.
		if (postDetail != null && postDetail.getImages() != null) {
			List list = postDetail.getImages();
			int size = list.size();
			if (size == 1) {
				String thumbImgUrl = ((ZhiyouPostUrl) list.get(0)).getSamllPhoto();
				String newsUrl = ((ZhiyouPostUrl) list.get(0)).getBigPhoto();
				String size1 = ((ZhiyouPostUrl) list.get(0)).getSize();
				if (!"".equals(thumbImgUrl) && !"null".equals(thumbImgUrl)) {
					layout.setVisibility(View.VISIBLE);
					addSingleImage(layout, thumbImgUrl, newsUrl, size1, options);
				}
			} else if (size > 1) {
				layout.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					addImageItem(layout, i, list, options);
				}
			}
		}
	}

	/**
	 * Adds the image at index i, sized from its "W*H" text. The margins are 5 raw pixels, not dp,
	 * and the placeholder shows until the thumbnail loads.
	 */
	private void addImageItem(LinearLayout layout, int i, List list, DisplayImageOptions options) {
		tempImageView = new ImageView(this);
		tempImageView.setId(R.id.img_view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 5;
		params.topMargin = 5;
		try {
			// 设置图片大小
			setImageSize(params, ((ZhiyouPostUrl) list.get(i)).getSize());
		} catch (Exception e) {
		}
		tempImageView.setLayoutParams(params);
		tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempImageView.setImageResource(R.drawable.def_theme_pic);
		tempImageView.setOnClickListener(new ImageClickListener2(this, list, i));
		try {
			imageLoader.displayImage(((ZhiyouPostUrl) list.get(i)).getSamllPhoto(), tempImageView, options);
		} catch (Exception e) {
		}
		layout.addView(tempImageView);
		// Cleared after each add so the field does not keep a reference to the view between calls.
		tempImageView = null;
	}

	private void addSingleImage(LinearLayout layout, String thumbImgUrl, String newsUrl,
			String size, DisplayImageOptions options) {
		tempImageView = new ImageView(this);
		tempImageView.setId(R.id.img_view);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setImageSize(params, size);

		tempImageView.setLayoutParams(params);
		tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempImageView.setImageResource(R.drawable.def_theme_pic);

		tempImageView.setOnClickListener(new PhotoClickListener(this, newsUrl, thumbImgUrl));

		try {
			imageLoader.displayImage(thumbImgUrl, tempImageView, options);
		} catch (Exception e) {
		}
		layout.addView(tempImageView);
		tempImageView = null;
	}

	/**
	 * type is 0 for a top-level reply and 1 when the input had an active quote prefix, as decided
	 * in onClick.
	 */
	private void replyAction(String str, int type) {
		showLoading(getString(R.string.tip2));
		new Thread(new SendReplyTask(this, str, type)).start();
	}

	/**
	 * Opens PhotoPreview in type 0 at the tapped position with every image's large-photo URL, so
	 * the user can page through all of them. Returns early if the list or its entry at pos is
	 * null.
	 */
	void openImagePreview(List list, int pos) {
		if (list == null || list.get(pos) == null) {
			return;
		}

		ArrayList<String> imageUrlList = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			imageUrlList.add(((ZhiyouPostUrl) list.get(i)).getBigPhoto());
		}

		Intent intent = new Intent(this, PhotoPreview.class);
		intent.putExtra("pos", pos);
		intent.putExtra("type", 0);
		intent.putStringArrayListExtra("pathList", imageUrlList);
		startActivity(intent);
	}

	/**
	 * Sets up a quoted reply. The target's apply id becomes the current tag, and the input is
	 * pre-filled with the name and a full-width colon, with the cursor after it; e.g. name "ab"
	 * gives "ab：" and cursor position 3. An empty name is treated as a deleted reply.
	 */
	void replyToPost(BBSPostDetail detail) {
		if (detail == null || "".equals(detail.getPersonName())) {
			Toast.makeText(this, getString(R.string.alreadydelete), 0).show();
			return;
		}
		replyInput.setCurrentTag(detail.getApplyId());
		replyPrefix = detail.getPersonName() + "：";
		inputEdit.setText(replyPrefix);
		inputEdit.setSelection((detail.getPersonName()).length() + 1);

		replyInput.setPrefixActive(true);
		replyInput.setCharCount(0);
		replyBar.setVisibility(View.VISIBLE);
		// While quoting, the image button is hidden and the bottom bar is replaced by the reply
		// bar.
		attachImageView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		showKeyboard();
	}

	/**
	 * Builds the reply form. quoteApplyId is "0" for a top-level reply, otherwise the tag set by
	 * replyToPost or replyToReply. isContainImage follows hasImage only. Any exception is
	 * swallowed, so an empty result means the request failed or was not sent.
	 */
	final String postReplyRequest(String str, int replyOrSendLog) {
		String result = "";
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(context,
					userInfoKey)));
			params.add(new BasicNameValuePair("postsId", post.getPostsId()));
			if (replyOrSendLog == 0)
				params.add(new BasicNameValuePair("quoteApplyId", "0"));
			else {
				// 评论回复
				params.add(new BasicNameValuePair("quoteApplyId", replyInput.getCurrentTag()));
			}
			params.add(new BasicNameValuePair("applyContent", str));

			if (hasImage) {
				params.add(new BasicNameValuePair("isContainImage", "1"));
			} else {
				params.add(new BasicNameValuePair("isContainImage", "0"));
			}
			// 发送回复
			result = HttpHelper.postForm("http://bbs.forum.example/replyPosts.do", params, context);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * When praisedFlag is "1", only the cancel-praise button is shown; otherwise collect and pin
	 * are shown too, each labelled from its own flag. Listeners are bound even when post is null,
	 * but the labels then keep their old values.
	 */
	private void bindPopupButtons(View view) {
		if (view != null) {
			TextView praise = (TextView) view.findViewById(R.id.praisebutton);
			TextView collect = (TextView) view.findViewById(R.id.collectbutton);
			TextView hold = (TextView) view.findViewById(R.id.holdbutton);
			TextView delete = (TextView) view.findViewById(R.id.deletebutton);

			View v1 = (View) (view.findViewById(R.id.line1));
			View v2 = (View) (view.findViewById(R.id.line2));

			praise.setOnClickListener(this);
			collect.setOnClickListener(this);
			hold.setOnClickListener(this);
			delete.setOnClickListener(this);
			if (post != null) {
				if ("1".equals(praisedFlag)) {
					praise.setText(getString(R.string.cancelpraise));
					collect.setVisibility(View.GONE);
					v1.setVisibility(View.GONE);
					v2.setVisibility(View.GONE);
					hold.setVisibility(View.GONE);
				} else {
					praise.setText(getString(R.string.praise));
					v1.setVisibility(View.VISIBLE);
					collect.setVisibility(View.VISIBLE);
					v2.setVisibility(View.VISIBLE);
					hold.setVisibility(View.VISIBLE);
					if ("1".equals(collectedFlag))// 如果已收藏，显示取消收藏
					{
						collect.setText(getString(R.string.cancelcollect));
					} else {
						collect.setText(getString(R.string.collect));
					}
					if ("1".equals(topFlag)) {
						hold.setText(getString(R.string.cancenltopbtn));
					} else {
						hold.setText(getString(R.string.topbtn));
					}
				}
			}
		}
	}

	/**
	 * Being focusable with a background drawable set lets the popup close on a touch outside it;
	 * the buttons route back to onClick.
	 */
	private void initActionPopup() {
		View view = LayoutInflater.from(context).inflate(R.layout.browseractionlayout, null);

		actionPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		view.findViewById(R.id.praisebutton).setOnClickListener(this);
		view.findViewById(R.id.collectbutton).setOnClickListener(this);
		view.findViewById(R.id.holdbutton).setOnClickListener(this);
		view.findViewById(R.id.deletebutton).setOnClickListener(this);

		actionPopup.setFocusable(true);

		actionPopup.setBackgroundDrawable(new BitmapDrawable());
		actionPopup.setAnimationStyle(R.style.popwin_anim_style_top);
	}

	/**
	 * Opens the attached photo in PhotoPreview type 1 with request code 4; onActivityResult case 4
	 * removes the attachment when the preview returns OK with a non-empty "posStr".
	 */
	private void previewImage(String url) {
		if (url == null || "".equals(url)) {
			return;
		}

		ArrayList<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(url);
		Intent intent = new Intent(this, PhotoPreview.class);
		intent.putExtra("pos", 0);
		intent.putExtra("type", 1);
		intent.putStringArrayListExtra("pathList", imageUrlList);
		startActivityForResult(intent, 4);
	}

	/**
	 * context must be set first, because initActionPopup and later helpers inflate and look up
	 * strings through it.
	 */
	private void initViews() {
		context = this;

		rootLayout = (RelativeLayout) findViewById(R.id.bbs_post_root);

		backButton = (TextView) findViewById(R.id.backbutton);
		titleView = (TextView) findViewById(R.id.pagetitle);
		titleView.setText(getString(R.string.posttitle));
		moreButton = (ImageView) findViewById(R.id.morebutton);
		moreButton.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.postlistview);
		headerView = LayoutInflater.from(this).inflate(R.layout.bbspostheaderview, null);
		listView.addHeaderView(headerView);
		footerView = LayoutInflater.from(this).inflate(R.layout.listviewfooterview, null);
		footerText = (TextView) footerView.findViewById(R.id.footerText);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
		listView.addFooterView(footerView);

		sendButton = (Button) findViewById(R.id.sendbutton);
		inputEdit = (EditText) findViewById(R.id.messageinputedittext);
		emojiToggle = (ImageView) findViewById(R.id.face_btn);
		attachImageView = (ImageView) findViewById(R.id.img_btn);

		emojiPanel = (LinearLayout) findViewById(R.id.emojipanel);
		emojiPanel.setVisibility(View.GONE);
		replyHint = (TextView) findViewById(R.id.replyhinttextview);
		replyBar = (LinearLayout) findViewById(R.id.replybar);
		replyBar.setVisibility(View.GONE);

		collectCount = (TextView) findViewById(R.id.collectcount);
		praiseCount = (TextView) findViewById(R.id.praisecount);

		emojiPager = (ViewPager) findViewById(R.id.emojipager);
		bottomBar = (LinearLayout) findViewById(R.id.bottombar);
		collectIcon = (ImageView) findViewById(R.id.collecticon);

		headerView.findViewById(R.id.praisedpersonlayout).setOnClickListener(this);
		praiseIcon = (ImageView) findViewById(R.id.praiseicon);

		backButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);

		sendButton.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		attachImageView.setOnClickListener(this);
		findViewById(R.id.cancelreply).setOnClickListener(this);
		findViewById(R.id.collectlayout).setOnClickListener(this);
		findViewById(R.id.praiselayout).setOnClickListener(this);

		initActionPopup();
		listView.setOnTouchListener(new HidePanelTouchListener2(this));
	}

	/**
	 * Reassigns displayOptions to placeholder-based options with no disk cache. The adapter keeps
	 * the object it was given in initData. hasImage becomes true only if displayImage does not
	 * throw.
	 */
	private void loadPickedImage(String path) {
		try {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_photo)
					.showImageOnFail(R.drawable.default_photo)
					.showImageOnLoading(R.drawable.default_photo)
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			imageLoader.displayImage("file://" + path, attachImageView, displayOptions);

			hasImage = true;

		} catch (Exception e) {
		}
	}

	/**
	 * Each getString throws on a missing key, so a failure part way returns an object filled only
	 * up to that field. As side effects it also sets forumName (used as the page title) and
	 * dynamicCount. Images are parsed only when isContainsAttach is "1".
	 */
	final BBSPostDetail parsePostDetail(String str) {
		BBSPostDetail bbs = new BBSPostDetail();
		List imageList = new ArrayList();
		try {
			JSONObject obj = new JSONObject(str);

			forumName = obj.getString("forumName");
			bbs.setCreateTime(obj.getString("createTime"));
			bbs.setIsContainsAttach(obj.getString("isContainsAttach"));
			bbs.setPostsPraiseCount(obj.getString("postsPraiseCount"));
			bbs.setPostsIsCollected(obj.getString("postsIsCollected"));
			bbs.setPostContent(obj.getString("postContent"));
			bbs.setPostsNickName(obj.getString("postsNickName"));
			bbs.setPostsIsPraised(obj.getString("postsIsPraised"));
			bbs.setDynamicCount(obj.getString("dynamicCount"));
			bbs.setPostsHeadImage(obj.getString("postsHeadImage"));
			bbs.setPosId(obj.getString("posId"));
			bbs.setPersonId(obj.getString("personId"));
			bbs.setIsAdmin(obj.getString("isAdmin"));
			bbs.setIsBest(obj.getString("isBest"));
			bbs.setIsRecommend(obj.getString("isRecommend"));
			bbs.setIsTop(obj.getString("isTop"));

			bbs.setCollectCount(obj.getString("collectCount"));

			bbs.setPraisePersonName(obj.getString("praisePersonName"));
			bbs.setUserPermitLevel(obj.getInt("userPermitLevel"));
			dynamicCount = obj.getString("dynamicCount");

			if (obj.getString("isContainsAttach").equals("1")) {
				// 有图片
				imageList = JsonUtil.parseList(obj.getString("images"), ZhiyouPostUrl.class);
				bbs.setImages(imageList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bbs;
	}

	/**
	 * readIntentPost must run first, because loadPosts stops when post is null; the adapter is
	 * attached before the first load so its results have a list to fill.
	 */
	private void initData() {

		readIntentPost();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));

		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head).showImageOnFail(R.drawable.head)
				.showImageOnLoading(R.drawable.head).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		dataList = new ArrayList();
		adapter = new BbsPostAdapter(this, dataList, imageLoader, displayOptions, handler);
		listView.setAdapter(adapter);
		// Tag 1 marks the initial load.
		loadPosts(pageNum, refreshHandler, 1);

		CirclePageIndicator ind = (CirclePageIndicator) findViewById(R.id.pagerindicator);
		replyInput = new EmoticonPanel(context, emojiPanel, emojiPager, ind, inputEdit);
		replyInput.populate();
	}

	/**
	 * Each element is mapped by Gson; then images (only when isContainImage is "1") and replyList
	 * are parsed from their own JSON strings. An exception at element k stops the loop and returns
	 * the k entries already parsed.
	 */
	final List parseReplyList(String str) {
		List list = new ArrayList();
		try {
			JSONArray arr = new JSONArray(str);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				BBSPostDetail detail = new Gson().fromJson(obj.toString(), BBSPostDetail.class);
				if (detail == null) {
					detail = new BBSPostDetail();
				}
				List imageList = detail.getIsContainImage().equals("1") ? (JsonUtil.parseList(
						obj.getString("images"), ZhiyouPostUrl.class)) : null;
				List replyList = JsonUtil.parseList(obj.getString("replyList"), BbsReplyList.class);

				detail.setImages(imageList);
				detail.setReplyList(replyList);
				list.add(detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Any value other than "-1" in setting 3 counts as logged in.
	 */
	private boolean isLoggedIn() {
		return !"-1".equals(PrefsHelper.getSettingValue(context, 3));
	}

	/**
	 * Supports two launch forms. With the boolean extra "um" true, a minimal HotBbsBean is built
	 * from the "id" string only; otherwise the serializable "post" extra is used, and post stays
	 * null if that fails.
	 */
	private void readIntentPost() {
		Intent intent = getIntent();

		try {
			boolean umFlag = intent.getBooleanExtra("um", false);
			if (umFlag) {
				post = new HotBbsBean();
				post.setPostsId((intent.getStringExtra("id")));
				return;
			}
		} catch (Exception e) {
		}

		try {
			post = (HotBbsBean) getIntent().getSerializableExtra("post");
		} catch (Exception e) {
		}
	}

	/**
	 * Needs postDetail and imageLoader set. The more button is shown only when adminFlag is "1".
	 * The praised line reads, e.g., "x等3人觉得很赞" for name "x" and count "3". The praised-person row
	 * is made visible when the count is not "0" but is never hidden here.
	 */
	final void bindPostDetail() {
		if ("1".equals(adminFlag)) {
			moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.GONE);
		}
		titleView.setText(forumName);

		ImageView image = (ImageView) headerView.findViewById(R.id.authorimage);
		TextView text = (TextView) headerView.findViewById(R.id.authorname);
		text.setText(postDetail.getPostsNickName());
		ImageView emojiView = (ImageView) headerView.findViewById(R.id.userlevelicon);
		emojiView.setImageResource(EmojiUtils.getEmojiDrawableId(postDetail.getUserPermitLevel()));
		TextView date = (TextView) headerView.findViewById(R.id.createtime);
		date.setText(postDetail.getCreateTime());
		TextView content = (TextView) headerView.findViewById(R.id.postcontent);
		content.setText(EmojiUtils.toEmojiText(context, postDetail.getPostContent(), false));
		LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.postimagelayout);
		TextView praisedtext = (TextView) headerView.findViewById(R.id.praisedperson);
		praisedtext.setText(new StringBuilder(String.valueOf(postDetail.getPraisePersonName()))
				.append("等").append(postDetail.getPostsPraiseCount()).append("人觉得很赞")
				.toString());

		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head)
				.showImageOnFail(R.drawable.head)
				.showImageOnLoading(R.drawable.head).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		String str = postDetail.getPostsHeadImage();
		imageLoader.displayImage(str, image, option);

		loadPostImages(layout);

		// 点击论坛昵称
		headerView.findViewById(R.id.authorname).setOnClickListener(
				new AuthorProfileClickListener(this));

		// 点击头像
		image.setOnClickListener(new AuthorAvatarClickListener(this));

		collectCount.setText(postDetail.getCollectCount());
		praiseCount.setText(postDetail.getPostsPraiseCount());

		if (postDetail.getPostsIsCollected().equals("1")) {
			collectIcon.setSelected(true);
		} else {
			collectIcon.setSelected(false);
		}

		if (!postDetail.getPostsPraiseCount().equals("0")) {
			headerView.findViewById(R.id.praisedpersonlayout).setVisibility(View.VISIBLE);
		}

		if (postDetail.getPostsIsPraised().equals("1")) {
			praiseIcon.setSelected(true);
		} else {
			praiseIcon.setSelected(false);
		}

		String id = postDetail.getPosId();
		content.setOnClickListener(new PostLinkClickListener(this, id));
	}

	/**
	 * Returns the default display's width in pixels, used by setImageSize.
	 */
	private int screenWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Login is checked first; the branch reads postsIsPraised from the loaded detail, not
	 * praisedFlag, which the popup uses.
	 */
	private void onPraiseClick() {

		if (!isLoggedIn()) {
			showMessage(getString(R.string.tip1));
			goToLogin();
			return;
		}

		if ("1".equals(postDetail.getPostsIsPraised())) {
			praisePost();
		} else {
			unpraisePost();
		}
	}

	/**
	 * Reached when postsIsPraised is "1"; starts CancelPraiseTask.
	 */
	private void praisePost() {
		showLoading(getString(R.string.tip2));
		new Thread(new CancelPraiseTask(this)).start();
	}

	/**
	 * Reached when postsIsPraised is not "1"; starts PraiseTask2.
	 */
	private void unpraisePost() {
		showLoading(getString(R.string.tip2));
		new Thread(new PraiseTask2(this)).start();
	}

	/**
	 * Same pattern as onPraiseClick, branching on postsIsCollected from the loaded detail.
	 */
	private void onCollectClick() {
		if (!isLoggedIn()) {
			showMessage(getString(R.string.tip1));
			goToLogin();
			return;
		}

		if ("1".equals(postDetail.getPostsIsCollected())) {
			uncollectPost();
		} else {
			collectPost();
		}
	}

	private void collectPost() {
		showLoading(getString(R.string.tip3));
		new Thread(new CollectPostTask2(this)).start();
	}

	private void uncollectPost() {
		showLoading(getString(R.string.tip3));
		new Thread(new RemoveCollectTask(this)).start();
	}

	/**
	 * Returns the input to an empty top-level reply (no text, image, quote tag or prefix) and
	 * reloads from page 1 with tag 1, the same as the first load.
	 */
	final void resetInput() {
		inputEdit.setText("");
		attachImageView.setImageResource(R.drawable.bbspost_addimg_icon);
		replyInput.setCharCount(0);
		hasImage = false;

		replyInput.setPrefixActive(false);
		replyInput.setCurrentTag("");
		replyInput.setPrefix("");
		imagePath = "";

		hideKeyboard();

		pageNum = 1;
		loadPosts(pageNum, refreshHandler, 1);
	}

	/**
	 * Inserts a MediaStore row titled with the current time and asks the camera to write into it.
	 * The URI is saved under setting 17, and onActivityResult request 2 reads it from there rather
	 * than from the field. An insert failure lands in the catch and shows a storage toast.
	 */
	private void takePhoto() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = simpledateformat.format(new Date());
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("title", date);
		try {
			cameraUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
			String str = cameraUri.toString();
			PrefsHelper.setSettingValue(context, 17, str);
			intent.putExtra("output", cameraUri);
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			Toast.makeText(context, "请检查SD卡是否存在", 0).show();
		}

	}

	/**
	 * Opens a chooser for any image; the result arrives as request code 3.
	 */
	private void pickPhoto() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}

		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(Intent.createChooser(intent, null), 3);
	}

	/**
	 * The same two rows change meaning with hasImage: take photo and pick image without an
	 * attachment, view and delete with one. onClick's longoption1 and longoption2 branch on
	 * hasImage the same way.
	 */
	private void showImageSourceMenu() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}

		View view = LayoutInflater.from(this).inflate(R.layout.ddmenulayout, null);
		photoPopup = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		photoPopup.setAnimationStyle(2131492907);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setFocusable(true);

		TextView text1 = (TextView) view.findViewById(R.id.option1);
		TextView text2 = (TextView) view.findViewById(R.id.option2);

		view.findViewById(R.id.longoption1).setOnClickListener(this);
		view.findViewById(R.id.longoption2).setOnClickListener(this);
		view.findViewById(R.id.cancelbtn).setOnClickListener(this);

		if (hasImage) {
			text1.setText(getString(R.string.viewimage));
			text2.setText(getString(R.string.deleteimage));
		} else {
			text1.setText(getString(R.string.takephoto));
			text2.setText(getString(R.string.pickimage2));
		}

		photoPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEdit, 0);
	}

	/**
	 * Resolves a content URI to a file path through the "_data" column. Any failure, such as a
	 * null cursor or no rows, returns "", and an opened cursor is closed in finally.
	 */
	public String getImagePath(Uri uri, ContentResolver contentresolver) {
		String imagePath = "";
		Cursor cursor = null;
		try {
			cursor = contentresolver.query(uri, new String[] { "_data" }, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			imagePath = cursor.getString(columnIndex);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return imagePath;
	}

	/**
	 * Guests send user id "0", logged-in users send setting 15. The tag tells which caller made
	 * the request: 1 for the first load or a reset, 2 for pull-to-refresh, 3 for the next page.
	 */
	public void loadPosts(int pageNum, Handler handler, int tag) {
		String useid = "0";
		if (isLoggedIn()) {
			useid = PrefsHelper.getSettingValue(context, 15);
		}
		if (post == null) {
			showMessage("参数为空，请求失败");
			return;
		}

		showLoading("加载中..");
		new PostDetailLoader(this, handler, useid, pageNum, tag).start();
	}

	/**
	 * Same setup as replyToPost, but takes the id and sender name from a nested reply.
	 */
	protected void replyToReply(BbsReplyList reply) {
		if (reply == null || "".equals(reply.getReplyFromName())) {
			Toast.makeText(this, getString(R.string.alreadydelete), 0).show();
			return;
		}
		replyInput.setCurrentTag(reply.getApplyId());
		replyPrefix = reply.getReplyFromName() + "：";
		inputEdit.setText(replyPrefix);
		inputEdit.setSelection((reply.getReplyFromName()).length() + 1);

		replyInput.setPrefixActive(true);
		replyInput.setCharCount(0);
		replyBar.setVisibility(View.VISIBLE);
		attachImageView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		showKeyboard();
	}

	/**
	 * Tag 2 marks a pull-to-refresh reload from page 1.
	 */
	@Override
	public void onRefresh() {
		pageNum = 1;
		loadPosts(pageNum, refreshHandler, 2);
	}

	/**
	 * resultCode -1 is RESULT_OK. Request 2 reads the camera URI back from setting 17 and checks
	 * the path before the result code. Request 3 resolves the gallery URI with managedQuery.
	 * Request 4 removes the attachment after the preview confirms deletion.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 2:
			cameraUri = Uri.parse(PrefsHelper.getSettingValue(context, refreshType));
			imagePath = getImagePath(cameraUri, getContentResolver());
			if (imagePath == null || imagePath.trim().equals("")) {
				Toast.makeText(context, "图片加载失败", 0).show();
				break;
			}

			// A cancelled capture stops here without showing the attachment, although imagePath
			// has already been reassigned.
			if (resultCode != -1) {
				break;
			}
			loadPickedImage(imagePath);
			break;
		case 3:
			if (intent == null) {
				break;
			}
			Uri uri = intent.getData();
			imagePath = "";
			try {
				Cursor cursor = managedQuery(uri, new String[] { "_data" }, null, null, null);
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				imagePath = cursor.getString(columnIndex);
			} catch (Exception e) {
			}

			if (imagePath == null || imagePath.equals("")) {
				Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
				break;
			}

			loadPickedImage(imagePath);
			break;
		case 4:
			if (resultCode != -1 || intent == null || intent.getStringExtra("posStr") == null
					|| "".equals(intent.getStringExtra("posStr"))) {
				// Returning here has the same effect as break, since nothing follows the switch.
				return;
			}
			attachImageView.setImageResource(R.drawable.bbspost_addimg_icon);
			hasImage = false;
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backbutton:
			finish();
			break;
		case R.id.morebutton:
			showActionPopup(moreButton);
			break;
		case R.id.praiselayout:
			onPraiseClick();
			break;
		case R.id.collectlayout:
			onCollectClick();
			break;
		case R.id.praisedpersonlayout:
			// The likers list opens only when the praised-person count is not "0".
			if (!postDetail.getPraisePersonCount().equals("0")) {
				Intent intent2 = new Intent(context, FavoriteListActivity.class);
				intent2.putExtra("postsId", post.getPostsId());
				intent2.putExtra("praiseCount", postDetail.getPostsPraiseCount());
				startActivity(intent2);
			}

			break;
		case R.id.face_btn:
			// Showing the panel hides the soft keyboard and turns the button into a keyboard icon;
			// a second tap hides the panel only.
			if (emojiPanel.getVisibility() == View.GONE) {
				emojiPanel.setVisibility(View.VISIBLE);
				emojiToggle.setImageResource(R.drawable.keyboard_icon_bg);
				hideKeyboard();
			} else {
				emojiPanel.setVisibility(View.GONE);
				emojiToggle.setImageResource(R.drawable.face_btn_bg);
			}
			break;
		case R.id.img_btn:
			hideKeyboard();
			showImageSourceMenu();
			break;
		case R.id.sendbutton:
			if (!isLoggedIn()) {
				Toast.makeText(context, getString(R.string.tip1), 0).show();
				goToLogin();
				return;
			}

			// Text is trimmed before the empty check, so input of only spaces is rejected.
			String str = inputEdit.getText().toString().trim();
			int replyToPost = 0;
			if ("".equals(str)) {
				Toast.makeText(context, "输入内容不能为空", 0).show();
				return;
			}
			// With an active prefix, everything up to the first full-width colon is dropped and
			// the reply becomes a quote (type 1); e.g. "ab：hello" sends "hello". If the colon was
			// deleted, indexOf gives -1 and substring(0) keeps the whole text.
			if (replyInput.isPrefixActive()) {
				try {
					str = str.substring(str.indexOf("：") + 1);
				} catch (Exception e) {
				}
				if ("".equals(str)) {
					Toast.makeText(context, "输入内容不能为空", 0).show();
					return;
				}
				replyToPost = 1;
			}
			replyAction(str, replyToPost);
			break;
		case R.id.longoption1:
			if (photoPopup != null) {
				photoPopup.dismiss();
				photoPopup = null;
			}
			// With an attachment this row previews it; without one it launches the camera.
			if (hasImage) {
				previewImage(imagePath);
			} else {
				takePhoto();
			}
			break;
		case R.id.longoption2:
			if (photoPopup != null) {
				photoPopup.dismiss();
				photoPopup = null;
			}
			// With an attachment this row removes it locally; without one it opens the gallery.
			if (hasImage) {
				attachImageView.setImageResource(R.drawable.bbspost_addimg_icon);
				hasImage = false;
			} else {
				pickPhoto();
			}
			break;
		case R.id.cancelbtn:
			if (photoPopup != null) {
				photoPopup.dismiss();
				photoPopup = null;
			}
			break;
		case R.id.cancelreply:
			// Toggles between the reply bar, with the image button visible, and the bottom action
			// bar.
			if (replyBar.getVisibility() == View.GONE) {
				replyBar.setVisibility(View.VISIBLE);
				attachImageView.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
			} else {
				replyBar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
			}
			break;
		// Each popup button sends the opposite of its current flag: praise 0/1, collect 2/3, pin
		// 4/5; delete always sends 6. These codes match showResultToast.
		case R.id.praisebutton:
			if (post != null) {
				if ("1".equals(this.praisedFlag)) {
					submitReply(1, post.getPostsId());
				} else {
					submitReply(0, post.getPostsId());
				}
			}
			break;
		case R.id.collectbutton:
			if (post != null) {
				if ("1".equals(this.collectedFlag)) {
					submitReply(3, post.getPostsId());
				} else {
					submitReply(2, post.getPostsId());
				}
			}
			break;
		case R.id.holdbutton:
			if (post != null) {
				if ("1".equals(this.topFlag)) {
					submitReply(5, post.getPostsId());
				} else {
					submitReply(4, post.getPostsId());
				}
			}
			break;
		case R.id.deletebutton:
			if (post != null) {
				submitReply(6, post.getPostsId());
			}
			break;
		default:
		}

	}

	/**
	 * initViews must run before initData, because initData uses listView, emojiPanel, emojiPager
	 * and inputEdit.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.bbspostlistlayout);
		initViews();
		initData();
	}

	/**
	 * Stops and drops the image loader and closes a visible action popup so neither outlives the
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (imageLoader != null) {
				imageLoader.stop();
				imageLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (actionPopup != null && actionPopup.isShowing()) {
			actionPopup.dismiss();
		}
		actionPopup = null;
	}

	/**
	 * Forwarded so the pull-to-refresh list can track its own scroll position.
	 */
	@Override
	public void onScroll(AbsListView absListview, int firstVisible, int totalVisible, int total) {
		listView.onScroll(absListview, firstVisible, totalVisible, total);
	}

	/**
	 * The next page is requested only when the footer is the last visible row, loadState is 5 and
	 * loadingMore is false. getPositionForView can throw, and any exception counts as the footer
	 * not being visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListview, int state) {
		listView.onScrollStateChanged(absListview, state);
		if (dataList.size() == 0) {
			return;
		}
		// 底部加载栏可见时加载下一页
		boolean include = false;
		try {
			include = (absListview.getPositionForView(footerView) == absListview
					.getLastVisiblePosition());
		} catch (Exception e) {
		}
		if (include && loadState == 5 && !loadingMore) {
			listView.setTag(7);
			footerText.setText("载入中...");
			footerProgress.setVisibility(View.VISIBLE);
			// pageNum is advanced before the request, and tag 3 marks the call as a next-page
			// load.
			pageNum++;
			loadPosts(pageNum, refreshHandler, 3);
		}
	}
}
