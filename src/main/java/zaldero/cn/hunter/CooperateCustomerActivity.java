/*
 * Lists cooperating customers in a swipe-menu list that loads more pages when the user scrolls to
 * a footer row. Each load runs on CooperateCustomerLoadThread, which is given this activity, a
 * handler and a mode number: 1 for first loads and reloads, 3 for the next page. The scroll check
 * reads the shared fields page, customers and loading; handler is a CooperateCustomerHandler bound
 * to this activity. The add button opens EditCCActivity for a new entry, and a result code of 100
 * resets to page 1 and reloads.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.swipemenulistview.SwipeMenuListView;
import zaldero.cn.util.GuidePopup;
import zaldero.cn.util.PrefsHelper;

public class CooperateCustomerActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener{
    SwipeMenuListView listView;
    CooperateCustomerAdapter adapter;
    protected Context context;
    View footerView;
    TextView footerText;
    ProgressBar progressBar;
    protected TextView titleView;
    protected TextView headerTitleView;
    protected Button addButton;
    ArrayList customers=new ArrayList();
    /**
     * Page counter starting at 1; it is raised before each next-page load and reset to 1 on
     * reload.
     */
    int page=1;
    int scrollState;
    /**
     * Blocks a next-page load while this is true; this class only reads it.
     */
    boolean loading=false;
    protected Handler handler=new CooperateCustomerHandler(this);
    /**
     * Starts one load thread per call with this activity, the given handler and mode t; callers
     * set the page field first.
     */
    final void loadPage(int p,Handler h,int t){
        Thread thread=new CooperateCustomerLoadThread(this,h,t);
        thread.start();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperate_customer);
        context=this;
        initViews();
        // As in the company list, the guide check delays the first load by 200 ms through a
        // runnable given this activity.
        if(GuidePopup.shouldShowInstructions(this)){
            Handler delayHandler=new Handler();
            delayHandler.postDelayed(new CooperateCustomerLoadRunnable(this), 200);
        }else{
            loadPage(page,handler,1);
        }


    }
    public void initViews(){
        // titleView holds the header's back button and headerTitleView the title text.
        titleView=(TextView)findViewById(R.id.header_btn_back);
        headerTitleView=(TextView)findViewById(R.id.header_text_title);
        titleView.setOnClickListener(this);
        headerTitleView.setText("合作客户");

        addButton=(Button)findViewById(R.id.add_button);
        addButton.setOnClickListener(this);

        initListView();
    }
    public void initListView(){
        listView=(SwipeMenuListView)findViewById(R.id.list_company);
        footerView= LayoutInflater.from(this).inflate(R.layout.list_item_loading_old,null);
        footerText=(TextView)footerView.findViewById(R.id.loading_text);
        progressBar=(ProgressBar)footerView.findViewById(R.id.loading_progress);
        // The footer is added before setAdapter, which older ListView versions require; it carries
        // the loading text and progress spinner.
        listView.addFooterView(footerView);
        adapter=new CooperateCustomerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        CooperateCustomerMenuCreator creator=new CooperateCustomerMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new CooperateCustomerMenuListener(this));
        listView.setOnItemClickListener(new CooperateCustomerItemClickListener(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns result 100 restarts from page 1 with mode 1.
        if (resultCode == 100) {
            page = 1;
            loadPage(page,handler,1);
        }
    }
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Loads the next page only when the list already has entries, the footer is the last visible
     * row, the stored scrollState field equals 5 and no load is running. An exception from
     * getPositionForView is swallowed and counts as not at the end.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(customers.size()!=0){
            boolean loadMore = false;
            try {
                if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
                    loadMore = true;
                }
            } catch (Exception e) {
            }
            // page is raised before the thread starts, so the first scroll load asks for page 2.
            if (loadMore && this.scrollState == 5&&!loading) {
                footerText.setText("载入中...");
                progressBar.setVisibility(View.VISIBLE);
                page++;
                loadPage(page,handler,3);
            }
        }

    }
    /**
     * Same dp-to-pixel conversion as in the company list, truncated to int.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    public void onClick(View view){
        switch(view.getId()){
            case(R.id.header_btn_back):{
                finish();
                break;
            }
            case(R.id.add_button):{
                Intent intent=new Intent(this,EditCCActivity.class);
                intent.putExtra("actionType","add");
                // The value PrefsHelper returns for key 2 is passed as userId, with request code
                // 0.
                intent.putExtra("userId",PrefsHelper.getSettingValue(getApplicationContext(),2));
                startActivityForResult(intent,0);
            }
        }
    }
}
