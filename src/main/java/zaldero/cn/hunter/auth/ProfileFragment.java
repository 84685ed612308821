/*
 * Shows the hunter's profile page: it caches and displays the user's details, avatar, score and
 * free-view count, and routes taps to other screens. FetchProfileThread posts the profile to
 * dataHandler, whose ProfileDataHandler calls showUserInfo. LookResumeTask refreshes score and the
 * free-view fields on each resume. A portrait-change broadcast reaches PortraitChangeReceiver,
 * whose message to avatarHandler reloads the avatar from setting 13. Several screens open only
 * when setting 36, written from the profile's state, equals "true". onAttach sets imageLoader,
 * displayOptions and hostActivity, which the handlers and the share text rely on.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.hunter.CompanyListActivity;
import zaldero.cn.hunter.CooperateCustomerActivity;
import zaldero.cn.hunter.EvaluateManageActivity;
import zaldero.cn.hunter.HHPostManageActivity;
import zaldero.cn.hunter.MyServiceActivity;
import zaldero.cn.hunter.NotableFragmentActivity;
import zaldero.cn.hunter.RealTotalScoreActivity;
import zaldero.cn.hunter.ResumeManageActivity;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.user.ui.EditPasswordActivity;
import zaldero.cn.util.ConfirmDialog;
import zaldero.cn.util.LogUtil;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends LoadingFragment implements
        View.OnClickListener {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    protected View rootView;

    protected TextView titleView;
    protected TextView myTitle;
    protected RoundImageView avatar;
    protected TextView nicknameView;
    protected TextView jobView;
    protected TextView companyView;
    protected TextView cooperateView;
    protected TextView hhPostView;
    protected TextView passwordView;
    protected TextView serviceView;
    protected TextView companyListView;

    protected View notableView;
    protected View resumeView;
    protected View evaluateView;
    protected ImageView resumeIcon;
    protected ImageView evaluateIcon;

    private View shareLayout;

    /**
     * Bound by bindViews and written by LookResumeTask.applyLookResume.
     */
    TextView scoreText, freeLookText;

    /**
     * Non-null only between onActivityCreated and onDetach, so it also serves as the registered
     * flag.
     */
    protected PortraitChangeReceiver portraitReceiver;
    ImageLoader imageLoader;

    DisplayImageOptions displayOptions;
    /**
     * Uses FadeInImageListener2, whose seen-URI list is separate from FadeInImageListener's.
     */
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener2();
    /**
     * Set by LookResumeTask from the server's score and passed to the score screen as the
     * total_score extra; it stays empty until that task succeeds.
     */
    String score = "";

    /**
     * Only ever set to true, so setUserVisibleHint starts the profile fetch at most once per
     * fragment instance.
     */
    private boolean isLoaded = false;

    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs the
     * fragment; FetchProfileThread posts to it.
     */
    Handler dataHandler = new ProfileDataHandler(this);

    /**
     * Text pieces joined by buildShareText and buildShareTextWithLink.
     */
    private String loginHint = "每天登录[示例招聘]客户端,免费获赠";
    private String resumeHint = "份简历。";
    private String resumeFreeHint = "份简历。今天还可以免费查看";
    private String downloadHint = "快来下载体验吧：";
    /**
     * Normalized copy of the server's freeLook value, in which LookResumeTask maps the string
     * "null" to "0".
     */
    String freeLookCount = "";

    /**
     * Receives PortraitChangeReceiver's empty messages and reloads the avatar from setting 13.
     */
    Handler avatarHandler = new AvatarRefreshHandler(this);
    private IWXAPI wxApi;

    private Activity hostActivity;

    /**
     * Creates the WeChat API object for the host activity and registers the app id; onAttach calls
     * it after hostActivity is set.
     */
    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(hostActivity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private View scoreLayout;

    /**
     * Joins loginHint, setting 19, resumeFreeHint, freeLookCount and resumeHint. For example,
     * setting 19 = "5" and freeLookCount = "3" give the login hint, then "5份简历。今天还可以免费查看3份简历。".
     */
    private String buildShareText() {
        String freeLookEx = PrefsHelper.getSettingValue(hostActivity,
                19);
        return new StringBuilder(loginHint).append(freeLookEx)
                .append(resumeFreeHint).append(freeLookCount)
                .append(resumeHint).toString();
    }

    /**
     * Variant used by ShareDialogCallback: it drops the remaining-count part and appends the
     * download hint and the app link.
     */
    final String buildShareTextWithLink() {
        String freeLookEx = PrefsHelper.getSettingValue(hostActivity,
                19);
        return new StringBuilder(loginHint).append(freeLookEx)
                .append(resumeHint).append(downloadHint)
                .append("http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn")
                .toString();
    }

    /**
     * The loading overlay goes up before the thread starts, and ProfileDataHandler dismisses it
     * when any result message arrives.
     */
    public void loadData() {
        showLoading("载入中...");
        new FetchProfileThread(this).start();
    }

    /**
     * WARNING: <code>view</code> MUST NOT BE NULL
     */
    public void bindViews(View view) {
        // The secondary title is hidden, and the primary title is set to this page's fixed label.
        titleView = (TextView) view.findViewById(R.id.secondary_title);
        titleView.setVisibility(View.GONE);

        myTitle = (TextView) view.findViewById(R.id.primary_title);
        myTitle.setText("我");

        avatar = (RoundImageView) view.findViewById(R.id.hunter_avatar);

        nicknameView = (TextView) view.findViewById(R.id.user_nickname);

        jobView = (TextView) view.findViewById(R.id.hunter_job);

        companyView = (TextView) view.findViewById(R.id.hunter_company);

        cooperateView = (TextView) view.findViewById(R.id.hunter_cooperate);

        hhPostView = (TextView) view.findViewById(R.id.hh_label);

        passwordView = (TextView) view.findViewById(R.id.hunter_label_password);

        serviceView = (TextView) view.findViewById(R.id.my_service_label);

        companyListView = (TextView) view.findViewById(R.id.company_list_label);

        // Event handler
        cooperateView.setOnClickListener(this);
        hhPostView.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        companyListView.setOnClickListener(this);

        // The three area views, the score layout and the share layout also route to onClick, which
        // tells them apart by view id.
        notableView = view.findViewById(R.id.notable_area);

        resumeView = view.findViewById(R.id.resume_area);

        evaluateView = view.findViewById(R.id.evaluate_area);

        // Event listener registration
        notableView.setOnClickListener(this);
        resumeView.setOnClickListener(this);
        evaluateView.setOnClickListener(this);

        resumeIcon = (ImageView) view.findViewById(R.id.notable_resume_icon);
        evaluateIcon = (ImageView) view.findViewById(R.id.evaluate_icon);

        scoreLayout = view.findViewById(R.id.totalScoreLayout);
        shareLayout = view.findViewById(R.id.shareLayout);
        scoreLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // These two views get no listener; LookResumeTask writes into them after each resume.
        scoreText = (TextView) view.findViewById(R.id.totalScoreTextView);
        freeLookText = (TextView) view.findViewById(R.id.freeCountTextView);
    }

    /**
     * Caches each profile field in settings as it shows it, so onResume and other screens can read
     * the values without a fetch. A missing key throws JSONException, which stops the remaining
     * steps and is only logged. Settings written before the failure keep their new values.
     */
    public void showUserInfo(JSONObject userInfo) {
        try {
            PrefsHelper.setSettingValue(getActivity(), 10,
                    userInfo.getString("id"));

            // State 1 stores "true" in setting 36 and any other state stores "false"; onClick
            // checks this value before opening the gated screens.
            if (userInfo.getInt("state") == 1) {
                PrefsHelper.setSettingValue(getActivity(),
                        36, Boolean.TRUE.toString());
            } else {
                PrefsHelper.setSettingValue(getActivity(),
                        36, Boolean.FALSE.toString());
            }

            nicknameView.setText(userInfo.getString("nickName"));
            PrefsHelper.setSettingValue(getActivity(),
                    9, userInfo.getString("nickName"));

            jobView.setText(userInfo.getString("nowJobName"));
            PrefsHelper.setSettingValue(getActivity(), 12,
                    userInfo.getString("nowJobName"));

            companyView.setText(userInfo.getString("companyName"));
            PrefsHelper.setSettingValue(getActivity(),
                    11,
                    userInfo.getString("companyName"));

            // The server returns a path, and the host prefix plus HttpHelper's query string turn
            // it into a full URL. AvatarRefreshHandler later reuses that URL from setting 13.
            String image = "http://www.jobsite.example" + userInfo.getString("imagePath")
                    + HttpHelper.buildQueryString();

            PrefsHelper.setSettingValue(getActivity(),
                    13, image);
            // get(...).toString() accepts any JSON type, so a number is stored as its text.
            PrefsHelper.setSettingValue(hostActivity,
                    19, userInfo.get("freeLookEx")
                            .toString());

            if (image != null) {
                imageLoader.displayImage(image, avatar, displayOptions,
                        imageListener);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skips registration while a receiver is already live, so a repeated call can't register a
        // second one. onDetach unregisters the receiver and clears this field, so the next attach
        // registers again.
        if (portraitReceiver != null) {
            return;
        }
        portraitReceiver = new PortraitChangeReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zaldero.cn.portrait.MODIFY");
        getActivity().registerReceiver(portraitReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        LogUtil.debug(TAG, "onAttach(Activity activity)");

        imageLoader = ImageLoader.getInstance();

        // One placeholder drawable covers loading, an empty URI and failure. Memory and disk
        // caching are on, and a corner radius of 0 draws the bitmap without rounding.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(2130837612)
                .showImageForEmptyUri(2130837612)
                .showImageOnFail(2130837612).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

        registerWeChat();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.notable_area:
            startActivity(new Intent(getActivity(),
                    NotableFragmentActivity.class));
            break;
        // The resume, evaluate, HH post and company-list screens require setting 36 to be exactly
        // "true"; any other value shows the review-pending toast instead.
        case R.id.resume_area:
            if (PrefsHelper.getSettingValue(getActivity(),
                    36).equals("true")) {
                Intent resumeIntent = new Intent(getActivity(),
                        ResumeManageActivity.class);
                startActivity(resumeIntent);
            } else {
                showToast("你的认证还未通过审核");
            }
            break;
        case R.id.evaluate_area:
            if (PrefsHelper.getSettingValue(getActivity(),
                    36).equals("true")) {
                Intent evaluateIntent = new Intent(getActivity(),
                        EvaluateManageActivity.class);
                startActivity(evaluateIntent);

            } else {
                showToast("你的认证还未通过审核");
            }
            break;
        case R.id.hunter_cooperate:

            startActivity(new Intent(getActivity(),
                    CooperateCustomerActivity.class));

            break;
        case R.id.hh_label:
            if (PrefsHelper.getSettingValue(getActivity(),
                    36).equals("true")) {
                startActivity(new Intent(getActivity(),
                        HHPostManageActivity.class));
            } else {
                showToast("你的认证还未通过审核");
            }
            break;
        case R.id.hunter_label_password:

            startActivity(new Intent(getActivity(), EditPasswordActivity.class));

            break;
        case R.id.my_service_label:
            startActivity(new Intent(getActivity(), MyServiceActivity.class));
            break;
        case R.id.company_list_label:
            if (PrefsHelper.getSettingValue(getActivity(),
                    36).equals("true")) {

                Intent companyListIntent = new Intent(getActivity(),
                        CompanyListActivity.class);
                startActivity(companyListIntent);

            } else {
                showToast("你的认证还未通过审核");
            }
            break;
        case R.id.totalScoreLayout:
            Intent intent = new Intent(getActivity(),
                    RealTotalScoreActivity.class);
            // score is "" until LookResumeTask has filled it.
            intent.putExtra("total_score", score);
            startActivity(intent);
            break;
        case R.id.shareLayout:

            // Shows a confirm dialog with the count-based text; only its positive button, through
            // ShareDialogCallback, opens the share dialog.
            ConfirmDialog.show(getActivity(), buildShareText(), "分享", "确定",
                    new ShareDialogCallback(this));
            break;
        default:

            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, then bindViews caches the views and attaches listeners before
        // the view is returned.
        rootView = inflater.inflate(2130903133, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (portraitReceiver != null) {
            getActivity().unregisterReceiver(portraitReceiver);
            // Clearing the field lets onActivityCreated register a fresh receiver after the next
            // attach.
            portraitReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the cached name, job and company that showUserInfo wrote, so the labels show
        // data before any fetch completes.
        nicknameView.setText(PrefsHelper.getSettingValue(getActivity(),
                9));
        jobView.setText(PrefsHelper.getSettingValue(getActivity(),
                12));
        companyView.setText(PrefsHelper.getSettingValue(getActivity(),
                11));

        // A new task is created on each resume because an AsyncTask instance can run only once;
        // score and free-view count are refreshed every time the page returns.
        new LookResumeTask(this).execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(TAG, "setUserVisibleHint(boolean isVisibleToUser)"
                + isVisibleToUser);

        // Starts the profile fetch the first time the page is both visible and marked visible to
        // the user. If the hint arrives before the fragment is visible, nothing loads until a
        // later call with true.
        if (isVisible() && isVisibleToUser && !isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

}
