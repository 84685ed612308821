/*
 * Lets the user compose a new forum post from text, emoji, up to three photos and a nearby
 * location, then submits it. initViews wires the views, builds the emoji pager and starts a
 * location lookup whose results arrive in onList. The camera, gallery, photo preview and location
 * picker all report back through onActivityResult, keyed by request codes 1, 2, 3 and 100.
 * Attached photo paths live in imagePaths, which the grid adapter shares. The chosen location
 * lives in the static LocationSearcher.lastBean. Submitting starts a PostUploader thread, and
 * realSend builds the form that is posted.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import zaldero.cn.BaseActivity;
import zaldero.cn.MyApplication;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.LocalBean;
import zaldero.cn.bbs.adapter.FaceGridAdapter;
import zaldero.cn.bbs.adapter.ImagePagerAdapter;
import zaldero.cn.bbs.emoticon.ListResultListener;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.LocationSearcher;
import zaldero.cn.util.LogUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.CirclePageIndicator;
import zaldero.cn.widget.ConfirmDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发表新帖
 */
public class BBsSendPostActivity extends BaseActivity implements View.OnClickListener, ListResultListener {
    private final int kindFirst = 0;
    private final int kindSecond = 1;
    private final int kindThird = 2;

    /**
     * currentPage is the page the emoji pager opens on. locationPos is the selected row handed to
     * the location picker: 0 when there is no address, 1 after onList picks the first result, and
     * otherwise whatever the picker returned.
     */
    int currentPage = 0, locationPos = 0;
    private Context activityContext;
    private LinearLayout anchorLayout;
    private PopupWindow popupWindow;

    /**
     * The MediaStore row created in openCamera for the camera to write into. Its string form is
     * also saved under setting 17 so the camera result can find it again.
     */
    private Uri captureUri;
    /**
     * Holds only the timestamp title used when inserting the camera placeholder row.
     */
    private ContentValues imageValues;

    // 显示图片形式表情的GridView之间的切换
    private ImageView emojiToggle, addPhotoButton;

    private ViewPager emojiPager;

    EditText contentEdit;
    private Button backButton, submitButton;
    private GridView photoGrid;
    ImageAdapter photoAdapter;
    /**
     * Paths of attached photos. The same list instance is given to ImageAdapter, so adding or
     * removing here and calling notifyDataSetChanged is what refreshes the grid. The three-photo
     * cap is enforced by the add_photo check and openGallery's maxCount, not by this list.
     */
    private ArrayList<String> imagePaths;
    Context appContext;
    private ConfirmDialog confirmDialog;
    private String forumId;
    
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    private LinearLayout emojiPanel;
    
    /**
     * Snapshot of the application emoji map's keys, in the set's iteration order, taken in
     * initEmojiPager.
     */
    List<String> emojiKeys;
    
    private LocationSearcher locationHelper;
    View loadingView;
    /**
     * tickCount, timer, timerTask and locating are reset together in startLocation. locating stays
     * true until onList reports a result.
     */
    int tickCount;
    Timer timer;
    private TimerTask timerTask;
    boolean locating = false;

    /**
     * Appends one path and refreshes the grid. Any exception from either step is swallowed, so a
     * failure leaves the attachment silently missing.
     */
    private void addPhoto(String path) {
        try {
            imagePaths.add(path);
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
    
    /**
     * Created with this activity. In the code shown it is used to post the delayed grid refresh
     * after gallery results.
     */
    Handler handler = new SendPostHandler(this);
    TextView locationText;
    /**
     * Raw address list from the last non-empty onList call, passed as a Serializable extra to the
     * location picker. It stays null until a lookup returns results.
     */
    private List addresses;
    /**
     * Asks before leaving only when there is non-blank text or at least one photo; otherwise it
     * finishes at once. The dialog's buttons report to this activity's onClick, where dlg_confirm
     * finishes and dlg_cancel only closes the dialog.
     */
    private void confirmExit() {
        if (!"".equals(contentEdit.getText().toString().trim()) || (imagePaths != null && imagePaths.size() > 0)) {
            confirmDialog = new ConfirmDialog(this, R.style.MyDialog);
            confirmDialog.setWindowParams(0, 0, 0, R.style.common_in);
            confirmDialog.setTitleText("提示");
            confirmDialog.setMessageText("是否放弃当前编辑并退出？");
            confirmDialog.setConfirmText("是");
            confirmDialog.setCancelText("否");
            confirmDialog.setCancelableOutside(true);
            confirmDialog.setOnButtonClickListener(this);
        } else {
            finish();
        }
    }
    
    /**
     * Looks up the file path for a content URI by querying its DATA column. A failed query,
     * missing column or empty cursor throws inside the try, so the result stays "". A row whose
     * DATA is null yields null, which is why callers check for both. The cursor is closed in every
     * case.
     */
    public String getImagePath(Uri uri, ContentResolver contentRes) {
        String path = "";

        Cursor cursor = null;
        try {
            cursor = contentRes.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
            int intIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(intIndex);
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return path;
    }

    /**
     * 获取当前周边坐标列表
     */
    @Override
    public void onList(List addrs) {
        locating = false;
        loadingView.setVisibility(View.GONE);
        locationText.setVisibility(View.VISIBLE);
        // The first address becomes the default location. It is copied into the shared lastBean
        // that realSend reads, and locationPos becomes 1 for the picker.
        if (addrs != null && addrs.size() > 0) {
            addresses = addrs;
            locationPos = 1;
            locationText.setOnClickListener(BBsSendPostActivity.this);
            LocationSearcher.lastBean.setName(((LocalBean) addrs.get(0)).getName());
            LocationSearcher.lastBean.setCity(((LocalBean) addrs.get(0)).getCity());
            locationText.setText(((LocalBean) addrs.get(0)).getCity() + "-" + ((LocalBean) addrs.get(0)).getName());
        } else {
            // With no results, the shared bean is blanked to empty strings rather than nulled.
            // realSend still sends both location fields, and onResume sees no city.
            locationPos = 0;
            LocationSearcher.lastBean.setName("");
            LocationSearcher.lastBean.setCity("");
            showToast("没有获取到位置信息");
            locationText.setText("所在位置");
        }
    }
    
    /**
     * Builds one emoji page as a grid with six columns (5 + 1), 10dp spacing and transparent
     * selector and background. The adapter and the item-click listener get the same pageIdx, so a
     * tap maps to a cell on this page.
     */
    private GridView createPhotoGrid(int pageIdx) {
        final GridView gridView;
        gridView = new GridView(this);
        int emojiNum = 5;
        gridView.setNumColumns(emojiNum + 1);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setHorizontalSpacing((int) EmojiUtils.applyDipDimension(this, 10));
        gridView.setVerticalSpacing((int) EmojiUtils.applyDipDimension(this, 10));

        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));

        gridView.setAdapter(new FaceGridAdapter(BBsSendPostActivity.this, pageIdx));
        gridView.setOnTouchListener(createTouchListener());
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, pageIdx));

        return gridView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case 1:
            // The URI is read back from setting 17 instead of the field. This keeps it available
            // even if this instance's fields were reset while the camera was in front.
            captureUri = Uri.parse(PrefsHelper.getSettingValue(this.appContext, 17));
            String path = getImagePath(captureUri, getContentResolver());
            // On cancel, the empty placeholder row that openCamera inserted is deleted. The path
            // was looked up first, and the same blank-path check below then shows the failure
            // toast and returns.
            if (resultCode != RESULT_OK) {
                try {
                    getContentResolver().delete(captureUri, null, null);
                } catch (Exception e) {
                }
            }
            if (path == null || path.toString().trim().equals("")) {
                showToast("图片加载失败");
                return;
            }
            
            // A photo is attached only when the camera reported success and a non-blank path was
            // found.
            if (resultCode == RESULT_OK)
                addPhoto(path);
            break;

        case 2:
            if (data != null) {
                try {
                    // Selected paths are appended straight to the shared list. The grid refresh is
                    // posted 100 ms later through the handler, not called inline. resultCode is
                    // not checked; a null data intent skips this block.
                    ArrayList<String> imgs = data.getStringArrayListExtra("path");
                    if (imagePaths != null) {
                        imagePaths.addAll(imgs);
                        handler.postDelayed(new ListRefreshRunnable(this), 100);
                    }
                } catch (Exception ex) {
                    LogUtil.error("", ex.toString());
                }
            }
            break;
            
        case 3:
            if (resultCode == RESULT_OK) {
                String posStr = "";
                try {
                    // posStr is a comma-separated list of indices returned by PhotoPreview, such
                    // as "0,2". It is handed to removePhotos only when non-empty.
                    posStr = data.getStringExtra("posStr");
                } catch (Exception ex) {
                }
                
                if (posStr != null && !"".equals(posStr))
                    removePhotos(posStr);//此处移除了一些图片
            }
            break;
            
        // Location picker result: the returned bean replaces the shared lastBean, and the returned
        // position replaces locationPos. A null bean becomes a blank one (no location is sent) and shows
        // the "do not show location" text.
        case 100:
            if (resultCode == RESULT_OK && data != null) {
                try {
                    LocationSearcher.lastBean = (LocalBean) data.getSerializableExtra("addr");
                    locationPos = data.getIntExtra("pos", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (LocationSearcher.lastBean != null) {
                    locationText.setText(LocationSearcher.lastBean.getCity() + "-" + LocationSearcher.lastBean.getName());
                } else {
                    LocationSearcher.lastBean = new LocalBean();
                    locationText.setText("不显示位置");
                }
            }
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        confirmExit();
    }
    
    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.toggle_face: //使用表情
            if (emojiPanel.getVisibility() == View.GONE) {
                emojiPanel.setVisibility(View.VISIBLE);
                emojiToggle.setBackgroundResource(R.drawable.btn_face_hl);
                hideKeyboard();
            } else {
                emojiPanel.setVisibility(View.GONE);
                emojiToggle.setBackgroundResource(R.drawable.btn_face);
            }

            break;

        case R.id.add_photo: //添加照片
            // A size above 2 means three photos are already attached. For example, with 3 paths
            // the tip is shown and no popup opens.
            if (imagePaths.size() > 2) {
                this.showToast(getString(R.string.tip_photo_limit));
                return;
            }
            
            hideKeyboard();
            showPopupMenu();
            break;

        case R.id.tv_camera: //拍照
            // Each popup item dismisses and nulls the popup, so the next showPopupMenu inflates a
            // fresh one.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            openCamera();
            break;

        case R.id.tv_gallery: //从相册选取
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            openGallery();
            break;

        case R.id.tv_cancel: //取消
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            break;
            
        case R.id.cv_okBtn: //提交发帖
            submitContent();
            break;
            
        case R.id.back: //返回
            confirmExit();
            break;
            
        // dlg_confirm and dlg_cancel are the ConfirmDialog buttons, routed to this listener by
        // confirmExit.
        case R.id.dlg_confirm: //确定退出
            if (confirmDialog != null && confirmDialog.isShowing()
                    ) {
                confirmDialog.dismiss();
            }

            confirmDialog = null;
            finish();
            break;
            
        case R.id.dlg_cancel:
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }

            confirmDialog = null;
            break;
            
        case R.id.tv_location:
            // The picker receives the current address list and selected row; its answer comes back
            // as request 100.
            Intent intent = new Intent(this, SelectLocalActivity.class);
            intent.putExtra("addrs", (Serializable) addresses);
            intent.putExtra("pos", locationPos);
            startActivityForResult(intent, 100);
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_sendpost);
        

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and the dialog and releases the location helper so none outlive the
        // activity.
        super.onDestroy();
        
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        
        if (locationHelper != null) {
            this.locationHelper.release();
            locationHelper = null;
        }

        confirmDialog = null;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Re-shows the stored location on return, such as after the location picker, but only when
        // lastBean has a non-empty city. A blank bean from onList leaves the text unchanged.
        if (LocationSearcher.lastBean != null && !LocationSearcher.lastBean.getCity().equals("")) {
            locationText.setOnClickListener(this);
            locationText.setText(LocationSearcher.lastBean.getCity() + "-" + LocationSearcher.lastBean.getName());
        }
    }

    /**
     * 移除选中的照片
     */
    private void removePhotos(String positions) {
        if (imagePaths != null) {
            String[] arr = null;

            try {
                arr = positions.split(",");
            } catch (Exception ex) {
            }

            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    try {
                        imagePaths.remove(Integer.parseInt(arr[i]));//从图片列表中移除指定图片
                    } catch (Exception ex) {
                    }
                }
            }

            photoAdapter.notifyDataSetChanged();//重新给GridView赋值
        }
    }

    /**
     * 提交帖子文字内容
     */
    private void submitContent() {
        // Blank or whitespace-only text blocks submission with a tip; photos alone are not enough.
        // Otherwise the paths are copied into a new list, so later edits to imagePaths do not
        // change what is handed to submitPost.
        if ("".equals(contentEdit.getText().toString().trim()))
            showToast(getString(R.string.tip_desc));
        else {
            ArrayList<String> list = new ArrayList<String>();

            for (int i = 0; i < imagePaths.size(); i++) {
                list.add(imagePaths.get(i));
            }
            submitPost(contentEdit.getText().toString().trim(), list);
        }
    }

    /**
     * All three are cleared at the start of every submitPost, before the uploader thread starts.
     */
    private String pendingContent = "";
    private String pendingStatus = "";
    private int pendingCount = 0;
    /**
     * 提交发帖
     */
    private void submitPost(String content, List list) {
        // Progress is shown before the uploader thread starts. The upload itself runs off this
        // method, which returns immediately.
        this.showProgress(getString(R.string.send_upload));
        pendingContent = "";
        pendingStatus = "";
        pendingCount = 0;
        PostUploader uploader = new PostUploader(this, list, content);
        uploader.start();
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    private void initEmojiPager() {
        // Built before the pages so the emoji keys exist before any grid is created.
        final Set<String> keySet = MyApplication.getInstance().getEmojiMap().keySet();
        emojiKeys = new ArrayList<String>();
        emojiKeys.addAll(keySet);

        // Five emoji pages, each a six-column grid from createPhotoGrid.
        int pageSize = 5;
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < pageSize; i++) {
            views.add(createPhotoGrid(i));
        }

        final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(views);
        emojiPager.setAdapter(pagerAdapter);
        emojiPager.setCurrentItem(currentPage);
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(emojiPager);
        pagerAdapter.notifyDataSetChanged();
        // The panel starts hidden; the toggle_face button shows it and hides the keyboard.
        emojiPanel.setVisibility(View.GONE);
        mIndicator.setOnPageChangeListener(new PagerPageChangeListener(this));
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        // list_bg stands in for empty URIs and failed loads, and loaded images are kept in memory.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.list_bg) // resource or drawable
                .showImageOnFail(R.drawable.list_bg) // resource or drawable
                .cacheInMemory(true)
                .build();
    }
    
    /**
     * Order matters here. The image loader must exist before PauseOnScrollListener wraps it, and
     * imagePaths before the adapter that shares it. lastBean is reset to a blank bean before
     * startLocation, so a location left from an earlier screen is not sent unless a new one is
     * found or picked.
     */
    private void initViews() {
        initImageLoader();
        activityContext = this;
        anchorLayout = (LinearLayout) findViewById(R.id.anchor);
        backButton = (Button) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.cv_okBtn);
        photoGrid = (GridView) findViewById(R.id.grid_photos);
        contentEdit = (EditText) findViewById(R.id.et_content);
        emojiToggle = (ImageView) findViewById(R.id.toggle_face);
        addPhotoButton = (ImageView) findViewById(R.id.add_photo);
        emojiPanel = (LinearLayout) findViewById(R.id.emoji_panel);
        emojiPager = (ViewPager) findViewById(R.id.pager_emoji);
        locationText = (TextView) findViewById(R.id.tv_location);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        emojiToggle.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        
        appContext = this;
        imagePaths = new ArrayList<String>();
        photoAdapter = new ImageAdapter(this, this, imagePaths);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnScrollListener(new PauseOnScrollListener(imageLoader,true,true));

        initEmojiPager();
        
        // forumId stays null when the intent carries no extras, and realSend sends it as is.
        if (this.getIntent().getExtras() != null)
            forumId = this.getIntent().getStringExtra("forumId");//接收版块Id
        
        loadingView = this.findViewById(R.id.loadingView01);
        LocationSearcher.lastBean = new LocalBean();
        startLocation();
    }
    
    /**
     * Starts the nearby-address lookup with this activity as the listener that receives onList. It
     * then schedules LocationTimerTask on a new Timer.
     */
    private void startLocation() {
        locationHelper = LocationSearcher.create(this);
        
        locationHelper.locateNearby(this);
        timer = new Timer();
        tickCount = 0;
        locating = true;
        timerTask = new LocationTimerTask(this);
        // The first run comes after 10 s, then again every 10 s.
        this.timer.schedule(timerTask, 10000, 10000);
    }

    private View.OnTouchListener createTouchListener() {
        return new MoveTouchListener(this);
    }

    /**
     * 显示拍照/相册选择框
     */
    private void showPopupMenu() {
        // A visible popup is dismissed first. The view is inflated and bound only when the field
        // is null, so a popup that was merely dismissed is shown again as is. The BitmapDrawable
        // background together with focusable lets touches outside close it.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();

        if (popupWindow == null) {
            View selectView = LayoutInflater.from(this).inflate(R.layout.camera, null);
            popupWindow = new PopupWindow(selectView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.AnimationFade);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            selectView.findViewById(R.id.tv_camera).setOnClickListener(this);
            selectView.findViewById(R.id.tv_gallery).setOnClickListener(this);
            selectView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Inserts an empty MediaStore image row titled with the current timestamp and passes its URI
     * as EXTRA_OUTPUT, so the camera writes into that row. The URI string is saved under setting
     * 17 for the result handler. If the insert fails, for example with no external storage, only a
     * toast is shown.
     */
    private void openCamera() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        Intent iCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        iCamera.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String filename = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        imageValues = new ContentValues();
        imageValues.put(MediaStore.Images.Media.TITLE, filename);

        try {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
            String ts = captureUri.toString();
            PrefsHelper.setSettingValue(appContext, 17, ts);
            iCamera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(iCamera, 1);
        } catch (Exception ex) {
            showToast("请检查SD卡是否存在");
        }
    }

    private void openGallery() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = null;

        Intent intent = new Intent(this, SelectGalleryActivity.class);
        // The gallery may return at most the remaining slots; with 1 photo attached, maxCount is 3
        // - 1 = 2.
        int maxCount = 3 - imagePaths.size();
        intent.putExtra("maxCount", maxCount);
        startActivityForResult(intent, 2);
    }

    /**
     * 单击相册中选中的照片
     */
    void openPhotoPreview(int position) {
        if (imagePaths != null && imagePaths.get(position) != null) {
            ArrayList<String> list = new ArrayList<String>();

            for (int i = 0; i < imagePaths.size(); i++) {
                list.add(imagePaths.get(i));
            }

            Intent intent = new Intent(BBsSendPostActivity.this, PhotoPreview.class);
            intent.putExtra("pos", position);
            intent.putExtra("type", 1);
            intent.putStringArrayListExtra("pathList", list);

            startActivityForResult(intent, 3);
        }
    }

    /**
     * 上传数据至网络
     */
    String realSend(String content, boolean containsImg) {
        String ret = "";

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(appContext, 15)));
            params.add(new BasicNameValuePair("forumId", forumId));
            params.add(new BasicNameValuePair("isContainsAttach", (containsImg) ? "1" : "0"));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("locationName", LocationSearcher.lastBean.getName()));
            params.add(new BasicNameValuePair("locationCity", LocationSearcher.lastBean.getCity()));
            
            ret = HttpHelper.postForm("http://bbs.forum.example/publishPost.do", params, appContext);
        } catch (Exception ex) {
        }

        return ret;
    }
}
