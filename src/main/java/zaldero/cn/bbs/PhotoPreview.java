/*
 * Full-screen pager for a list of image paths passed in the intent, showing a save button, a
 * delete button or neither, depending on "type". initViews reads "type", "pos" and "pathList" and
 * builds a PhotoPagerAdapter on the list. loadImage shows one image, taking it from the
 * application bitmap cache when possible and otherwise from ImageLoader. Deletions shrink pathList
 * and are recorded in deletedPositions, which is returned as "posStr" with RESULT_OK from back,
 * from the back button, or when the last image is deleted. onDestroy asks MyApplication to recycle
 * its cached bitmaps.
 */
package zaldero.cn.bbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.MyApplication;
import zaldero.cn.R;
import zaldero.cn.util.ImageUtils;

public class PhotoPreview extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;
	private List pathList;
	private int position;

	/**
	 * updateButtons also accepts 2, which hides both buttons; any other value leaves the buttons
	 * as laid out and does not set the page indicator.
	 */
	int type;// 1-删除；0-存储
	TextView pageIndicator;
	Button backButton, deleteButton;
	private Button saveButton;

	ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * Comma-separated pager positions in deletion order, each relative to the list as it was at
	 * that moment; deleting position 2 and then position 0 gives "2,0".
	 */
	private String deletedPositions = "";// 删除的条目

	/**
	 * 修改按钮显示
	 * 
	 * @param type
	 *            用途：0，显示存储按钮；1，只显示删除按钮
	 */
	private void updateButtons(int type) {

		switch (type) {
		// 只显示存储按钮
		case 0:
			saveButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			// The indicator is one-based: position 0 of 5 images shows "1 / 5".
			pageIndicator.setText((position + 1) + " / " + pathList.size());
			break;

		case 1:
			saveButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			pageIndicator.setText((position + 1) + " / " + pathList.size());
			break;
		case 2:
			saveButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			pageIndicator.setText((position + 1) + " / " + pathList.size());
			break;
		}
	}

	/**
	 * 加载图片，已缓存的位图直接显示，否则交给ImageLoader加载
	 * 
	 * @param path
	 *            图片路径
	 * @param imageView
	 *            显示所在控件
	 * @param progressBar
	 *            等待进度条
	 */
	final void loadImage(String path, ImageView imageView, ProgressBar progressBar) {
		Bitmap png=null;
		try {
			// Any error from the application cache is treated as a cache miss.
			png = MyApplication.getInstance().getBitmap(path);
		} catch (Exception e) {
		}
		try {
			// A recycled bitmap can no longer be drawn, so it goes to ImageLoader as if it were
			// not cached.
			if (png != null && !png.isRecycled()) {
				imageView.setImageBitmap(png);
			} else {
				// The progress bar is handed to the listener, which updates it while this image
				// loads.
				imageLoader.displayImage(path, imageView, displayOptions, new ImageLoadProgressListener(this,progressBar), new PhotoLoadingProgressListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		initImageLoader();

		viewPager = (ViewPager) findViewById(R.id.viewPager);// 图片浏览控件
		pageIndicator = (TextView) findViewById(R.id.photoTitleView);
		backButton = (Button) findViewById(R.id.photoBackButton);// 返回按钮
		deleteButton = (Button) findViewById(R.id.deleteButton);// 删除按钮
		saveButton = (Button) findViewById(R.id.saveButton);// 存储按钮

		backButton.setOnClickListener(this);// 返回
		saveButton.setOnClickListener(this);// 存储
		deleteButton.setOnClickListener(this);// 删除

		try {
			// Defaults: type -1 leaves the buttons untouched and pos 0 opens the first image.
			type = this.getIntent().getIntExtra("type", -1);
			position = this.getIntent().getIntExtra("pos", 0);
			pathList = this.getIntent().getStringArrayListExtra("pathList");
		} catch (Exception e) {
		}

		// With no paths, no adapter is set and the indicator text is never written.
		if (pathList == null || pathList.size() < 1) {
			return;
		}

		pagerAdapter = new PhotoPagerAdapter(this, this, viewPager, pathList);
		viewPager.setAdapter(pagerAdapter);
		// Selecting the page after setting the adapter opens the image the caller chose.
		viewPager.setCurrentItem(position);

		updateButtons(type);
	}

	/**
	 * ImageLoader对象实例化
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_default_photo).showImageOnFail(R.drawable.ic_default_photo)
				.showImageOnLoading(R.drawable.ic_default_photo).build();
	}

	/**
	 * 保存图片到本地
	 */
	private void saveImage() {
		Bitmap bitmap = null;
		try {
			// Only a bitmap held in the application cache can be saved; if none is found, the
			// error toast is shown.
			bitmap = MyApplication.getInstance().getBitmap((String) pathList.get(viewPager.getCurrentItem()));
		} catch (Exception e) {
		}

		if (bitmap == null) {
			showToast(getString(R.string.photoSaveErrorHint));
			return;
		}
		// 存储路径
		String saveDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
		// 文件名
		String saveFileName = bitmap.hashCode() + ".jpg";

		// 判断是否已存在文件
		boolean isExitFile = false;
		// The file name comes from the bitmap's hash code, so saving the same bitmap again finds
		// the existing file and reports success without writing.
		File tmpFile = new File(saveDir + saveFileName);
		if (!tmpFile.exists()) {
			isExitFile = ImageUtils.saveBitmap(bitmap, saveDir, saveFileName);// 保存数据
		} else {
			isExitFile = true;
		}
		if (isExitFile) {
			showToast(getString(R.string.photoSaveSuccessHint1) + "/DCIM/Camera/" + getString(R.string.photoSaveSuccessHint2));
		} else {
			showToast(getString(R.string.photoSaveErrorHint));
		}

	}

	/**
	 * 删除当前显示图片
	 */
	private void deleteCurrentImage() {

		int total = pathList.size();// 总的条目数
		int curPos = viewPager.getCurrentItem();// 当前显示位置
		if ("".equals(deletedPositions)) {
			deletedPositions = deletedPositions + curPos;
		} else {
			deletedPositions = deletedPositions + "," + curPos;
		}

		try {
			// 从路径list中删除
			pathList.remove(curPos);
			// Setting the adapter again makes the pager rebuild its pages from the shortened list.
			viewPager.setAdapter(pagerAdapter);
		} catch (Exception e) {
		}

		// total was read before the removal, so after deleting from 3 images the indicator shows
		// "n / 2".
		pageIndicator.setText((viewPager.getCurrentItem() + 1) + " / " + (total - 1));
		// Removing the only image returns the recorded positions at once, because nothing is left
		// to show.
		if (total == 1) {
			Intent intent = new Intent();
			intent.putExtra("posStr", deletedPositions);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void onBackPressed() {

		// Returns the deletions even if none were made, in which case "posStr" is an empty string.
		Intent intent = new Intent();
		intent.putExtra("posStr", deletedPositions);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.photoBackButton:
			Intent intent = new Intent();
			intent.putExtra("posStr", deletedPositions);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;

		// 删除
		case R.id.deleteButton:
			deleteCurrentImage();
			break;

		// 存储
		case R.id.saveButton:
			saveImage();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_preview);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Errors while recycling are ignored so that teardown finishes.
			MyApplication.getInstance().recycleBitmaps();
		} catch (Exception e) {

		}

	}
}
