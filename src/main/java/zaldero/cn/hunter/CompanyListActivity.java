/*
 * Shows a swipe-menu list of companies with an add button and a back button. On start it either
 * posts CompanyListCheckRunnable after 200 ms, when GuidePopup says instructions should show, or
 * loads at once. A load shows a loading message and runs CompanyListLoadThread; handler is a
 * CompanyListHandler bound to this activity. The adapter, menu creator and listeners all receive
 * this activity. Adding opens CompanyEditActivity in "add" mode, and a result code of 101 clears
 * the list and reloads it.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.swipemenulistview.SwipeMenuListView;
import zaldero.cn.util.GuidePopup;

public class CompanyListActivity extends BaseActivity implements View.OnClickListener{
    protected CompanyListAdapter adapter;
    protected Button addButton;
    protected SwipeMenuListView listView;
    private TextView backView;
    private TextView titleView;
    protected Context context;
    protected Handler handler=new CompanyListHandler(this);
    /**
     * Raw list of loaded companies; it is cleared before the reload that follows a successful add.
     */
    ArrayList companies=new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        context=this;
        initViews();
        // The delayed post goes through a Handler created in onCreate, so it runs on the main
        // thread's looper.
        if(GuidePopup.shouldShowInstructions(this)){
            Handler delayHandler=new Handler();
            delayHandler.postDelayed(new CompanyListCheckRunnable(this), 200);
        }else{
            loadCompanies();
        }
    }

    public void initViews(){
        listView=(SwipeMenuListView)findViewById(R.id.list_company);
        adapter=new CompanyListAdapter(this);
        listView.setAdapter(adapter);

        CompanyListMenuCreator creator=new CompanyListMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new CompanyListMenuListener(this));
        listView.setOnItemClickListener(new CompanyListItemClickListener(this));

        addButton=(Button)findViewById(R.id.add_button);
        addButton.setOnClickListener(this);

        backView=(TextView)findViewById(R.id.header_btn_back);
        backView.setOnClickListener(this);
        titleView=(TextView)findViewById(R.id.header_text_title);
        titleView.setText("选择公司");
    }

    public void loadCompanies(){
        // The loading message is shown before the background thread starts.
        showLoading("载入中...");
        new CompanyListLoadThread(this).start();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add flow (request 256) returning 101 reloads; any other result keeps the
        // current list.
        if (requestCode == 256) {
            if (resultCode == 101) {
                companies.clear();
                loadCompanies();
            }
        }
    }
    protected void onResume() {
        super.onResume();
    }
    public void onClick(View view) {
        switch(view.getId()){
            case(R.id.header_btn_back):{
                finish();
                break;
            }
            case(R.id.add_button) :{
                Intent intent=new Intent(this,CompanyEditActivity.class);
                intent.putExtra("type","add");
                startActivityForResult(intent, 256);
            }
        }
    }
    /**
     * Converts dp to pixels by screen density and truncates: 10 dp at density 2.0 gives 20, and 5
     * dp at 1.5 gives 7.
     */
    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
