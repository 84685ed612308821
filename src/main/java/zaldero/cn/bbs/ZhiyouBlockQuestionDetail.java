/*
 * Shows one forum question with its paged reply list, a reply composer with emoji pages and one
 * optional photo, and a top-right popup for praise, collect, block and refresh actions. onCreate
 * calls initViews, then initData, which reads the post from the Intent, binds posts to the
 * adapter, starts the first load and builds the emoji pager. Loads, post actions and replies each
 * run as a Runnable on a new Thread, and results come back through uiHandler to handleLoadMessage
 * or showActionResult. The three option-state strings ("1" or otherwise) are shared by
 * bindReplyMenu, onClick and showActionResult: they choose the menu labels, decide which action
 * code a tap sends, and flip after a successful action.
 */
package zaldero.cn.bbs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap.Config;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import java.util.Set;

import zaldero.cn.BaseActivity;
import zaldero.cn.MyApplication;
import zaldero.cn.R;
import zaldero.cn.bbs.adapter.FaceGridAdapter;
import zaldero.cn.bbs.adapter.ImagePagerAdapter;
import zaldero.cn.bbs.bean.ZhiyouPostBean;
import zaldero.cn.bbs.bean.ZhiyouPostDetail;
import zaldero.cn.bbs.bean.ZhiyouPostUrl;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiyouBlockQuestionDetail extends BaseActivity implements OnClickListener, OnScrollListener,
		OnRefreshListener {
	/**
	 * The activity itself, used as the Context for preferences, toasts and inflation.
	 */
	Context appContext = this;
	private RelativeLayout rootLayout;
	private TextView backText;
	private View operateAnchor;
	private Button operateButton;
	private LinearLayout headerLayout;
	PullToRefreshListView postListView;
	PostListAdapter postAdapter;
	/**
	 * The same list instance is handed to PostListAdapter in initData, so it is changed in place
	 * with clear and addAll rather than reassigned.
	 */
	List posts;
	/**
	 * The latest fetched page, which handleLoadMessage appends to posts or uses to replace them.
	 */
	List newPosts;
	View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private Button sendButton;
	// 设置回复是否有图片
	boolean hasImage = false;
	// 点赞数TextView
	TextView praiseText;
	// 判断所有的帖子是否全部加载完毕
	private boolean allLoaded = false;
	/**
	 * Page length used in handleLoadMessage to decide whether everything has been loaded.
	 */
	private final int pageSize = 12;
	private final String initialFlag = "1";
	/**
	 * Last visible list position recorded when a touch scroll starts; onScrollStateChanged
	 * compares against it when the list goes idle.
	 */
	private int scrollBaseline = -1;
	private int pageIndex = 0;
	private String firstOption = "";
	private String secondOption = "";
	private String thirdOption = "";
	// 回复时的标记
	boolean isReplyingToUser = false;
	/**
	 * Apply id of the reply being quoted, set by setReplyTarget; requestReply sends it only for
	 * quoted replies.
	 */
	String quoteApplyId = "";
	/**
	 * The "nickname:" text put into the input box; resetReplyState clears it.
	 */
	String replyPrefix = "";

	// 图片路径
	String imagePath = "";
	// 表情相关
	LinearLayout emojiPanel;
	private ViewPager emojiPager;
	ImageView emojiIcon;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	int pagerIndex = 0;
	private boolean pendingReload = false;
	private boolean hasLoaded = false;
	int replyIndex = 0;
	int replyStatus = 0;
	/**
	 * handleLoadMessage shows the operate button only while this equals "1" and hides it
	 * otherwise.
	 */
	String replyType = "";
	/**
	 * "1" means the post is praised: the menu then offers cancel praise, and onClick sends action
	 * 1 instead of 0.
	 */
	String firstOptionState = "";
	/**
	 * "1" means collected: onClick sends action 3 instead of 2.
	 */
	String secondOptionState = "";
	/**
	 * "1" means blocked: onClick sends action 5 instead of 4.
	 */
	String thirdOptionState = "";
	// 当前屏蔽或者取消屏蔽楼层的索引
	int selectedPosition = -1;
	EditText inputEdit;
	// 表情键盘
	List emojiKeys;
	ZhiyouPostBean post;
	/**
	 * Receives messages from the background tasks so UI updates run on the main thread.
	 */
	Handler uiHandler = new ZhiyouBlockQuestionDetailHandler(this);
	final private int requestCodeTen = 10;
	final private int requestCodeEleven = 11;
	final private int requestCodeTwelve = 12;
	final private int requestCodeThirteen = 13;
	final private int requestCodeFourteen = 14;
	final private int requestCodeFifteen = 15;
	final private int requestCodeSixteen = 16;
	final private int requestCodeSeventeen = 17;

	// 菜单
	private PopupWindow menuPopup;

	// 拍照
	private Uri cameraUri;
	private ImageView emojiToggle;
	private ImageView photoButton;
	/**
	 * Rebuilt on each showImagePopup and nulled after any of its options is tapped.
	 */
	private PopupWindow photoPopup;
	// 输入的监听器
	private TextWatcher inputWatcher;

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel; 20 dp at density 1.5
	 * gives 30.5, which becomes 30.
	 */
	private int dpToPx(Context context, float f) {
		return (int) (0.5F + f
				* context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Builds one emoji page with six columns and transparent selector, background and cache hint;
	 * the page index goes to both the adapter and the item click listener.
	 */
	private GridView createGridView(int pagerIdex) {
		GridView localGridView = new GridView(this);
		localGridView.setNumColumns(6);
		localGridView.setSelector(new ColorDrawable(0));
		localGridView.setBackgroundColor(0);
		localGridView.setCacheColorHint(0);
		localGridView.setHorizontalSpacing((int) EmojiUtils.dpToPx(this, 10.0F));
		localGridView.setVerticalSpacing((int) EmojiUtils.dpToPx(this, 10.0F));
		localGridView.setLayoutParams(new LayoutParams(-1, -1));
		localGridView.setAdapter(new FaceGridAdapter(this, pagerIdex));
		localGridView.setOnTouchListener(createTouchListener());
		localGridView
				.setOnItemClickListener(new ZhiyouBlockQuestionEmojiClickListener(
						this, pagerIdex));
		return localGridView;
	}

	/**
	 * Logged-out users load as forum user "0". Callers pass status 0 for the first load, 2 with
	 * start = posts.size() for the next page, and 3 with start 0 for pull-to-refresh.
	 */
	private void loadPosts(int status, int start) {
		String forumUserId = "0";
		if (isLoggedIn()) {
			forumUserId = PrefsHelper.getSettingValue(appContext, 15);
		}
		new Thread(new ZhiyouBlockQuestionLoadTask(this, forumUserId, start,
				status)).start();
	}

	/**
	 * Closes the operations menu before the progress dialog appears, then runs the action off the
	 * main thread.
	 */
	void doPostAction(int status, String postId) {
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		showProgress(getString(R.string.please_wait));

		new Thread(new ZhiyouBlockQuestionOperateTask(this, status, postId))
				.start();
	}

	/**
	 * Action codes: 0 and 1 add and remove praise, 2 and 3 add and remove collect, 4 and 5 block
	 * and unblock, 6 refresh, 8 shield a reply. Other codes do nothing.
	 */
	void showActionResult(int action, boolean success) {
		if (!success) {
			switch (action) {
			case 6:
				Toast.makeText(appContext, getString(R.string.refresh_fail), 0)
						.show();
				break;
			case 0:
				Toast.makeText(appContext,
						getString(R.string.add_post_praise_fail), 0).show();
				break;
			case 1:
				Toast.makeText(appContext,
						getString(R.string.remove_post_praise_fail), 0).show();
				break;
			case 2:
				Toast.makeText(appContext, getString(R.string.add_collect_fail),
						0).show();
				break;
			case 3:
				Toast.makeText(appContext,
						getString(R.string.remove_collect_fail), 0).show();
				break;
			case 4:
				Toast.makeText(appContext,
						getString(R.string.block_question_fail), 0).show();
				break;
			case 5:
				Toast.makeText(appContext, getString(R.string.unblock_fail), 0)
						.show();
				break;
			case 8:
				Toast.makeText(appContext,
						getString(R.string.shield_reply_fail), 0).show();
				break;
			default:
				break;
			}

		} else {
			// Every successful action, whatever its code, sets preference 18 to "1" before the
			// per-action handling.
			PrefsHelper.setSettingValue(appContext, 18, "1");
			switch (action) {
			case 6:
				Toast.makeText(appContext,
						getString(R.string.refresh_success), 0)
						.show();
				// A successful action 6 closes this screen after the toast.
				this.finish();
				break;
			case 0:
				Toast.makeText(appContext,
						getString(R.string.add_post_praise_success), 0).show();
				this.firstOptionState = "1";
				break;
			case 8:
				Toast.makeText(appContext,
						getString(R.string.shield_reply_success), 0)
						.show();
				// Only a row chosen before the action is updated; the index then returns to -1 so
				// a later result can't touch the same row.
				if (selectedPosition > -1) {
					((ZhiyouPostDetail) posts.get(selectedPosition)).setIsShield("1");
					((ZhiyouPostDetail) posts.get(selectedPosition))
							.setApplyContent(getString(R.string.reply_shielded));
					postAdapter.notifyDataSetChanged();
					selectedPosition = -1;
				}
				break;
			case 1:
				Toast.makeText(appContext,
						getString(R.string.remove_post_praise_success), 0)
						.show();
				// Flipping the state changes the next menu label and makes the next tap send the
				// opposite action code.
				this.firstOptionState = "0";
				break;
			case 2:
				Toast.makeText(appContext,
						getString(R.string.add_collect_success), 0).show();
				this.secondOptionState = "1";
				break;
			case 3:
				Toast.makeText(appContext,
						getString(R.string.remove_collect_success), 0)
						.show();
				this.secondOptionState = "0";
				break;
			case 4:
				Toast.makeText(appContext,
						getString(R.string.block_question_success), 0).show();
				this.thirdOptionState = "1";
				break;
			case 5:
				Toast.makeText(appContext,
						getString(R.string.remove_block_question_success), 0)
						.show();
				this.thirdOptionState = "0";
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Bundle.getInt returns 0 for a missing key, so an absent loadType is treated as case 0 and an
	 * absent count as 0.
	 */
	void handleLoadMessage(Message msg) {
		int count = 0;
		try {
			count = msg.getData().getInt("count");
		} catch (Exception localException) {
		}
		int loadType = 0;
		try {
			loadType = msg.getData().getInt("loadType");
		} catch (Exception localException) {
		}
		// Operate button visibility is refreshed on every load result, not only on the first.
		if ("1".equals(replyType)) {
			operateButton.setVisibility(View.VISIBLE);
		}else {
			operateButton.setVisibility(View.GONE);
		}

		switch (loadType) {
		case 0:
			// Cases 0 and 2 append the page and always hide the footer, even when the page was
			// empty.
			if (newPosts != null && newPosts.size() > 0) {
				posts.addAll(newPosts);
				postAdapter.notifyDataSetChanged();
			}
			footerView.setVisibility(View.GONE);
			break;
		case 1:
		// Case 1 and any unknown type leave the list unchanged.
		default:
			break;
		case 2:
			if (newPosts != null && newPosts.size() > 0) {
				posts.addAll(newPosts);
				postAdapter.notifyDataSetChanged();
			}
			footerView.setVisibility(View.GONE);
			break;
		case 3:
			// Refresh replaces the whole list, so rows loaded before the refresh are dropped.
			if (newPosts != null && newPosts.size() > 0) {
				posts.clear();
				posts.addAll(newPosts);
				postAdapter.notifyDataSetChanged();
				postListView.onRefreshComplete(true);
				// With count 2 and pageSize 12 the limit is 24: 20 rows leave paging open, while
				// 24 or more set allLoaded and hide the footer. A count of 0 or less always leaves
				// paging open.
				if (count <= 0 || posts.size() < count * pageSize) {
					allLoaded = false;
				} else {
					allLoaded = true;
					if (footerView != null) {
						footerView.setVisibility(View.GONE);
					}
				}
			} else {
				// An empty refresh ends the pull with failure and stops further paging.
				postListView.onRefreshComplete(false);
				allLoaded = true;
				footerView.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Labels are rebound just before each show so they match the current option states; a null
	 * popup ignores the tap.
	 */
	private void toggleMenuPopup(View anchorView) {
		if (menuPopup != null) {
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			} else {
				bindReplyMenu(menuPopup.getContentView());
				Rect localRect = new Rect();
				getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(localRect);
				// The visible frame's top is the height of the status bar above the window, so
				// adding the anchor's height places the popup just below the anchor at the top
				// right.
				int offSetY = localRect.top;
				menuPopup.showAtLocation(anchorView, Gravity.TOP
						| Gravity.RIGHT, 0, offSetY + anchorView.getHeight());
			}
		}

	}

	/**
	 * imageSize is "width*height". Width becomes screen width minus 20 dp and height keeps the
	 * ratio. For "400*300" on a 1080-pixel screen at density 3: 1080 - 60 = 1020 wide, 300 * 1020
	 * / 400 = 765 high.
	 */
	private void applyImageSize(LayoutParams params, String imageSize) {
		if ((params != null) && (imageSize != null) && (!"".equals(imageSize))) {
			int region = 0;
			int longEdge = 0;
			// A missing "*" or a non-numeric part throws inside the try, leaving both values 0, so
			// the params keep their original size.
			try {
				region = Integer.parseInt(imageSize.substring(0,
						imageSize.indexOf("*")));
				longEdge = Integer.parseInt(imageSize.substring(1
						+ imageSize.indexOf("*")));
			} catch (Exception localException) {
			}
			if ((region > 0) && (longEdge > 0)) {
				int scrWidth = getScreenWidth();
				params.width = scrWidth - dpToPx(this, 20.0F);
				params.height = longEdge * (scrWidth - dpToPx(this, 20.0F))
						/ region;
			}
		}
	}

	/**
	 * Display options are rebuilt on each call, and addImageView and addSingleImage rely on them.
	 * Nothing is added when the row has no image list.
	 */
	void addImages(LinearLayout imagePanel, int position) {
		if ((this.posts != null) && (this.posts.get(position) != null)
				&& (((ZhiyouPostDetail) this.posts.get(position)).getImages() != null)) {
			List images = ((ZhiyouPostDetail) this.posts.get(position))
					.getImages();
			int imageCount = images.size();
			imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_image_loading).showImageOnFail(R.drawable.ic_image_loading)
					.showImageOnLoading(R.drawable.ic_image_loading).cacheInMemory(true).cacheOnDisk(true).build();
			// A single image is shown only if its small URL is neither empty nor the text "null".
			// Several images are each added without that check, and each one opens the pager
			// preview at its own index.
			if (imageCount == 1) {
				String smallImage = ((ZhiyouPostUrl) images.get(0))
						.getSamllPhoto();
				String bigImage = ((ZhiyouPostUrl) images.get(0)).getBigPhoto();
				String imageSize = ((ZhiyouPostUrl) images.get(0)).getSize();
				if ((!"".equals(smallImage)) && (!"null".equals(smallImage))) {
					imagePanel.setVisibility(View.VISIBLE);
					addSingleImage(imagePanel, smallImage, bigImage, imageSize);
				}

			} else if (imageCount > 1) {
				imagePanel.setVisibility(View.VISIBLE);
				for (int i = 0; i < imageCount; i++) {
					addImageView(imagePanel, i, images);
				}
			}
		}
	}

	private void addImageView(LinearLayout imagePanel, int position,
			List images) {
		// The imageView field is only scratch space: it is filled here and set back to null once
		// the view is added.
		imageView = new ImageView(this);
		imageView.setId(R.id.replyImageId);
		LayoutParams imageParams = new LayoutParams(-1, -2);
		// Margins are raw pixels, not dp.
		imageParams.bottomMargin = 5;
		imageParams.topMargin = 5;
		// If reading the size fails, the view keeps match-parent width and wrap-content height.
		try {
			applyImageSize(imageParams, ((ZhiyouPostUrl) images.get(position))
					.getSize());
		} catch (Exception localException) {

		}
		imageView.setLayoutParams(imageParams);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.ic_image_loading);
		// A tap opens the preview of all images in this row, starting at this image.
		imageView.setOnClickListener(new ZhiyouBlockQuestionImageClickListener(
				this, images, position));
		try {
			imageLoader.displayImage(((ZhiyouPostUrl) images.get(position))
					.getSamllPhoto(), imageView, imageOptions);
		} catch (Exception localException) {

		}
		imagePanel.addView(imageView);
		imageView = null;
	}

	private ImageView imageView;

	private void addSingleImage(LinearLayout holder, String smallImage,
			String bigImage, String imageSize) {
		imageView = new ImageView(this);
		imageView.setId(R.id.replyImageId);
		LayoutParams imageParams = new LayoutParams(-1, -2);
		applyImageSize(imageParams, imageSize);
		imageView.setLayoutParams(imageParams);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.ic_image_loading);
		// A tap opens the big image through PhotoClickListener2, which receives the small URL as
		// well.
		imageView.setOnClickListener(new PhotoClickListener2(this, bigImage,
				smallImage));
		try {
			imageLoader.displayImage(smallImage, imageView, imageOptions);
		} catch (Exception localException) {
		}
		holder.addView(imageView);
		imageView = null;
	}

	/**
	 * Works on whatever praiseText currently references and does nothing when it is null. A
	 * non-Integer position becomes -1; the posts lookup then throws, the count falls back to 0,
	 * and no row is updated.
	 */
	void updatePraiseCount(Object position) {
		
		TextView praiseCountText = praiseText;
		
		int index = -1;
		try {
			index = (Integer) position;
		} catch (Exception localException) {
			index = -1;
		}
		
		if (praiseCountText != null) {
			int praiseCount = 0;
			try {
				praiseCount = Integer.parseInt(((ZhiyouPostDetail) this.posts
						.get(index)).getReplyPraisedCount());
			} catch (Exception localException) {
				praiseCount = 0;
			}
			// A stored count of "4" shows "( 5 )", and the row records "5" and is marked praised.
			int newCount = praiseCount + 1;
			praiseCountText.setText(getString(R.string.praise) + "( "
					+ newCount + " )");
			if (index > -1) {
				((ZhiyouPostDetail) posts.get(index)).setPostsIsPraised("1");
				((ZhiyouPostDetail) posts.get(index)).setReplyPraisedCount(String.valueOf(newCount));
			}
		}
	}

	/**
	 * Shows the sending dialog, then runs ReplyTask on a new thread.
	 */
	private void submitReply(String content, int replyStage) {
		showProgress(getString(R.string.sending));
		new Thread(new ReplyTask(this, content, replyStage)).start();
	}

	/**
	 * For nickname "Ann" the box holds "Ann:" with the cursor at 4, just after the colon. A null
	 * entity or an empty nickname only shows a toast.
	 */
	void setReplyTarget(ZhiyouPostDetail entity) {
		if (entity != null && !"".equals(entity.getNickName())) {
			this.quoteApplyId = entity.getApplyId();
			this.replyPrefix = entity.getNickName() + ":";
			this.inputEdit.setText(replyPrefix);
			this.inputEdit.setSelection(1 + entity.getNickName().length());
			this.isReplyingToUser = true;
			// replyStatus is reset to 0 for every new quote target.
			this.replyStatus = 0;
			showKeyboard();
		} else {
			Toast.makeText(appContext, getString(R.string.cant_reply_you), 0)
					.show();
		}
	}

	/**
	 * Every row image's big-photo URL is sent so the preview can page through them; type 0 is
	 * started without waiting for a result.
	 */
	void openPhotoPreview(List photos, int position) {
		if (photos == null || photos.get(position) == null) {
			return;
		}
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < photos.size(); i++) {
			localArrayList.add(((ZhiyouPostUrl) photos.get(i)).getBigPhoto());
		}
		Intent localIntent = new Intent(this, PhotoPreview.class);
		localIntent.putExtra("pos", position);
		localIntent.putExtra("type", 0);
		localIntent.putStringArrayListExtra("pathList", localArrayList);
		startActivity(localIntent);
	}

	/**
	 * Builds the form fields for a reply post. With replyStaus 0 the quote id sent is "0",
	 * otherwise quoteApplyId. Any exception leaves an empty result string.
	 */
	final String requestReply(String content, int replyStaus) {
		String result = "";
		try {
			List nameValues = new ArrayList();
			nameValues.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getSettingValue(appContext, 15)));
			nameValues.add(new BasicNameValuePair("postsId", post.getPostsId()));
			nameValues
					.add(new BasicNameValuePair("quoteApplyId", replyStaus == 0 ? "0"
							: quoteApplyId));
			nameValues.add(new BasicNameValuePair("applyContent", content));
			// The image flag follows hasImage at the moment the request is built.
			if (hasImage) {
				nameValues.add(new BasicNameValuePair("isContainImage", "1"));
			} else {
				nameValues.add(new BasicNameValuePair("isContainImage", "0"));
			}

			result = HttpHelper.post("http://forum.example/replyPosts.do",
					nameValues, appContext);
		} catch (Exception localException) {
		}
		return result;
	}

	/**
	 * Re-attaches the click listeners and relabels options one to three from the option states.
	 * Option four is never hidden here.
	 */
	private void bindReplyMenu(View menuContainer) {
		if (menuContainer != null) {
			TextView optionOne = (TextView) menuContainer
					.findViewById(R.id.replyFirst);
			TextView optionTwo = (TextView) menuContainer
					.findViewById(R.id.replySecond);
			TextView optionThree = (TextView) menuContainer
					.findViewById(R.id.replyThird);
			TextView optionFour = (TextView) menuContainer
					.findViewById(R.id.replyFour);
			View bottomLine1 = (View) menuContainer.findViewById(R.id.line1);
			View bottomLine2 = (View) menuContainer.findViewById(R.id.line2);
			optionOne.setOnClickListener(this);
			optionTwo.setOnClickListener(this);
			optionThree.setOnClickListener(this);
			optionFour.setOnClickListener(this);
			if (post != null) {
					// When praised, only the cancel-praise option, the fourth option and its
					// divider remain; otherwise collect and block are shown with labels from their
					// own states.
					if ("1".equals(firstOptionState)) {
						optionOne.setText(getString(R.string.cancel_praise));
						optionTwo.setVisibility(View.GONE);	
						bottomLine1.setVisibility(View.GONE);
						bottomLine2.setVisibility(View.GONE);
						optionThree.setVisibility(View.GONE);
					} else {
						optionOne.setText(getString(R.string.add_praise));
						bottomLine1.setVisibility(View.VISIBLE);
						optionTwo.setVisibility(View.VISIBLE);
						bottomLine2.setVisibility(View.VISIBLE);
						optionThree.setVisibility(View.VISIBLE);
						if("1".equals(secondOptionState)){
							optionTwo.setText(getString(R.string.cancel_collect));
						}else {
							optionTwo.setText(getString(R.string.collect));
						}
						if("1".equals(thirdOptionState)){
							optionThree.setText(getString(R.string.hide_question));
						}else {
							optionThree.setText(getString(R.string.show_question));
						}
					}
			}
			

		}
	}

	/**
	 * Builds the operations popup once. Its labels and visibility are set later by bindReplyMenu.
	 */
	private void initPopupMenu() {
		View menuContainerView = LayoutInflater.from(appContext).inflate(
				R.layout.zhiyou_block_question_right_menu, null);
		menuPopup = new PopupWindow(menuContainerView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView optionOne = (TextView) menuContainerView
				.findViewById(R.id.replyFirst);
		TextView optionTwo = (TextView) menuContainerView
				.findViewById(R.id.replySecond);
		TextView optionThree = (TextView) menuContainerView
				.findViewById(R.id.replyThird);
		TextView optionFour = (TextView) menuContainerView
				.findViewById(R.id.replyFour);
		optionOne.setOnClickListener(this);
		optionTwo.setOnClickListener(this);
		optionThree.setOnClickListener(this);
		optionFour.setOnClickListener(this);
		// A focusable popup with a non-null background lets a tap outside it close it.
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setAnimationStyle(R.style.PopupTopRightAnim);
	}

	/**
	 * Shows the picked local file on the photo button. RGB_565 uses two bytes per pixel instead of
	 * four. hasImage turns true only if displayImage did not throw. The shared imageOptions is
	 * replaced here.
	 */
	private void setSelectedImage(String imagePath) {
		try {
			imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_photo_pressed)
					.showImageOnFail(R.drawable.ic_photo_pressed)
					.showImageOnLoading(R.drawable.ic_photo_pressed).cacheInMemory(true)
					.bitmapConfig(Config.RGB_565).build();
			imageLoader.displayImage("file://" + imagePath, photoButton, imageOptions);
			hasImage = true;
		} catch (Exception localException) {
		}
	}

	/**
	 * Same flow as submitReply, but runs PraiseTask.
	 */
	final void submitQuoteReply(String content, int replyStage) {
		showProgress(getString(R.string.sending));
		new Thread(new PraiseTask(this, content, replyStage)).start();
	}

	/**
	 * Must run before initData, which sets the adapter on postListView and fills emojiPager.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) this
				.findViewById(R.id.rl_zhiyou_block_question_root);
		backText = (TextView) findViewById(R.id.tv_back);

		operateAnchor = findViewById(R.id.rl_zhiyou_block_question_info);

		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.question_content));
		operateButton = (Button) findViewById(R.id.title_right);
		operateButton.setText("操作");

		headerLayout = (LinearLayout) findViewById(R.id.ll_zhiyou_block_question_image_panel);
		postListView = (PullToRefreshListView) findViewById(R.id.list_view);

		footerView = (View) LayoutInflater.from(this).inflate(
				R.layout.zhiyou_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.load_progress);
		// The footer is added here, before initData sets the adapter, because older ListView
		// versions reject addFooterView after setAdapter.
		postListView.addFooterView(footerView);
		sendButton = (Button) findViewById(R.id.reply_btn);
		inputEdit = (EditText) findViewById(R.id.reply_edit);
		emojiToggle = (ImageView) findViewById(R.id.emoji_btn);
		photoButton = (ImageView) findViewById(R.id.photo_btn);
		emojiPanel = (LinearLayout) findViewById(R.id.ll_zhiyou_block_question_emojiPanel);
		emojiPager = (ViewPager) findViewById(R.id.vp_zhiyou_block_question_emojiPager);
		// 菜单
		initPopupMenu();
		backText.setOnClickListener(this);
		postListView.setOnScrollListener(this);
		postListView.setOnRefreshListener(this);
		sendButton.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		operateButton.setOnClickListener(this);
		postListView
				.setOnTouchListener(new ZhiyouBlockQuestionHideTouchListener(
						this));
	}

	/**
	 * The preview with type 1 uses request code 4. onActivityResult then drops the image if a
	 * non-empty "posStr" comes back.
	 */
	private void previewImage(String imagePath) {
		// A null or empty path does nothing.
		if (imagePath != null && !"".equals(imagePath)) {
			ArrayList localArrayList = new ArrayList();
			localArrayList.add(imagePath);
			Intent localIntent = new Intent(this, PhotoPreview.class);
			localIntent.putExtra("pos", 0);
			localIntent.putExtra("type", 1);
			localIntent.putStringArrayListExtra("pathList", localArrayList);
			startActivityForResult(localIntent, 4);
		}
	}

	/**
	 * The argument is JSON object text. Each getString throws on a missing key, and the catch then
	 * stops the remaining setters, so a partly filled object with no images set is returned. The
	 * result is never null.
	 */
	final ZhiyouPostDetail parsePostDetail(String url) {
		ZhiyouPostDetail result = new ZhiyouPostDetail();
		List pictures = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(url);
			result.setCreateTime(jsonObject.getString("createTime"));
			result.setIsContainsAttach(jsonObject.getString("isContainsAttach"));
			result.setPostsPraiseCount(jsonObject.getString("postsPraiseCount"));
			result.setPostsIsCollected(jsonObject.getString("postsIsCollected"));
			result.setPostContent(jsonObject.getString("postContent"));
			result.setPostsNickName(jsonObject.getString("postsNickName"));
			result.setPostsIsPraised(jsonObject.getString("postsIsPraised"));
			result.setDynamicCount(jsonObject.getString("dynamicCount"));
			result.setPostsHeadImage(jsonObject.getString("postsHeadImage"));
			result.setPosId(jsonObject.getString("posId"));
			result.setIsAdmin(jsonObject.getString("isAdmin"));
			result.setIsBest(jsonObject.getString("isBest"));
			result.setIsRecommend(jsonObject.getString("isRecommend"));
			result.setIsTop(jsonObject.getString("isTop"));

			pictures = JsonUtil.parseList(jsonObject.getString("images"),
					ZhiyouPostUrl.class);
			result.setImages(pictures);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Initialises ImageLoader before any row binds images. Without a post no adapter, load or
	 * emoji pager is set up.
	 */
	private void initData() {
		readIntentExtras();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
		if (post != null) {
			posts = new ArrayList();
			postAdapter = new PostListAdapter(this, this, posts);
			postListView.setAdapter(postAdapter);

			loadPosts(0, 0);
			initImagePager();
		}
	}

	/**
	 * Parses a JSON array of replies with Gson, then parses each "images" separately and sets it,
	 * so a bad image list gives null images instead of losing the row. Invalid JSON returns the
	 * rows parsed so far, or an empty list.
	 */
	final List parsePostList(String url) {
		ZhiyouPostDetail zhiyouPostDetail = null;
		List images = null;
		List list = new ArrayList();
		try {
			JSONArray jsonArray = new JSONArray(url);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				zhiyouPostDetail = new Gson().fromJson(
						jsonObject.toString(), ZhiyouPostDetail.class);
				if (zhiyouPostDetail == null) {
					zhiyouPostDetail = new ZhiyouPostDetail();
				}
				images = null;
				try {
					images = JsonUtil.parseList(
							jsonObject.getString("images"), ZhiyouPostUrl.class);
				} catch (Exception e) {
					images = null;
					e.printStackTrace();
				}
				zhiyouPostDetail.setImages(images);
				list.add(zhiyouPostDetail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * When "um" is true, only the post id from "id" is kept and the method returns. Otherwise the
	 * whole serialized "post" extra is used, and it stays null if that extra is absent or of
	 * another type.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		try {
			if (intent.getBooleanExtra("um", false)) {
				post = new ZhiyouPostBean();
				post.setPostsId(intent.getStringExtra("id"));
				return;
			}
		} catch (Exception localException) {

		}

		try {
			post = (ZhiyouPostBean) getIntent().getSerializableExtra("post");
		} catch (Exception localException) {

		}

	}

	/**
	 * Must run after initViews, which assigns inputEdit.
	 */
	private void setupInputWatcher() {
		inputWatcher = new ZhiyouBlockQuestionTextWatcher(this);
		this.inputEdit.addTextChangedListener(inputWatcher);
	}

	// 拍照
	private void openCamera() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
		// Inserts an empty MediaStore row titled with the current time and passes its URI as the
		// camera output. The URI string is also kept in preference 17, which case 2 of
		// onActivityResult reads back.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.setFlags(67108864);
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		ContentValues values = new ContentValues();
		values.put("title", date);

		try {
			cameraUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			String url = cameraUri.toString();
			PrefsHelper.setSettingValue(appContext, 17, url);
			intent.putExtra("output", cameraUri);
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			// Any failure to create the row, for example no external storage, shows a toast
			// instead of opening the camera.
			Toast.makeText(appContext, "请检查SD卡是否存在", 0).show();
		}
	}

	private void openGallery() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
		// 从图库选取
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		intent.setFlags(67108864);
		// Result arrives in onActivityResult case 3.
		startActivityForResult(Intent.createChooser(intent, null), 3);
	}

	final void refreshPosts() {
		showProgress(getString(R.string.please_wait));
		new Thread(new CollectPostTask(this)).start();
	}

	final void refreshQuotes() {
		showProgress(getString(R.string.please_wait));
		new Thread(new RemovePostTask(this)).start();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEdit, 0);
	}

	private void showImagePopup() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
		View menuView = LayoutInflater.from(this).inflate(R.layout.popup_menu,
				null);
		photoPopup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		photoPopup.setAnimationStyle(R.style.PopupBottomAnim);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setFocusable(true);

		TextView optionViewOne = (TextView) menuView
				.findViewById(R.id.menu_item_1);
		TextView optionViewTwo = (TextView) menuView
				.findViewById(R.id.menu_item_2);
		menuView.findViewById(R.id.photo_option_1).setOnClickListener(this);
		menuView.findViewById(R.id.photo_option_2).setOnClickListener(this);
		menuView.findViewById(R.id.photo_option_3).setOnClickListener(this);
		if (hasImage) {
			optionViewOne.setText(getString(R.string.preview_picture));
			optionViewTwo.setText(getString(R.string.remove_picture));
		} else {
			optionViewOne.setText(getString(R.string.take_picture_from_camera));
			optionViewTwo
					.setText(getString(R.string.take_picture_from_gallery));
		}

		photoPopup.showAtLocation(rootLayout, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void initImagePager() {
		Set keySet = MyApplication.getInstance().getEmojiMap().keySet();
		emojiKeys = new ArrayList();
		emojiKeys.addAll(keySet);
		List layouts = new ArrayList();
		for (int i = 0; i < 5; ++i) {
			layouts.add(createGridView(i));
		}

		ImagePagerAdapter adapter = new ImagePagerAdapter(layouts);
		emojiPager.setAdapter(adapter);
		emojiPager.setCurrentItem(pagerIndex);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(emojiPager);
		adapter.notifyDataSetChanged();
		emojiPanel.setVisibility(View.GONE);
		indicator
				.setOnPageChangeListener(new ZhiyouBlockQuestionPageListener(
						this));
	}

	private OnTouchListener createTouchListener() {
		return new ZhiyouBlockQuestionTouchListener(this);
	}

	private int getScreenWidth() {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		return localDisplayMetrics.widthPixels;
	}

	/**
	 * Clears every piece of composer state after a reply, then loads rows starting at the current
	 * size so the new reply can appear at the end; with 24 rows this calls loadPosts(2, 24).
	 */
	final void resetReplyState() {
		inputEdit.setText("");
		photoButton.setImageResource(R.drawable.ic_photo_normal);
		replyStatus = 0;
		hasImage = false;
		isReplyingToUser = false;
		quoteApplyId = "";
		replyPrefix = "";
		imagePath = "";
		hideKeyboard();
		loadPosts(2, posts.size());
	}

	/**
	 * Preference 3 holding "-1" means logged out; any other value, null included, counts as logged
	 * in.
	 */
	final boolean isLoggedIn() {
		return !"-1".equals(PrefsHelper.getSettingValue(appContext, 3));
	}

	final void goToLogin() {
		Intent localIntent = new Intent(this, LoginActivity.class);
		startActivity(localIntent);
	}

	/**
	 * Resolves a content URI to a file path through the DATA column. Any failure returns "", and
	 * the cursor is always closed.
	 */
	public String getRealPathFromUri(Uri contentUri, ContentResolver cr) {
		String out = "";
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = cr.query(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			out = cursor.getString(column_index);
		} catch (Exception localException) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return out;
	}

	@Override
	public void onRefresh() {
		// Hides the footer before reloading from the first row with status 3.
		footerView.setVisibility(View.GONE);
		loadPosts(3, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Camera result. The path is resolved even when the capture was cancelled, but the photo
		// is used only when resultCode is -1 (RESULT_OK). An empty path shows the failure toast
		// whatever the result code.
		case 2:
			String url = PrefsHelper.getSettingValue(appContext, 17);
			cameraUri = Uri.parse(url);
			ContentResolver cr = getContentResolver();
			imagePath = getRealPathFromUri(cameraUri, cr);
			if (imagePath != null && !imagePath.trim().equals("")) {
				if (resultCode == -1) {
					setSelectedImage(imagePath);
				}

			} else {
				Toast.makeText(appContext, "图片加载失败", 0).show();
			}
			break;
		case 3:
			// 从图库选取
			if (data != null) {
				Uri uri = data.getData();
				try {
					String[] proj = { MediaStore.Images.Media.DATA }; // 图片存储的路径
					Cursor cursor1 = managedQuery(uri, proj, null, null, null);
					int column_index = cursor1
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor1.moveToFirst();
					imagePath = cursor1.getString(column_index);
				} catch (Exception localException) {

				}

				if (imagePath != null && !imagePath.equals("")) {
					setSelectedImage(imagePath);
				} else {
					Toast.makeText(appContext, "图片加载失败", 0).show();
				}
			}
			break;
		case 4:
			// Only an OK result with a non-empty "posStr" drops the attached photo.
			if (resultCode == -1 && data != null) {
				String deletePos = data.getStringExtra("posStr");
				if (deletePos != null && !"".equals(deletePos)) {
					photoButton.setImageResource(R.drawable.ic_photo_normal);
					hasImage = false;
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = 0;

		switch (v.getId()) {
		case R.id.emoji_btn:
			// Opening the emoji panel hides the soft keyboard and swaps the icon to a keyboard;
			// closing it swaps the icon back.
			if (emojiPanel.getVisibility() == View.GONE) {
				emojiPanel.setVisibility(View.VISIBLE);
				emojiToggle.setImageResource(R.drawable.ic_keyboard_normal);
				hideKeyboard();
			} else {
				emojiPanel.setVisibility(View.GONE);
				emojiToggle.setImageResource(R.drawable.ic_smiley_normal);
			}
			break;
		case R.id.photo_btn:
			hideKeyboard();
			showImagePopup();
			break;
		case R.id.reply_btn:

			// 判断是否是匿名用户，是否已经登录
			if (!isLoggedIn()) {
				Toast.makeText(appContext, getString(R.string.no_signin), 0)
						.show();
				goToLogin();
				return;
			}

			String reply = inputEdit.getText().toString().trim();
			// 判断是否输入了内容
			if ("".equals(reply)) {
				Toast.makeText(appContext, "输入内容不能为空", 0).show();
				return;
			}

			id = 0;
			// 判断回复是否有引用
			if ((isReplyingToUser)) {
				id = 1;
				try {
					int index = reply.indexOf(":");
					reply = reply.substring(index + 1);
				} catch (Exception e) {
				}

				// Checked again because the quoted text may have been only the prefix.
				if ("".equals(reply)) {
					Toast.makeText(appContext, "输入内容不能为空", 0).show();
					return;
				}
			}

			submitReply(reply, id);
			break;
		// With a photo attached, option one previews it; otherwise it opens the camera.
		case R.id.photo_option_1:
			if (photoPopup != null) {
				photoPopup.dismiss();
				photoPopup = null;
			}
			if (hasImage) {
				previewImage(this.imagePath);
			} else {
				openCamera();
			}
			break;
		case R.id.photo_option_2:
			if (photoPopup != null) {
				photoPopup.dismiss();
				photoPopup = null;
			}
			// With a photo attached, option two removes it; otherwise it opens the gallery.
			if (hasImage) {
				this.photoButton.setImageResource(R.drawable.ic_photo_normal);
				this.hasImage = false;
			} else {
				openGallery();
			}
			break;

		// Option three only closes the popup.
		case R.id.photo_option_3:
			if (photoPopup != null) {
				photoPopup.dismiss();
				photoPopup = null;
			}
			break;
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.replyFirst:
			if (post != null) {
				// State "1" sends the undo code (1, 3 or 5) and any other value sends the do code
				// (0, 2 or 4). showActionResult flips the state on success.
				if("1".equals(firstOptionState)){
					doPostAction(1, post.getPostsId());
				}else {
					doPostAction(0, post.getPostsId());
				}	
			}
			break;
		case R.id.replySecond:
			if (post != null) {
				if("1".equals(secondOptionState)){
					doPostAction(3, post.getPostsId());
				}else {
					doPostAction(2, post.getPostsId());
				}	
			}
			break;
		case R.id.replyThird:
			if (post != null) {
				if("1".equals(thirdOptionState)){
					doPostAction(5, post.getPostsId());
				}else {
					doPostAction(4, post.getPostsId());
				}	
			}
			break;
		case R.id.replyFour:
			if (post != null) {
				doPostAction(6, post.getPostsId());

			}
			break;
		case R.id.title_right:
			// The menu is placed relative to the info area, not the button itself.
			toggleMenuPopup(operateAnchor);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiyou_block_question_detail);
		initViews();
		initData();
		// The watcher is attached last, after the views exist and the data is loaded.
		setupInputWatcher();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Stops ImageLoader tasks and drops the reference; failures are only printed.
			if (imageLoader != null) {
				imageLoader.stop();
				imageLoader = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		menuPopup = null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so PullToRefreshListView can track its pull header.
		postListView
				.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Paging needs two states. In state 1 the last visible position is recorded. In state 0 a load
	 * is considered only if that position moved past the record. No page is loaded once allLoaded
	 * is set.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		postListView.onScrollStateChanged(view, scrollState);
		try {
			switch (scrollState) {
			// Image loading pauses during touch scroll (1) and fling (2) and resumes at idle (0).
			case 0:
				imageLoader.resume();
				break;
			case 1:
				imageLoader.pause();
				break;
			case 2:
				imageLoader.pause();
				break;
			}
		} catch (Exception localException) {

		}
		if (allLoaded)
			return;
		boolean loadMore = false;
		switch (scrollState) {
		case 0:
			// For example, with a baseline of 11 recorded at touch start, an idle last position of
			// 13 counts as forward movement.
			loadMore = view.getLastVisiblePosition() > scrollBaseline;
			break;
		case 1:
			scrollBaseline = view.getLastVisiblePosition();
			break;
		default:
			break;
		}
		if (loadMore) {
			boolean loading = false;
			try {
				// A page loads only when the footer is the last visible item. A lookup error
				// counts as not at the end.
				loading = view.getPositionForView(footerView) == view
						.getLastVisiblePosition();
			} catch (Exception localNullPointerException) {
				loading = false;
			}

			if (loading) {
				footerText.setText("载入中...");
				footerProgress.setVisibility(View.VISIBLE);
				footerView.setVisibility(View.VISIBLE);
				// Shows the footer spinner and fetches the next page starting at the current row
				// count.
				loadPosts(2, posts.size());
			}
		}
	}
}
