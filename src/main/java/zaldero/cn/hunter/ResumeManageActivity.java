/*
 * Screen that shows one of five resume lists in a single content container, and lets the user pick
 * which one from a drop-down opened by tapping the title. onCreate registers the activity with
 * NetworkUtil's shared instance, builds the views and the title list, and shows the recommended
 * list first. Each show method creates its fragment once and swaps it into the container.
 * onDestroy calls AppCleaner.clean and then removes the activity from NetworkUtil.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.hunter.auth.CollectedResumeFragment;
import zaldero.cn.hunter.auth.DownloadedResumeFragment;
import zaldero.cn.hunter.auth.HunterCommentFragment;
import zaldero.cn.hunter.auth.NotedResumeFragment;
import zaldero.cn.hunter.auth.RecommendedResumeFragment;
import zaldero.cn.util.DropDownPopup;

public class ResumeManageActivity extends
        android.support.v4.app.FragmentActivity implements View.OnClickListener {
    private Button backButton;
    TextView titleView;
    int selectedIndex = 0;
    /**
     * Five entries, one for each title in the same order, all starting at "0".
     */
    String[] counts = {"0", "0", "0", "0", "0"};
    //用于显示
    ArrayList titles = new ArrayList();
    private Context context;

    /**
     * Created once in initViews and reused by every popup opened from the title.
     */
    ResumeAdapter typeAdapter;

    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Replaced with a new popup on each title tap.
     */
    DropDownPopup typePopup;
    /**
     * Each fragment field stays null until its show method first runs, and the same instance is
     * reused after that.
     */
    protected RecommendedResumeFragment recommendedFragment;
    protected HunterCommentFragment activeFragment;
    protected DownloadedResumeFragment downloadedFragment;
    protected CollectedResumeFragment collectedFragment;
    protected NotedResumeFragment notedFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtil.getInstance().addActivity(this);
        // requestWindowFeature must be called before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resume_manage);
        initViews();
        // The fragment manager must be assigned before showRecommendedFragment, which begins a
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        // The listener receives this activity and is called whenever the fragment back stack
        // changes.
        fragmentManager.addOnBackStackChangedListener(new ResumeManagePageListener(this));
        showRecommendedFragment();
    }

    public void initViews() {
        context = this;
        this.backButton = (Button) findViewById(R.id.back_btn);
        this.titleView = (TextView) findViewById(R.id.top_title);
        // The first title matches the first entry in titles and the fragment that onCreate shows.
        titleView.setText("已推荐职位的简历");
        backButton.setOnClickListener(this);
        // The title also works as the button that opens the type popup.
        titleView.setOnClickListener(this);

        titles.add("已推荐职位的简历");
        titles.add("主动应聘的简历");
        titles.add("已下载的简历");
        titles.add("已收藏的简历");
        titles.add("已备注的简历");

        typeAdapter = new ResumeAdapter(this);
    }


    //显示已推荐给职位的简历
    public void showRecommendedFragment() {
        // Creating the fragment only when null keeps one instance per list, so switching back
        // reuses the same object.
        if (recommendedFragment == null) {
            recommendedFragment = new RecommendedResumeFragment();
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // replace removes whatever fragment is in the container, so only one list shows at a time.
        // The transaction is not added to the back stack.
        transaction.replace(R.id.content,
                recommendedFragment);
        // commit is asynchronous; the swap runs on a later pass of the main thread.
        transaction.commit();
    }

    //主动应聘的简历
    public void showActiveFragment() {
        // Same pattern as showRecommendedFragment, for activeFragment.
        if (activeFragment == null) {
            activeFragment = new HunterCommentFragment();
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.replace(R.id.content,
                activeFragment);
        transaction.commit();
    }

    //已下载的简历
    public void showDownloadedFragment() {
        // Same pattern as showRecommendedFragment, for downloadedFragment.
        if (downloadedFragment == null) {
            downloadedFragment = new DownloadedResumeFragment();
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.replace(R.id.content,
                downloadedFragment);
        transaction.commit();
    }

    //收藏的简历
    public void showCollectedFragment() {
        // Same pattern as showRecommendedFragment, for collectedFragment.
        if (collectedFragment == null) {
            collectedFragment = new CollectedResumeFragment();
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.replace(R.id.content,
                collectedFragment);
        transaction.commit();
    }

    //备注的简历
    public void showNotedFragment() {
        // Same pattern as showRecommendedFragment, for notedFragment.
        if (notedFragment == null) {
            notedFragment = new NotedResumeFragment();
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.replace(R.id.content,
                notedFragment);
        transaction.commit();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.top_title:
                // A fresh popup is built on every tap from the pop_list_alt layout.
                typePopup = new DropDownPopup(this, R.layout.pop_list_alt);
                typePopup.setAnimStyle(R.style.PopupAnimation);
                ListView typeList = (ListView) typePopup.getContentView().findViewById(R.id.popup_content);
                typeList.setAdapter(typeAdapter);
                // ResumeManageItemClickListener is given this activity so a picked row can act on
                // it.
                typeList.setOnItemClickListener(new ResumeManageItemClickListener(this));

                typePopup.showPopupBelow(titleView, R.id.popup_content);
                // The highlight is set after the popup shows. Invalidating the adapter redraws the
                // rows with the current selectedIndex.
                typeAdapter.setSelectedPosition(selectedIndex);
                typeAdapter.notifyDataSetInvalidated();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCleaner.clean();
        // Undoes the addActivity call made in onCreate.
        NetworkUtil.getInstance().removeActivity(this);
    }
}
