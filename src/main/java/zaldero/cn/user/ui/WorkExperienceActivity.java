/*
 * Lists the user's work experiences in a swipe-menu list with an add button. onCreate posts
 * message 0 to handler after 200 ms when GuidePopup says instructions should show. Otherwise it
 * loads the list at once with LoadWorkExpTask. Adding opens WEEditActivity with flag "add" under
 * request 256, and a RESULT_OK reply reloads the list. Swipe-menu actions and row clicks go to
 * helper listeners built on this activity, and deleteItem runs DeleteWorkExpThread for one
 * position.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.swipemenulistview.SwipeMenuListView;
import zaldero.cn.util.GuidePopup;

public class WorkExperienceActivity extends BaseActivity implements View.OnClickListener {
	protected TextView titleText;
	protected TextView backText;
	protected Button addButton;
	Context context;
	protected SwipeMenuListView listView;
	protected WorkExpAdapter adapter;
	protected LayoutInflater inflater;
	protected ArrayList<zaldero.cn.common.model.ResumeProfile> items = new ArrayList<zaldero.cn.common.model.ResumeProfile>();
	
	private Handler handler = new WorkExperienceHandler(this);
	
	/**
	 * Converts dp to pixels using the screen density and truncates toward zero; for example, 90 dp
	 * at density 2.0 gives 180.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, this.getResources().getDisplayMetrics()); 
	}
	
	private void initViews() {
		context = this;
		listView = (SwipeMenuListView) findViewById(R.id.lv_work_exp);
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		backText.setOnClickListener(this);
		titleText.setText("工作经验");
		addButton = (Button)findViewById(R.id.btn_add_education);
		addButton.setText("+添加工作经验");
		addButton.setOnClickListener(this);
		adapter = new WorkExpAdapter(this);
		listView.setAdapter(adapter);
		
		// create menu
		WorkExpMenuCreator creator = new WorkExpMenuCreator(this);
        listView.setMenuCreator(creator);
        
        listView.setOnMenuItemClickListener(new WorkExpMenuItemListener(this));
        
        listView.setOnItemClickListener(new WorkExpItemClickListener(this));
	}
	
	/**
	 * Separate from handler, which this class posts to only for the guide step in onCreate.
	 */
	Handler dataHandler = new WorkExperienceUiHandler(this);
	/**
	 * Shows a blocking progress dialog, then deletes the entry at position on a background thread.
	 */
	protected void deleteItem(int position) {
		showProgress("删除中..");
		DeleteWorkExpThread deleteWorkExpThread = new DeleteWorkExpThread(this,position);
		deleteWorkExpThread.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the add screen reloads; a cancelled add keeps the current
		// list.
		if(requestCode==256 && resultCode==RESULT_OK) {
			LoadWorkExpTask loadWorkExpTask = new LoadWorkExpTask(this);
			loadWorkExpTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_education:
			Intent intent = new Intent(context,WEEditActivity.class);
			intent.putExtra("flag", "add");
			startActivityForResult(intent, 256);
			break;
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}		
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.platform_content);
		inflater = LayoutInflater.from(this);		
		initViews();
		// When the guide is due, the first load is not started here; only message 0 is posted,
		// after 200 ms.
		if(GuidePopup.shouldShowInstructions(this)) {
			handler.sendEmptyMessageDelayed(0, 200);
		} else {
			LoadWorkExpTask loadWorkExpTask = new LoadWorkExpTask(this);
			loadWorkExpTask.execute();			
		}
	}
	

}
