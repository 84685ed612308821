/*
 * Shows the hunter's certification profile and lets the user edit and submit it. onCreateView
 * binds the views and starts FetchAuthThread. HunterInfoHandler passes the result back on the main
 * thread to applyInfo, which fills the fields and locks or unlocks editing according to the
 * server's state. A portrait change opens a chooser dialog, then a gallery or camera intent with
 * crop extras; onActivityResult uploads the cropped file through PortraitUploadThread.
 * prepareFiles must run before each image intent, because it sets the URIs that those intents and
 * onActivityResult rely on.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import zaldero.cn.R;
import zaldero.cn.hunter.CommEditActivity;
import zaldero.cn.hunter.NotableFragmentActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 猎头资料变更
 */
public class HunterInfoFragment extends LoadingFragment implements
		View.OnClickListener {

	// 事件处理器
	Handler handler = new HunterInfoHandler(this);
	/**
	 * Set to the host activity in onAttach.
	 */
	Context context;
	// 控件定义
	protected View rootView;
	EditText companyName;
	TextView jobText, statusText;
	private TextView nicknameText;
	Button submitButton;
	LinearLayout portraitRow;
	View phoneRow, jobRow;
	ImageView portraitView;

	// 联系电话
	String phoneArea = "", phoneNumber = "", phoneExt = "";
	/**
	 * cropPath and cropFile are rebuilt by every prepareFiles call and point at the crop output
	 * file.
	 */
	String cropPath;
	File cropFile;
	PickerDialog dialog;
	Bitmap bitmap;
	private DisplayImageOptions imageOptions;

	private ImageLoader imageLoader;
	private TextView phoneText;

	/**
	 * Evaluated once, when the class loads, against the external storage root.
	 */
	private static final String portraitDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Zaldero/Portrait/";
	/**
	 * cameraUri receives the full camera photo and cropUri receives the cropped result; both are
	 * replaced on each prepareFiles call.
	 */
	private Uri cameraUri, cropUri;
	private String tempPath;
	private NotableFragmentActivity activity8;
	/**
	 * Passed to every displayImage call that applyInfo makes.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();

	/**
	 * Reads one byte at a time until -1, then decodes the buffer with the platform default
	 * charset.
	 */
	String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i = is.read();
		while (i != -1) {
			bo.write(i);
			i = is.read();
		}
		return bo.toString();
	}

	// 创建文件夹和文件
	private void prepareFiles() {
		// 判断是否存在SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The directory is created only when external media is mounted, but the paths below
			// are computed either way.
			File portraitPath = new File(portraitDir);
			if (!portraitPath.exists())
				portraitPath.mkdirs();
		}
		// The stamp has second resolution, so two calls within the same second produce the same
		// file names.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = formatter.format(new java.util.Date());
		String portraitFilename = "zaldero_" + dateStr + ".png";
		String cropFilename = "zaldero_crop_" + dateStr + ".png";
		cropPath = portraitDir + cropFilename;
		tempPath = portraitDir + "zaldero.jpg";
		cropFile = new File(cropPath);
		cameraUri = Uri.fromFile(new File(portraitDir, portraitFilename));
		cropUri = Uri.fromFile(cropFile);
	}

	/**
	 * type becomes the request code passed back to onActivityResult. The extras ask for a 3:4 crop
	 * of 120x160 pixels, written to cropUri.
	 */
	void pickImage(int type) {
		prepareFiles();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 4);
		// 输出的最终图片大小
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 160);

		this.startActivityForResult(Intent.createChooser(intent, "选择图片"), type);
	}

	/**
	 * Uses request code 2; when the result is OK, onActivityResult uploads the crop.
	 */
	private void cropImage(Uri uri, Uri output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 4);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 160);
		this.startActivityForResult(intent, 2);
	}

	/**
	 * The last four lookups use rootView rather than source, so rootView must already be assigned;
	 * onCreateView passes rootView itself.
	 */
	private void bindViews(View source) {
		companyName = (EditText) source.findViewById(R.id.company_name);
		phoneRow = source.findViewById(R.id.phone_row);
		phoneRow.setOnClickListener(this);
		phoneText = (TextView) source.findViewById(R.id.phone_text);
		jobRow = source.findViewById(R.id.job_row);
		jobRow.setOnClickListener(this);
		jobText = (TextView) source.findViewById(R.id.job_text);
		submitButton = (Button) source.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this); // 绑定事件
		portraitView = (ImageView) source.findViewById(R.id.my_portrait);
		portraitView.setOnClickListener(this);
		
		nicknameText = (TextView) rootView.findViewById(R.id.nickname_text);
		statusText = (TextView) rootView.findViewById(R.id.refer_status_text);
		portraitRow = (LinearLayout) rootView.findViewById(R.id.portrait_row);
		portraitRow.setOnClickListener(this);
	}

	/**
	 * Returns true for null, for a single space, and for any string made only of spaces, tabs, CR
	 * or LF. An empty string also gives true, because the loop never runs. For example, "\t\n"
	 * gives true and " a" gives false.
	 */
	final boolean isBlank(String str) {
		boolean isBlank;
		if (str != null && !str.equals(" ")) {
			isBlank = true;
			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				if (!(ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n')) {
					isBlank = false;
					break;
				}
			}
		} else {
			isBlank = true;
		}
		return isBlank;
	}

	// 载入猎头信息
	private void loadInfo() {
		// The loading indicator is shown before the thread starts; HunterInfoHandler dismisses it
		// for every reply.
		showLoading("载入中...");
		new FetchAuthThread(this).start();
	}

	// 认证提交
	private void submit() {
		// Checks run in order and only the first missing field is reported. The job text is not
		// trimmed.
		if (companyName.getText().toString().trim().equals("")) {
			showToast("请输入公司名称");
		} else if (phoneText.getText().toString().trim().equals(""))
			showToast("请输入公司座机");
		else if (jobText.getText().toString().equals(""))
			showToast("请选择目前职位");
		else {
			showLoading("提交中..");
			// 子线程提交信息
			new SubmitAuthThread(this).start();
		}
	}

	// 上传头像
	private void uploadPortrait() {
		// Upload replies go to a fresh PortraitResultHandler, not to the fragment's handler field.
		PortraitResultHandler handler = new PortraitResultHandler(this);
		showLoading("图片上传中..");
		new PortraitUploadThread(this, handler).start();
	}

	// 显示头像选取对话框
	public void showPortraitChooser() {
		// Overwrites the shared dialog field, which the job picker in onClick also uses.
		dialog = new PickerDialog(getActivity(),
				R.style.transparentFrameWindowStyle, R.layout.view_photo_picker);
		dialog.setAnimationRes(R.style.alert_window_anim);
		dialog.setGravityTop(false);
		dialog.setCancelable(true);
		dialog.show();
		((Button) dialog.getContentView().findViewById(R.id.btnNeg))
				.setOnClickListener(new ConfirmClickListener(this));
		((Button) dialog.getContentView().findViewById(R.id.btnPos))
				.setOnClickListener(new ShareClickListener(this));
	}

	// 设置各项默认值
	protected void applyInfo(JSONObject values) {
		// If any key is missing, JSONException skips every step after it, so the views can end up
		// only partly updated.
		try {
			nicknameText.setText(values.getString("nickName"));
			// Setting 36 is reset to "false" here and set back to "true" only when state is 1.
			PrefsHelper.setSettingValue(getActivity(),
					36, "false");
			// States 0 and 3 unlock editing and show the submit button; states 1 and 2 lock them.
			// Any other value leaves clickability unchanged.
			if (values.getInt("state") == 0) {
				statusText.setText("未提交认证");
				// 可以修改资料
				phoneRow.setClickable(true);
				companyName.setEnabled(true);
				jobRow.setClickable(true);
				// 可以修改头像
				portraitView.setClickable(true);
				portraitRow.setClickable(true);
				// 认证按钮可点击
				submitButton.setVisibility(View.VISIBLE);
			} else if (values.getInt("state") == 1) {
				PrefsHelper.setSettingValue(getActivity(),
						36, "true");
				statusText.setText("已认证");
				// 禁用修改
				phoneRow.setClickable(false);
				companyName.setEnabled(false);
				portraitView.setClickable(false);
				portraitRow.setClickable(false);
				jobRow.setClickable(false);
				// 认证按钮不可用
				submitButton.setVisibility(View.GONE);
			} else if (values.getInt("state") == 2) {
				statusText.setText("已提交认证未审核");
				// 禁用修改
				phoneRow.setClickable(false);
				companyName.setEnabled(false);
				portraitView.setClickable(false);
				portraitRow.setClickable(false);
				jobRow.setClickable(false);
				// 认证按钮不可用
				submitButton.setVisibility(View.GONE);
			} else if (values.getInt("state") == 3) {
				statusText.setText("已提交认证审核未通过");
				// 可以修改资料，
				phoneRow.setClickable(true);
				companyName.setEnabled(true);
				jobRow.setClickable(true);
				// 可以修改头像
				portraitView.setClickable(true);
				portraitRow.setClickable(true);
				// 认证按钮可点击
				submitButton.setVisibility(View.VISIBLE);
			}
			companyName.setText(values.getString("companyName"));
			
			// These fields are also overwritten when CommEditActivity returns a phone number.
			phoneArea = values.getString("phoneZ");
			phoneNumber = values.getString("phoneP");
			phoneExt = values.getString("phoneE");
			
			// phoneZ is compared with "(null)" but phoneE with "null". Values Z, P, E give
			// "Z-P-E"; when phoneE is "null" the result is "Z-P".
			if (!values.getString("phoneZ").equals("(null)")) {
				if (!values.getString("phoneE").equals("null"))
					phoneText.setText(values.getString("phoneZ") + "-"
							+ values.getString("phoneP") + "-"
							+ values.getString("phoneE"));
				else
					phoneText.setText(values.getString("phoneZ") + "-"
							+ values.getString("phoneP"));
			}
			// The text shows the job name and the tag carries its id.
			if (!values.getString("nowJobid").equals("(null)")) {
				jobText.setText(values.getString("nowJobName"));
				jobText.setTag(values.getString("nowJobid"));
			}

			// The URL is saved as setting 13 before it is displayed with the rounded-stub options.
			String imageUrl = "http://www.talent.example"
					+ values.getString("imagePath")
					+ HttpHelper.buildQueryString();
			PrefsHelper.setSettingValue(getActivity(),
					13, imageUrl);
			if (imageUrl != null)
				imageLoader.displayImage(imageUrl, portraitView, imageOptions, imageListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 拍照并保存
	protected void takePhoto() {
		// Request code 18; onActivityResult then crops cameraUri into cropUri.
		prepareFiles();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定了保存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		this.startActivityForResult(intent, 18);
	}

	/**
	 * Request 18 leads to a crop (request 2), then an upload; requests 2 and 19 upload directly.
	 * Image results need resultCode -1, which is Activity.RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 选择联系电话
		if (requestCode == 1 && resultCode == 101 && intent != null) {
			phoneText.setText(intent.getStringExtra("tel"));
			phoneArea = intent.getStringExtra("contactTelZ");
			phoneNumber = intent.getStringExtra("contactTel");
			phoneExt = intent.getStringExtra("contactTelE");
		}
		if (resultCode == -1) {
			switch (requestCode) {
			case 2: // 照片裁剪
			case 19: // 选择图片裁剪
				uploadPortrait();
				break;
			case 18: // 拍照
				cropImage(cameraUri, cropUri);
				break;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a NotableFragmentActivity.
		this.activity8 = (NotableFragmentActivity) activity;
		this.context = activity8;
		this.imageLoader = ImageLoader.getInstance();
		// The stub drawable is shown while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, and a corner radius of 0 is used.
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			submit();
			break;
		case R.id.portrait_row:
		case R.id.my_portrait:
			showPortraitChooser();
			break;
		case R.id.job_row:
			// The picker is given jobText as its target for the chosen job.
			dialog = new PickerDialog(getActivity(),
					R.style.transparentFrameWindowStyle,
					PickerDialog.jobTypeLabels, PickerDialog.jobTypeValues,
					"选择目前职位", jobText);
			dialog.showCentered();
			break;
		case R.id.phone_row:
			Intent intent = new Intent(getActivity(), CommEditActivity.class);
			// The result returns with request code 1 and is handled at the top of
			// onActivityResult.
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the layout's root params are ignored. Views are bound before loadInfo
		// because applyInfo writes to them.
		rootView = inflater.inflate(R.layout.fragment_hunter_info, null);
		bindViews(rootView);
		loadInfo();
		return rootView;
	}
	
}
