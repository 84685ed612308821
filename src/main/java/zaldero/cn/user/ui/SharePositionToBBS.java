/*
 * Composes and sends a forum post, optionally prefilled with text from a shared job position
 * passed in the launching intent. On creation it reads the intent extras, wires the views, starts
 * a nearby-location search whose result arrives in onList, and builds five emoji grid pages.
 * Photos come from the camera (request 1) or a gallery picker (request 2), are previewed and
 * removed through request 3, and are kept in photoPaths, the list handed to the grid adapter. The
 * current place lives in the static LocationSearcher.lastBean, which onList, the place picker
 * result (request 100), onResume and publishPost all set or read. Sending copies the photo paths
 * and hands the text to a PublishTask.
 */
package zaldero.cn.user.ui;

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
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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
import zaldero.cn.bbs.PhotoPreview;
import zaldero.cn.bbs.SelectGalleryActivity;
import zaldero.cn.bbs.SelectLocalActivity;
import zaldero.cn.bbs.adapter.FaceGridAdapter;
import zaldero.cn.bbs.adapter.ImagePagerAdapter;
import zaldero.cn.bbs.bean.LocalBean;
import zaldero.cn.bbs.emoticon.ListResultListener;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.LocationSearcher;
import zaldero.cn.util.LogUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.CirclePageIndicator;
import zaldero.cn.widget.ConfirmDialog;

import org.apache.http.message.BasicNameValuePair;

/**
 * 发论坛，也可从分享职位跳转过来
 */
public class SharePositionToBBS extends BaseActivity implements View.OnClickListener, ListResultListener {
    private Button backButton, sendButton;
    private TextView titleView;
    private GridView photoGrid;// 发表主题的图片列表
    /**
     * Page the emoji pager is opened on in initEmojiPager.
     */
    int pageIndex = 0;
    PhotoGridAdapter photoAdapter;
    /**
     * Local file paths of the chosen photos in display order; the indices that PhotoPreview
     * returns for removal refer to positions in this list.
     */
    private ArrayList<String> photoPaths;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * MediaStore row values created just before launching the camera; its title is the capture
     * timestamp.
     */
    private ContentValues captureValues;
    /**
     * Uri of the MediaStore row the camera writes into; it is also stored under settings key 17,
     * and the result handler reads it back from there rather than from this field.
     */
    private Uri captureUri;
    private LinearLayout rootLayout;
    private PopupWindow menuPopup;
    EditText contentEdit;
    private ImageView emojiToggle, addButton;
    private LinearLayout emojiPanel;
    private ViewPager emojiPager;
    private ConfirmDialog exitDialog;
    /**
     * Compared against the literal string "true"; any other value, including null, keeps the
     * normal title and an empty text box.
     */
    private String shareFlag = "";// 是否从分享职位
    private String shareContent = "";
    /**
     * Sent as the posId form field; kept at "0" when the extra is missing or empty.
     */
    private String posId = "0";
    private final int defaultMode = 0, noSelection = -1;
    /**
     * Used only by openGallery to limit how many pictures the gallery screen may return.
     */
    private final int maxPhotos = 4;
    TextView locationView;
    private LocationSearcher locator;
    List emojiNames;
    /**
     * Timer that runs LocationTimerTask while a location search is pending; onList clears the
     * locating flag when a result arrives.
     */
    Timer locationTimer;
    private TimerTask locationTask;
    View locatingView;
    boolean locating = false;
    /**
     * Reset to 0 each time startLocating begins a new search.
     */
    int retryCount;
    /**
     * Last non-empty location list from onList, passed to SelectLocalActivity.
     */
    private List locations;
    /**
     * Selected entry in the location list: 1 after a non-empty result, 0 when nothing was found,
     * or the value SelectLocalActivity returns.
     */
    int selectedPosition = 0;
    Context context;
    /**
     * Used to post ScrollToEndTask after gallery photos are appended.
     */
    Handler handler = new UiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views in it.
        setContentView(R.layout.send_bbs_activity);
        context = this;
        initViews();
    }

    private void initViews() {
        // The image loader must exist before the PauseOnScrollListener below is built from it.
        initImageLoader();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            shareFlag = bundle.getString("shareToZhiyou");
            shareContent = bundle.getString("shareContent");
            posId = bundle.getString("posId");
            // A missing or empty position id falls back to "0".
            if (posId == null || (posId != null && "".equals(posId))) {
                posId = "0";
            }
        }
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        backButton = (Button) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.page_title);
        sendButton = (Button) findViewById(R.id.send_button);
        photoGrid = (GridView) findViewById(R.id.send_bbs_photo_grid);
        contentEdit = (EditText) findViewById(R.id.send_bbs_content);
        emojiToggle = (ImageView) findViewById(R.id.emoji_toggle);
        addButton = (ImageView) findViewById(R.id.add_button);
        emojiPanel = (LinearLayout) findViewById(R.id.emoji_panel);
        emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
        if ("true".equals(shareFlag)) {// 如果从分享职位而来，会多一个参数填到主贴文本里
            titleView.setText("分享职位");
            contentEdit.setText(shareContent);
        }
        locationView = (TextView) findViewById(R.id.location_view);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiToggle.setOnClickListener(this);
        addButton.setOnClickListener(this);
        photoPaths = new ArrayList<String>();
        photoAdapter = new PhotoGridAdapter(this, this, photoPaths);
        photoGrid.setAdapter(photoAdapter);
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        photoGrid.setOnScrollListener(listener);// 设置滚动过程中不加载图片，停止滚动时显示图片
        locatingView = findViewById(R.id.locating_layout);
        // Replaces the shared static location with an empty bean, so a place chosen on an earlier
        // screen is not reused for this post.
        LocationSearcher.lastBean = new LocalBean();
        startLocating();
        initEmojiPager();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Initialises the loader singleton with its default configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Photos with an empty or failing Uri fall back to the default picture; decoded images are
        // cached in memory.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.defalut_default_pic)
                .showImageOnFail(R.drawable.defalut_default_pic).cacheInMemory(true).build();
    }

    /**
     * Appends one photo path and refreshes the grid; any exception is swallowed, leaving the grid
     * unchanged.
     */
    private void addPhoto(String path) {
        try {
            photoPaths.add(path);
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void startLocating() {
        locator = LocationSearcher.create((Context) this);
        locator.locateNearby((ListResultListener) this);
        locationTimer = new Timer();
        retryCount = 0;
        locating = true;
        locationTask = new LocationTimerTask(this);
        // The timer task first runs 10 seconds after the search starts, then every 10 seconds.
        locationTimer.schedule(locationTask, 10000, 10000);
    }

    @Override
    public void onList(List list) {// 定位结果
        // Clearing this flag tells the periodic timer task that a result has arrived.
        locating = false;
        locatingView.setVisibility(View.GONE);
        locationView.setVisibility(View.VISIBLE);
        // With results, the first entry becomes the current place, for example city "A" and name
        // "B" display as "A-B", and the label becomes clickable so the user can choose another
        // entry.
        if (list != null && list.size() > 0) {
            locations = list;
            selectedPosition = 1;
            LocationSearcher.lastBean.setName(((LocalBean) list.get(0)).getName());
            LocationSearcher.lastBean.setCity(((LocalBean) list.get(0)).getCity());
            locationView.setOnClickListener(this);
            locationView.setText(((LocalBean) list.get(0)).getCity() + "-" + ((LocalBean) list.get(0)).getName());
        } else {
            // With no results, the shared location is blanked so the post is sent with empty
            // location fields, and no click listener is attached here.
            selectedPosition = 0;
            LocationSearcher.lastBean.setName("");
            LocationSearcher.lastBean.setCity("");
            showToast("没有获取到位置信息");
            locationView.setText("所在位置");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same check for unsaved text or photos as the back button.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                confirmExit();
                break;
            case R.id.take_photo:// 拍照
                // Dismissing and nulling the popup makes showMenu inflate a new one next time.
                if (menuPopup != null) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                openCamera();
                break;
            case R.id.open_gallery:// 从相册选择照片
                if (menuPopup != null) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                openGallery();
                break;
            case R.id.background_area:
                if (menuPopup != null) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                break;
            case R.id.send_button:
                send();
                break;
            case R.id.emoji_toggle:
                if (emojiPanel.getVisibility() == View.GONE) {
                    emojiPanel.setVisibility(View.VISIBLE);
                    emojiToggle.setImageResource(R.drawable.keyboard_icon);
                    // The keyboard is hidden whenever the emoji panel is shown, so the two never
                    // open together.
                    hideKeyboard();
                } else {
                    emojiPanel.setVisibility(View.GONE);
                    emojiToggle.setImageResource(R.drawable.emoji_icon);
                }
                break;
            case R.id.add_button:
                // The source menu opens only while fewer than three photos are attached; with size
                // 3 a toast is shown instead.
                if (photoPaths.size() > 2) {
                    showToast(getString(R.string.alert_max_photo));
                } else {
                    hideKeyboard();
                    showMenu();// 弹出选项
                }
                break;
            case R.id.dlg_confirm:// 退出页面确定按钮
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                // Dropping the dialog reference means confirmExit builds a new one on the next
                // exit attempt.
                exitDialog = null;
                finish();
                break;
            case R.id.dlg_cancel:// 退出页面取消按钮
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                exitDialog = null;
                break;
            case R.id.location_view:// 选位置
                Intent locIntent = new Intent(this, SelectLocalActivity.class);
                // The list cast to Serializable may be null if no search has succeeded, but the
                // label is only clickable after a non-empty result or a stored city.
                locIntent.putExtra("addrs", (Serializable) locations);
                locIntent.putExtra("pos", selectedPosition);
                // The chosen place comes back in onActivityResult under request 100.
                startActivityForResult(locIntent, 100);
                break;
            default:
                break;
        }
    }

    /** 显示图片 */
    void showPhoto(int pos) {
        // The paths are copied into a new ArrayList because putStringArrayListExtra needs that
        // type; the preview returns the indices to delete through request 3.
        if (photoPaths != null && photoPaths.get(pos) != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < photoPaths.size(); i++) {
                list.add((String) photoPaths.get(i));
            }
            Intent intent = new Intent(this, PhotoPreview.class);
            intent.putExtra("pos", pos);
            intent.putExtra("type", 1);
            intent.putStringArrayListExtra("pathList", list);
            startActivityForResult(intent, 3);
        }
    }

    private void confirmExit() {
        String content = contentEdit.getText().toString().trim();
        // With empty trimmed text and no photos there is nothing to lose, so the activity finishes
        // without asking.
        if ("".equals(content) && (photoPaths == null || photoPaths.size() <= 0)) {
            finish();
        } else {
            exitDialog = new ConfirmDialog(this, R.style.Progress);
            exitDialog.setWindowParams(0, 0, 0, R.style.pop_exit_top);
            exitDialog.setTitleText("提示");
            exitDialog.setMessageText("是否放弃当前编辑并退出？");
            exitDialog.setConfirmText("是");
            exitDialog.setCancelText("否");
            exitDialog.setCancelableOutside(true);
            // The dialog's buttons are routed back to onClick as dlg_confirm and dlg_cancel.
            exitDialog.setOnButtonClickListener(this);
        }
    }

    private void send() {
        String content = contentEdit.getText().toString().trim();
        // Whitespace-only text counts as empty and nothing is sent.
        if ("".equals(content)) {
            showToast(getString(R.string.alert_bbs_content));
        } else {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < photoPaths.size(); i++) {
                list.add((String) photoPaths.get(i));
            }
            publishWithPhotos(content, posId, list);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * 显示选择图片的选项
     */
    private void showMenu() {
        // A visible popup is dismissed first, and the popup is only created when the field is
        // null, so an existing instance is reused.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        if (menuPopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.photo_source_menu, null);
            menuPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            menuPopup.setAnimationStyle(R.style.AnimationPreview);
            // Giving the focusable popup a background drawable lets outside touches and the back
            // key dismiss it.
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setFocusable(true);
            layout.findViewById(R.id.take_photo).setOnClickListener(this);
            layout.findViewById(R.id.open_gallery).setOnClickListener(this);
            layout.findViewById(R.id.background_area).setOnClickListener(this);
        }
        menuPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** 从相机获取照片 */
    private void openCamera() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(new Date());
        captureValues = new ContentValues();
        captureValues.put(Media.TITLE, time);
        try {
            // The insert creates the MediaStore row the camera writes to; if it throws, or returns
            // null so toString fails, the SD card toast is shown and the camera is not launched.
            captureUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, captureValues);
            String captureUriStr = captureUri.toString();
            // The Uri is saved under settings key 17 before launching, and request 1 reads it back
            // from there.
            PrefsHelper.setSettingValue(context, 17, captureUriStr);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            showToast("请检查SD卡是否存在");
        }
    }

    /** 从相册获取照片 */
    private void openGallery() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        menuPopup = null;
        Intent intent = new Intent(this, SelectGalleryActivity.class);
        // The gallery may return up to this many pictures; for example with one photo attached, 4
        // - 1 - 1 = 2.
        int maxCount = maxPhotos - 1 - photoPaths.size();
        intent.putExtra("maxCount", maxCount);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 拍摄照片
                // The capture Uri is re-read from settings key 17 instead of using the field.
                captureUri = Uri.parse(PrefsHelper.getSettingValue(context, 17));
                String imgPath = "";
                imgPath = getImagePath(captureUri, this.getContentResolver());
                // The photo is added only when the row resolves to a non-empty file path and the
                // camera reported RESULT_OK.
                if (imgPath == null || (imgPath != null && imgPath.toString().trim().equals(""))) {
                    showToast("图片加载失败");
                } else {
                    if (resultCode == RESULT_OK) {
                        addPhoto(imgPath);
                    }
                }
                break;
            case 2:// 从相册选择照片
                if (data != null) {
                    try {
                        // A null list makes addAll throw; the exception is caught and logged, and
                        // the photo list is left as it was.
                        ArrayList<String> list = data.getStringArrayListExtra("path");
                        if (photoPaths != null) {
                            photoPaths.addAll(list);
                            handler.postDelayed(new ScrollToEndTask(this), 100);
                        }
                    } catch (Exception e) {
                        LogUtil.log("", e.toString());
                    }
                }
                break;
            case 3:// 从预览页返回，删除某些照片
                // posStr is a comma-separated list of photo indices to remove.
                if (resultCode == RESULT_OK) {
                    String rmFlag = "";
                    try {
                        rmFlag = data.getStringExtra("posStr");
                    } catch (Exception e) {
                    }
                    if (rmFlag != null && !"".equals(rmFlag)) {
                        removePhotos(rmFlag);// 删除
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // The chosen place replaces the shared static bean, so publishPost and
                        // onResume see it.
                        LocationSearcher.lastBean = (LocalBean) data.getSerializableExtra("addr");
                        selectedPosition = data.getIntExtra("pos", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (LocationSearcher.lastBean != null) {
                        locationView.setText(LocationSearcher.lastBean.getCity() + "-"
                                + LocationSearcher.lastBean.getName());
                    } else {
                        // A null selection clears the place and shows the "no location" label.
                        locationView.setText("不显示位置");
                    }
                }
                break;
        }
    }

    /** 删除图片 */
    private void removePhotos(String rmPos) {
        // Each comma-separated entry is parsed and removed as an index into the current list;
        // entries that fail to parse or are out of range are skipped by the catch, and the grid is
        // refreshed once at the end.
        if (photoPaths != null) {
            String[] tempPos = null;
            try {
                tempPos = rmPos.split(",");
            } catch (Exception e) {
            }
            if (tempPos != null && tempPos.length > 0) {
                for (int i = 0; i < tempPos.length; i++) {
                    try {
                        photoPaths.remove(Integer.parseInt(tempPos[i]));
                    } catch (Exception e) {
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a city is stored, for example after the place picker, the label is refilled and
        // made clickable again.
        if (LocationSearcher.lastBean != null && !LocationSearcher.lastBean.getCity().equals("")) {
            locationView.setOnClickListener(this);
            locationView.setText(LocationSearcher.lastBean.getCity() + "-" + LocationSearcher.lastBean.getName());
        }
    }

    /**
     * Each emoji page gets its own GridTouchListener2.
     */
    private View.OnTouchListener createTouchListener() {
        View.OnTouchListener onTouchListener = new GridTouchListener2(this);
        return onTouchListener;
    }

    /**
     * Builds one emoji page: six columns with transparent selector and background, and 10dp
     * spacing converted to pixels through EmojiUtils.
     */
    private GridView createPhotoGrid(int page) {
        GridView gridView = new GridView(this);
        gridView.setNumColumns(6);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setCacheColorHint(0);
        gridView.setHorizontalSpacing((int) EmojiUtils.applyDipDimension(this, 10.0F));
        gridView.setVerticalSpacing((int) EmojiUtils.applyDipDimension(this, 10.0F));
        gridView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page index tells the adapter and the click listener which slice of emoji this grid
        // shows.
        FaceGridAdapter adapter = new FaceGridAdapter(this, page);
        gridView.setAdapter(adapter);
        gridView.setOnTouchListener(createTouchListener());
        PhotoItemClickListener listener = new PhotoItemClickListener(this, page);
        gridView.setOnItemClickListener(listener);
        return gridView;
    }

    private void initEmojiPager() {
        // emojiNames holds the emoji map keys in the order the key set returns them.
        Set set = MyApplication.getInstance().getEmojiMap().keySet();
        emojiNames = new ArrayList();
        emojiNames.addAll(set);
        List faceGrids = new ArrayList();
        // Five grid pages are built, one per pager page.
        for (int i = 0; i < 5; i++) {
            GridView gridView = createPhotoGrid(i);
            faceGrids.add(gridView);
        }
        ImagePagerAdapter emojiAdapter = new ImagePagerAdapter(faceGrids);
        emojiPager.setAdapter(emojiAdapter);
        emojiPager.setCurrentItem(pageIndex);
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(emojiPager);
        emojiAdapter.notifyDataSetChanged();
        // The emoji panel starts hidden; the toggle button shows it.
        emojiPanel.setVisibility(View.GONE);
        mIndicator.setOnPageChangeListener(new EmojiPageListener(this));
    }

    /**
     * 发帖子
     */
    String publishPost(String content, String forumId, boolean withPhotos) {
        String result = "";
        try {
            List params = new ArrayList();
            params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(context, 15)));
            params.add(new BasicNameValuePair("forumId", "5"));
            params.add(new BasicNameValuePair("isContainsAttach", withPhotos ? "1" : "0"));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("posId", forumId));
            LocalBean bean = LocationSearcher.lastBean;
            // A null shared location sends empty name and city fields.
            params.add(new BasicNameValuePair("locationName", bean != null ? bean.getName() : ""));
            params.add(new BasicNameValuePair("locationCity", bean != null ? bean.getCity() : ""));
            // Any exception leaves the result as an empty string.
            result = HttpHelper.postForm("http://bbs.example/publishPost.do", params, context);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Shows the sending progress dialog, then starts a PublishTask with the photos, text and
     * position id, so this method returns straight away.
     */
    private void publishWithPhotos(String Textlabel, String forumId, List photos) {
        showProgress(getString(R.string.message_sending));
        PublishTask publishTask = new PublishTask(this, photos, Textlabel, forumId);
        publishTask.start();
    }

    /**
     * Looks up the DATA column for the Uri and returns the first row's file path; any failure,
     * such as a null cursor or no rows, leaves the empty string, and the cursor is closed in every
     * case.
     */
    public String getImagePath(Uri uri, ContentResolver cr) {
        String imagePath = "";
        Cursor cursor = null;
        try {
            String[] proj = { Media.DATA };
            cursor = cr.query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imagePath;
    }

    @Override
    protected void onDestroy() {
        // Releases the popup, the exit dialog and the location searcher.
        super.onDestroy();
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (locator != null) {
            locator.release();
            locator = null;
        }
        exitDialog = null;
    }
}
