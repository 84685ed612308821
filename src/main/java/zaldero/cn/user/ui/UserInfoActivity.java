/*
 * Shows the user's resume hub: a portrait, a name and a check label from stored settings and the
 * intent, plus rows that each open one resume-section screen. Tapping the portrait or the tap area
 * opens a picker dialog whose buttons are handled by separate listener classes. takePhoto's camera
 * result (request 18) is sent to the system crop action (request 2), and results for requests 2
 * and 19 start a portrait upload on an AvatarUploadThread. prepareFiles makes fresh timestamped
 * file targets before each capture or pick; the camera and crop Uris and the crop path are saved
 * and restored across activity recreation so the result handler still has them.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PrefsHelper;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Portrait files are written under this folder on external storage.
     */
    private static final String portraitDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Sample/Portrait/";
    private TextView backText, resumeTitle, nameView, checkFlagView;
    private Button previewButton;
    Context context;
    private View basicInfoView, statusView, goalView, workView, eduView, projectView, selfEvalView;
    ImageView portraitView;
    private View portraitTapView;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    protected PickerDialog loadingDialog;
    String cropPath;
    private Uri cameraUri, cropUri;
    /**
     * Fixed upload file path inside the portrait folder, reset on every prepareFiles call.
     */
    private String uploadPath;
    File cropFile;
    Bitmap portrait;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new ImageLoadListener();

    /**
     * Reads the stream in 1 KB chunks until read returns -1 and decodes the bytes with the
     * platform default charset; the stream is not closed here.
     */
    String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = is.read(buffer);
        while (len != -1) {
            bo.write(buffer, 0, len);
            len = is.read(buffer);
        }
        return new String(bo.toByteArray());
    }

    /**
     * prepareFiles runs first so cropUri points at a new file; the extras ask for a 3:4 crop
     * scaled to 120 by 160 pixels, and the result arrives under the caller's request code.
     */
    void pickImage(int code) {
        prepareFiles();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 160);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), code);
    }

    /**
     * Sends the captured image to the system crop action with the same 3:4, 120 by 160 settings,
     * writing to the given output Uri; its result arrives as request 2.
     */
    private void cropImage(Uri uri, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 160);
        startActivityForResult(intent, 2);
    }

    /**
     * Returns true for null or for strings made only of spaces, tabs, carriage returns and
     * newlines; the empty string also returns true because the loop never runs, while other
     * whitespace such as a non-breaking space counts as content.
     */
    final boolean isBlank(String str) {
        if (str == null || str.equals(" "))
            return true;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    private void showInfo() {
        Bundle bundle = this.getIntent().getExtras();
        // The header is only filled when the activity was started with extras; the portrait is
        // loaded only when settings key 13 is non-empty, and an empty key 9 shows a generic
        // salutation instead of a name.
        if (bundle != null) {
            if (!PrefsHelper.getSettingValue(context, 13).equals("")) {
                imageLoader.displayImage(PrefsHelper.getSettingValue(context, 13), portraitView, displayOptions, loadListener);
            }
            if (PrefsHelper.getSettingValue(context, 9).equals("")) {
                nameView.setText("先生/女士");
            } else {
                nameView.setText(PrefsHelper.getSettingValue(context, 9));
            }
            checkFlagView.setText(this.getIntent().getStringExtra("checkFlagLabel"));
        }
    }

    private void initViews() {
        // The layout is set here, so onCreate only needs to call initViews.
        setContentView(R.layout.personal_info_activity);
        backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(this);
        resumeTitle = (TextView) findViewById(R.id.resume_title);
        resumeTitle.setText("我的简历");
        previewButton = (Button) findViewById(R.id.preview_button);
        previewButton.setVisibility(View.VISIBLE);
        previewButton.setText("预览简历");
        previewButton.setOnClickListener(this);
        portraitView = (ImageView) findViewById(R.id.portrait_view);
        portraitView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.name_view);
        checkFlagView = (TextView) findViewById(R.id.check_flag_view);
        basicInfoView = findViewById(R.id.basic_info_view);
        basicInfoView.setOnClickListener(this);
        statusView = findViewById(R.id.present_status_view);
        statusView.setOnClickListener(this);
        goalView = findViewById(R.id.post_goal_view);
        goalView.setOnClickListener(this);
        workView = findViewById(R.id.work_exp_view);
        workView.setOnClickListener(this);
        eduView = findViewById(R.id.edu_background_view);
        eduView.setOnClickListener(this);
        projectView = findViewById(R.id.project_exp_view);
        projectView.setOnClickListener(this);
        selfEvalView = findViewById(R.id.evaluate_self_view);
        selfEvalView.setOnClickListener(this);
        portraitTapView = findViewById(R.id.tap_view);
        portraitTapView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text:
                finish();
                break;
            case R.id.basic_info_view:
                startActivity(new Intent(context, BasicInfoActivity.class));
                break;
            case R.id.present_status_view:
                startActivity(new Intent(context, PresentStatuActivity.class));
                break;
            case R.id.post_goal_view:
                startActivity(new Intent(context, PostGoalActivity.class));
                break;
            case R.id.work_exp_view:
                startActivity(new Intent(context, WorkExperienceActivity.class));
                break;
            case R.id.edu_background_view:
                startActivity(new Intent(context, EduBackgroundActivity.class));
                break;
            case R.id.project_exp_view:
                startActivity(new Intent(context, ProjectActivity.class));
                break;
            case R.id.evaluate_self_view:
                startActivity(new Intent(context, EvaluateSelfActivity.class));
                break;
            case R.id.preview_button:
                startActivity(new Intent(context, PreviewResumeActivity.class));
                break;
            case R.id.portrait_view:
                // The portrait image and the separate tap area both open the same picker.
                showPicker();
                break;
            case R.id.tap_view:
                showPicker();
                break;
            default:
                break;
        }
    }

    private void prepareFiles() {
        // The folder is only created when external storage is mounted, but the paths below are
        // built either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File userDir = new File(portraitDir);
            if (!userDir.exists())
                userDir.mkdirs();
        }
        // Names are timestamped to the second, for example sample_<time>.png for the camera and
        // sample_crop_<time>.png for the crop, so each capture gets new files.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = sdf.format(new Date());
        String name = "sample_" + time + ".png";
        String croped = "sample_crop_" + time + ".png";
        cropPath = portraitDir + croped;
        uploadPath = portraitDir + "sample.jpg";
        cropFile = new File(cropPath);
        cameraUri = Uri.fromFile(new File(portraitDir, name));
        cropUri = Uri.fromFile(cropFile);
    }

    /** 上传头像 */
    private void uploadPortrait() {
        // Shows the upload progress, then starts the upload thread, which reports back through
        // UserInfoHandler.
        UserInfoHandler callback = new UserInfoHandler(this);
        showProgress("图片上传中..");
        new AvatarUploadThread(this, callback).start();
    }

    /**
     * 显示选择图片的选项
     */
    public void showPicker() {
        // A new picker dialog is built on every call, and its two buttons are looked up after
        // show().
        loadingDialog = new PickerDialog(this, R.style.PickerDialogStyle, R.layout.portrait_picker_menu);
        loadingDialog.setAnimationRes(R.style.PickerAnimation);
        loadingDialog.setGravityTop(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        Button takePhotoButton = (Button) loadingDialog.getContentView().findViewById(R.id.picker_take_photo);
        takePhotoButton.setOnClickListener(new UserInfoEditClickListener(this));
        Button openGalleryButton = (Button) loadingDialog.getContentView().findViewById(R.id.picker_open_gallery);
        openGalleryButton.setOnClickListener(new UserInfoAvatarClickListener(this));
    }

    /** 从相机获取照片 */
    protected void takePhoto() {
        // New file targets are prepared before launching, and the photo is written to cameraUri;
        // the result arrives as request 18.
        prepareFiles();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:// 拍照
                    // The camera output is cropped into cropUri before anything is uploaded.
                    cropImage(cameraUri, cropUri);
                    break;
                case 2:
                case 19:
                    uploadPortrait();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        imageLoader = ImageLoader.getInstance();
        // One portrait placeholder covers loading, empty Uri and failure; results are cached in
        // memory and on disk, and EXIF orientation is honoured.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_portrait).showImageForEmptyUri(R.drawable.ic_portrait)
                .showImageOnFail(R.drawable.ic_portrait).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
        initViews();
        // After recreation, the Uris and crop path from onSaveInstanceState are restored so a
        // pending camera or crop result still refers to the right files.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
            cropPath = savedInstanceState.getString("cropPath");
            if (cropPath != null)
                cropFile = new File(cropPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putParcelable("cameraUri", cameraUri);
        outState.putParcelable("cropUri", cropUri);
        outState.putString("cropPath", cropPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refilled on every resume, so changes made on the section screens appear
        // when the user returns.
        showInfo();
    }
}
