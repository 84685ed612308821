/*
 * Screen for writing a post with text and images, which returns both to the caller with RESULT_OK.
 * imagePaths always keeps the sentinel "-1" as its last entry: new paths are inserted before it,
 * and the preview list and the result list both drop it. Images come from the camera (request 1)
 * or a content picker (request 2). Previewing uses request 3, and its "posStr" result removes the
 * deleted indices here. The camera output URI is stored through PrefsHelper when the capture
 * starts and read back when the result arrives.
 */
package zaldero.cn.bbs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.PrefsHelper;

public class PhotoSendActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton, sendButton;
	private EditText contentEdit;

	/**
	 * Starts as just ["-1"]; each real path sits before the sentinel, so with two photos the size
	 * is 3.
	 */
	private ArrayList imagePaths;
	private GridView gridView;
	private PhotoSendGridAdapter gridAdapter;

	private PopupWindow popupWindow;
	private LinearLayout rootView;

	/**
	 * Output location for the camera, created in the media store before the capture starts.
	 */
	private Uri imageUri;
	private ContentValues values;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * Sends only the real paths to PhotoPreview with type 1, so the preview shows its delete
	 * button; the result comes back as request 3.
	 */
	void previewImage(int position) {
		if (imagePaths == null || imagePaths.get(position) == null) {
			return;
		}

		ArrayList pathList = new ArrayList();
		// Stops before the sentinel: with size 3, only indices 0 and 1 are copied.
		for (int i = 0; i < (imagePaths.size() - 1); i++) {
			pathList.add(imagePaths.get(i));
		}

		Intent intent = new Intent(this, PhotoPreview.class);
		intent.putExtra("pos", position);
		intent.putExtra("type", 1);
		intent.putStringArrayListExtra("pathList", pathList);
		this.startActivityForResult(intent, 3);
	}

	/**
	 * 初始化布局控件
	 * 
	 */
	private void initViews() {
		initImageLoader();

		rootView = (LinearLayout) findViewById(R.id.rootView);
		backButton = (Button) findViewById(R.id.photoBackButton);
		sendButton = (Button) findViewById(R.id.sendButton);
		titleView = (TextView) findViewById(R.id.photoTitleView);
		gridView = (GridView) findViewById(R.id.gridView);
		contentEdit = (EditText) findViewById(R.id.contentEdit);

		titleView.setText(getString(R.string.photoEditModuleTitle));
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		imagePaths = new ArrayList();
		imagePaths.add("-1");

		gridAdapter = new PhotoSendGridAdapter(this, this, imagePaths);
		gridView.setAdapter(gridAdapter);
		// Pauses image loading while the grid scrolls and while it flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	/**
	 * ImageLoader对象实例化
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.group_edit_addbtn).showImageOnFail(R.drawable.group_edit_addbtn)
				.cacheInMemory(true).build();
	}

	private void addImagePath(String path) {
		try {
			// Inserts before the sentinel: ["a","-1"] plus "b" gives ["a","b","-1"].
			imagePaths.add(imagePaths.size() - 1, path);
			gridAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}
	}

	/**
	 * 显示图片源选择菜单
	 */
	final void showPopupMenu() {
		// A window that is already showing is dismissed first, so the menu is never shown twice.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		// Built lazily; onClick nulls the field after each menu choice, so the next call inflates
		// a fresh window.
		if (popupWindow == null) {
			View v = LayoutInflater.from(this).inflate(R.layout.act_popup_menu, null);
			popupWindow = new PopupWindow(v, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.AnimationPreview);
			// A background drawable together with focusable lets the window close on an outside
			// touch or on back.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);

			v.findViewById(R.id.fromCameraButton).setOnClickListener(this);
			v.findViewById(R.id.fromAlbumButton).setOnClickListener(this);
			v.findViewById(R.id.cancelButton).setOnClickListener(this);
		}

		popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void removeImages(String posStr) {
		if (imagePaths == null) {
			return;
		}
		String[] items = null;
		try {
			// A null posStr leaves items null, and the removal loop is skipped.
			items = posStr.split(",");
		} catch (Exception e) {
		}
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				try {
					// Indices are removed in the order the preview recorded them, and each was
					// taken against the list as it then stood, so "2,0" removes the third path and
					// then the first; entries that are not numbers are skipped.
					imagePaths.remove(Integer.parseInt(items[i]));
				} catch (Exception e) {
				}
			}
		}

		// The grid is refreshed even when nothing was removed.
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The capture time becomes the media title of the new image entry.
		String date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
		values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, date);
		try {
			// The URI is also saved to preferences so it can be read back in onActivityResult even
			// if this activity was recreated; a failed insert, including a null URI, ends in the
			// SD card toast and no capture.
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			PrefsHelper.setSettingValue(this, 17, imageUri.toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			showToast("请检查SD卡是否存在");
		}

	}

	/**
	 * 从相册选择图片
	 */
	private void pickPhoto() {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 2; the chooser is created without a title.
		startActivityForResult(Intent.createChooser(intent, null), 2);
	}

	/**
	 * 返回输入的文字和所选图片路径
	 */
	private void sendPost() {
		String content = contentEdit.getText().toString().trim();
		// Text is required: images alone cannot be sent.
		if ("".equals(content)) {
			showToast(getString(R.string.photoEditErrorHint));
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("txt", contentEdit.getText().toString().trim());
		ArrayList list = new ArrayList();
		// Excludes the trailing sentinel, so only chosen paths are returned under "pathList".
		for (int i = 0; i < imagePaths.size() - 1; i++) {
			list.add(imagePaths.get(i));
		}
		intent.putStringArrayListExtra("pathList", list);

		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	/**
	 * 手动隐藏键盘
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	/**
	 * 通过Uri获取图片的地址
	 */
	public String getRealPathFromUri(Uri uri, ContentResolver resolver) {
		// Returns an empty string when the query or lookup fails; the cursor is closed in every
		// case.
		String result = "";
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			// The URI is read back from preferences rather than from the field, which may not
			// survive recreation.
			imageUri = Uri.parse(PrefsHelper.getSettingValue(this, 17));
			String path = getRealPathFromUri(imageUri, getContentResolver());
			if (path != null && !path.toString().trim().equals("")) {
				addImagePath(path);
			} else {
				showToast("获取头像失败");
			}
			break;
		case 2:
			// Only a null data intent skips this branch; resultCode is not consulted here.
			if (data != null) {
				Uri selectedImage = data.getData();
				String et = "";
				try {
					// managedQuery leaves the cursor's lifetime to the activity, so it is not
					// closed here.
					Cursor c = managedQuery(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
					int column_index = c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					c.moveToFirst();
					et = c.getString(column_index);
				} catch (Exception e) {

				}

				if (et == null || et.equals("")) {
					showToast("获取头像失败");
				} else {
					addImagePath(et);
				}
			}
			break;

		case 3:// 预览页删除图片后返回
			// Only an OK result with a non-empty "posStr" changes the list.
			if (resultCode == Activity.RESULT_OK) {
				String pos = "";
				try {
					pos = data.getStringExtra("posStr");
				} catch (Exception e) {
				}
				if (pos != null && !"".equals(pos)) {
					removeImages(pos);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photoBackButton:
			this.finish();
			break;
		case R.id.cancelButton:
			// Nulling the window makes the next showPopupMenu build a new one.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			break;
		case R.id.fromCameraButton:
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			takePhoto();
			break;
		case R.id.fromAlbumButton:
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			pickPhoto();
			break;
		case R.id.sendButton:
			sendPost();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_send);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A popup still showing when its activity is destroyed would leak its window, so it is
		// dismissed here.
		if (this.popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

	}

}
