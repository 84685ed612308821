/*
 * Runs the compose-post screen, where the user types text, inserts emoji from a five-page pager
 * and attaches up to three images from the camera or a gallery picker. Every attachment path lives
 * in the shared imagePaths list, which the grid adapter renders. Results come back through
 * onActivityResult: request 1 is the camera, 2 is the gallery and 3 is the preview screen, which
 * returns positions to drop. Sending trims the text, snapshots the paths and hands both to a
 * background upload thread. initViews must run before any click or result handling, because it
 * creates the list, the adapter and context, and reads the forum id from the intent.
 */
package zaldero.cn.bbs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import zaldero.cn.BaseActivity;
import zaldero.cn.MyApplication;
import zaldero.cn.bbs.adapter.FaceGridAdapter;
import zaldero.cn.bbs.adapter.ImagePagerAdapter;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.LogUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.CirclePageIndicator;
import zaldero.cn.widget.ConfirmDialog;

import org.apache.http.message.BasicNameValuePair;

/**
 * Activity 发帖子
 * 
 */
public class SendPostActivity extends BaseActivity implements View.OnClickListener {

	private PopupWindow popupMenu;
	private LinearLayout bottomBar;
	private Button cancelButton, sendButton;// 右上角按钮
	private GridView imageGrid;
	SendPostImageAdapter imageAdapter;
	/**
	 * Raw list of String file paths, passed by reference to imageAdapter, so every add or remove
	 * here shows in the grid once notifyDataSetChanged is called.
	 */
	private ArrayList imagePaths;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private ContentValues values;
	/**
	 * MediaStore row the camera writes into; the camera result re-reads it from stored settings
	 * rather than relying on this field.
	 */
	private Uri imageUri;
	EditText contentEdit;// 内容编辑框
	private ImageView emotionButton;// 表情按钮
	private ImageView photoButton;
	private LinearLayout emotionPanel;// 表情面板的背景
	List emotionNames;
	private ViewPager emotionPager;// 表情面板
	Context context;
	private ConfirmDialog exitDialog;// 退出确认对话框
	private String forumId;// 版块ID
	private final int KIND_FIRST = 0;
	private final int KIND_SECOND = 1;
	private final int KIND_THIRD = 2;
	int currentPage = 0;// 当前表情页
	/**
	 * Upload status fields shared with the upload thread and handler; publish resets all three
	 * before each send.
	 */
	private String uploadResult = "";
	private String uploadMessage = "";
	private int uploadState = 0;
	Handler handler = new SendPostHandler2(this);

	/**
	 * 发布帖子
	 * 
	 * @param content
	 * @param hasPics
	 * @return
	 */
	String publishPost(final String content, final boolean hasPics) {
		// Stays empty when building or sending the request throws, so callers get "" rather than
		// an exception.
		String result = "";
		try {
			List params = new ArrayList();
			// key 15 holds the forum user id
			params.add(new BasicNameValuePair("forumUserId",
					PrefsHelper.getSettingValue(context, 15)));
			params.add(new BasicNameValuePair("forumId", forumId));
			params.add(new BasicNameValuePair("isContainsAttach", hasPics ? "1"
					: "0"));
			params.add(new BasicNameValuePair("content", content));
			// The client is created before each post so that postForm has one to use.
			HttpHelper.createHttpClient();
			result = HttpHelper.postForm("http://bbs.example/publishPost.do",
					params, context);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 对所有图片进行预览
	 * 
	 * @param currentIndex
	 */
	void openPhotoPreview(int currentIndex) {
		// A null list means initViews has not run; the index must also be within the list, because
		// get is called before the copy.
		if (imagePaths == null || imagePaths.get(currentIndex) == null) {
			return;
		}
		// Copied into a typed ArrayList<String>, which putStringArrayListExtra requires.
		ArrayList<String> currentPaths = new ArrayList<String>();
		for (int i = 0; i < imagePaths.size(); i++) {
			currentPaths.add((String) imagePaths.get(i));
		}
		Intent previewIntent = new Intent(this, PhotoPreview.class);
		previewIntent.putExtra("pos", currentIndex);
		previewIntent.putExtra("type", 1);
		previewIntent.putStringArrayListExtra("pathList", currentPaths);
		// Request code 3 routes the preview's result to the deletion branch of onActivityResult.
		startActivityForResult(previewIntent, 3);
	}

	private void publish(final String content, final List paths) {
		showProgress(getString(2131427446));
		// Cleared before the thread starts, so nothing left over from an earlier attempt is read
		// during this one.
		uploadResult = "";
		uploadMessage = "";
		uploadState = 0;
		new SendPostUploadThread(this, paths, content).start();
	}

	/**
	 * 创建表情页
	 * 
	 * @param kind
	 * @return
	 */
	private GridView createEmotionPage(int kind) {
		// Builds one emoji page with six columns and 10dp spacing; kind goes to both the adapter
		// and the click listener, so a tap resolves against the same page it was drawn from.
		GridView gridView = new GridView(this);
		gridView.setNumColumns(6);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setHorizontalSpacing((int) EmojiUtils.dpToPx(this, 10.0F));
		gridView.setVerticalSpacing((int) EmojiUtils.dpToPx(this, 10.0F));
		gridView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		gridView.setAdapter(new FaceGridAdapter(this, kind));
		// Every page gets its own instance of the same touch listener type, built by
		// createTouchListener.
		gridView.setOnTouchListener(createTouchListener());
		gridView.setOnItemClickListener(new SendPostEmojiClickListener(this, kind));
		return gridView;
	}

	private void initViews() {
		initImageLoader();

		bottomBar = (LinearLayout) findViewById(2131165477);
		cancelButton = (Button) findViewById(2131165478);
		sendButton = (Button) findViewById(2131165447);
		imageGrid = (GridView) findViewById(2131165483);
		contentEdit = (EditText) findViewById(2131165480);
		emotionButton = (ImageView) findViewById(2131165416);
		photoButton = (ImageView) findViewById(2131165417);
		emotionPanel = (LinearLayout) findViewById(2131165549);
		emotionPager = (ViewPager) findViewById(2131165551);

		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emotionButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);

		// context is set here and later used by the settings reads and writes in publishPost,
		// takePhoto and onActivityResult.
		context = this;
		imagePaths = new ArrayList();

		// The adapter receives the same list instance that addImagePath, removeImages and the
		// gallery result change.
		imageAdapter = new SendPostImageAdapter(this, this, imagePaths);
		imageGrid.setAdapter(imageAdapter);
		// Image loading pauses while the grid scrolls or flings and resumes when it stops.
		imageGrid.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, true));

		initEmotionPanel();

		// forumId stays null when the intent carries no extras.
		if (getIntent().getExtras() != null) {
			forumId = getIntent().getStringExtra("forumId");
		}
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Sets up the process-wide ImageLoader singleton with the default configuration before any
		// grid cell asks it to load.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// A fallback image is shown for an empty uri or a failed load, and decoded images are
		// cached in memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(2130837740)
				.showImageOnFail(2130837740)
				.cacheInMemory(true).build();
	}

	private void addImagePath(String path) {
		try {
			imagePaths.add(path);
			// Any exception from adding or refreshing is swallowed, so a failure leaves the grid
			// as it was.
			imageAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * 显示添加图片对话框
	 */
	private void showAttachMenu() {
		// An open menu is closed first; the window is built once and reused unless another path
		// sets it back to null.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		if (popupMenu == null) {
			View view = LayoutInflater.from(this).inflate(2130903077, null);
			popupMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupMenu.setAnimationStyle(2131492907);
			// A background drawable together with focusable lets touches outside the window
			// dismiss it.
			popupMenu.setBackgroundDrawable(new BitmapDrawable());
			popupMenu.setFocusable(true);
			// All three menu entries report to this activity's onClick.
			view.findViewById(2131165387).setOnClickListener(this);
			view.findViewById(2131165388).setOnClickListener(this);
			view.findViewById(2131165389).setOnClickListener(this);
		}
		popupMenu.showAtLocation(bottomBar, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 删除选定的图片
	 * 
	 * @param pos
	 */
	private void removeImages(String pos) {
		// pos is a comma-separated list of indexes, for example "1". Each index is applied in turn
		// to the list as it stands after the earlier removals, and non-numeric or out-of-range
		// entries are skipped silently.
		if (imagePaths == null) {
			return;
		}
		String[] posArray = null;
		try {
			posArray = pos.split(",");
		} catch (Exception ex) {
		}
		if (posArray != null && posArray.length > 0) {
			for (int i = 0; i < posArray.length; i++) {
				try {
					// parseInt yields an int, so this calls remove(int index), not remove(Object);
					// with [a,b,c] and "1" the list becomes [a,c].
					imagePaths.remove(Integer.parseInt(posArray[i]));
				} catch (Exception ex) {
				}
			}
		}
		imageAdapter.notifyDataSetChanged();
	}

	private void takePhoto() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 直接利用拍照
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current timestamp becomes the title of the new MediaStore entry.
		String title = sim.format(new Date());
		values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		try {
			// Inserting an empty image row gives a content uri the camera app can write into
			// through EXTRA_OUTPUT.
			imageUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			String url = imageUri.toString();
			// key 17 keeps the camera output uri until the result arrives
			PrefsHelper.setSettingValue(context, 17, url);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			// Shown when the insert throws or returns null, which makes toString fail.
			showMessage("请检查SD卡是否存在");
		}
	}

	private void pickFromGallery() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		// Cleared so that the next showAttachMenu builds the window again.
		popupMenu = null;
		Intent intent = new Intent(SendPostActivity.this,
				SelectGalleryActivity.class);
		// Passes the free slots to the picker; with one image already attached, maxCount is 2.
		intent.putExtra("maxCount", 3 - imagePaths.size());
		startActivityForResult(intent, 2);
	}

	private void submitPost() {
		// Text that is empty or only whitespace shows a message and sends nothing.
		if ("".equals(contentEdit.getText().toString().trim())) {
			showMessage(getString(2131427444));
			return;
		}

		// The thread gets a snapshot of the paths, so later grid edits do not change what is
		// uploaded.
		List paths = new ArrayList();
		for (int i = 0; i < imagePaths.size(); i++) {
			paths.add((String) imagePaths.get(i));
		}
		publish(contentEdit.getText().toString().trim(), paths);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	/**
	 * 初始化表情面板
	 */
	private void initEmotionPanel() {
		// Emoji names are copied from the application's emoji map keys, in that set's iteration
		// order.
		Set emotionSet = MyApplication.getInstance().getEmojiMap().keySet();
		emotionNames = new ArrayList();
		emotionNames.addAll(emotionSet);

		List allPages = new ArrayList();
		// Builds five pages with kinds 0 through 4.
		for (int i = 0; i < 5; i++) {
			allPages.add(createEmotionPage(i));
		}

		ImagePagerAdapter emotionPagerAdapter = new ImagePagerAdapter(allPages);
		emotionPager.setAdapter(emotionPagerAdapter);
		emotionPager.setCurrentItem(currentPage);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(2131165237);
		indicator.setViewPager(emotionPager);
		emotionPagerAdapter.notifyDataSetChanged();

		// The panel starts hidden; the emotion button toggles it.
		emotionPanel.setVisibility(View.GONE);

		// Page-change events are received through the indicator, which is bound to the pager.
		indicator.setOnPageChangeListener(new SendPostPageChangeListener(this));
	}

	/**
	 * 所有的表情页都用这个触摸监听器
	 * 
	 */
	private View.OnTouchListener createTouchListener() {
		return new SendPostTouchListener(this);
	}

	private void confirmExit() {
		boolean isContentEmpty = "".equals(contentEdit.getText().toString()
				.trim());
		boolean hasImages = imagePaths != null && imagePaths.size() > 0;
		// With no text and no images the screen finishes at once, without a prompt.
		if (isContentEmpty && !hasImages) {
			finish();
			return;
		}

		// The dialog's buttons report to onClick, where the confirm button finishes the activity
		// and the cancel button only closes the dialog.
		exitDialog = new ConfirmDialog(this, 2131492878);
		exitDialog.setWindowParams(0, 0, 0, 2131492908);
		exitDialog.setTitleText("提示");
		exitDialog.setMessageText("是否放弃当前编辑并退出？");
		exitDialog.setConfirmText("是");
		exitDialog.setCancelText("否");
		exitDialog.setShowCancel(true);
		exitDialog.setOnButtonClickListener(this);
	}

	/**
	 * Resolves a content uri to a file path through the DATA column; returns "" when there is no
	 * row or any step throws.
	 */
	public String getImagePath(Uri uri, ContentResolver contentResolver) {
		String imagePath = "";
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = contentResolver.query(uri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return imagePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: {
			// The camera uri is read back from settings key 17, where takePhoto stored it.
			imageUri = Uri.parse(PrefsHelper.getSettingValue(context, 17));
			String destImagePath = getImagePath(imageUri,
					SendPostActivity.this.getContentResolver());
			// The path is checked before the result code, so an empty lookup shows the failure
			// message even if the camera returned RESULT_OK.
			if (destImagePath == null
					|| destImagePath.toString().trim().equals("")) {
				showMessage("图片加载失败");
				break;
			}
			if (resultCode == RESULT_OK) {
				addImagePath(destImagePath);
			}
			break;
		}
		case 2:
			// Gallery results are taken whenever data is present, without checking resultCode.
			if (data != null) {
				try {
					ArrayList<String> pathList = data.getStringArrayListExtra("path");
					if (imagePaths != null) {
						imagePaths.addAll(pathList);
						// The grid refresh is posted through the handler and runs 100 ms later.
						handler.postDelayed(new SendPostRefreshRunnable(this), 100L);
					}
				} catch (Exception e) {
					LogUtil.error("", e.toString());
				}
			}
			break;
		case 3:
			// 图片预览返回
			if (resultCode == RESULT_OK) {
				String posStr = "";
				try {
					posStr = data.getStringExtra("posStr");
				} catch (Exception ex) {
				}
				// Only a non-empty position string triggers removal.
				if (posStr != null && !"".equals(posStr)) {
					removeImages(posStr);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131165387:// take photo
			// The attach menu is closed and dropped before the camera starts.
			if (popupMenu != null) {
				popupMenu.dismiss();
				popupMenu = null;
			}
			takePhoto();
			break;
		case 2131165388:// choose from gallery
			if (popupMenu != null) {
				popupMenu.dismiss();
				popupMenu = null;
			}
			pickFromGallery();
			break;
		case 2131165389:// cancel attach menu
			if (popupMenu != null) {
				popupMenu.dismiss();
				popupMenu = null;
			}
			break;
		case 2131165416:// emotion button
			// Opening the panel swaps the button icon and hides the keyboard so the panel is not
			// covered; closing it restores the other icon.
			if (emotionPanel.getVisibility() == View.GONE) {
				emotionPanel.setVisibility(View.VISIBLE);
				emotionButton.setImageResource(2130837525);
				hideKeyboard();
				break;
			}
			emotionPanel.setVisibility(View.GONE);
			emotionButton.setImageResource(2130837576);
			break;
		case 2131165417:// photo button
			// With three images already attached the menu is refused, which matches the
			// three-image cap passed to the gallery.
			if (imagePaths.size() > 2) {
				showMessage(getString(2131427440));
				break;
			}
			hideKeyboard();
			showAttachMenu();
			break;
		case 2131165447:// send
			submitPost();
			break;
		case 2131165478:// back
			confirmExit();
			break;
		case 2131166139:// dialog cancel
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			exitDialog = null;
			break;
		case 2131166140:// dialog confirm
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
			}
			exitDialog = null;
			// Confirming in the exit dialog closes this screen without sending.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903223);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Windows still attached when the activity ends are dismissed here.
		if (popupMenu != null) {
			popupMenu.dismiss();
			popupMenu = null;
		}
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		exitDialog = null;
	}
}
