/*
 * Lists the user's education entries in a swipe-menu list with a delete swipe action, item clicks
 * and an add button. The creator, delete listener, item listener and adapter all receive this
 * activity. The add button opens EduEditActivity with flag "add" under request code 1. A RESULT_OK
 * return reloads the list through EduListLoadTask. On creation the list loads right away unless
 * GuidePopup says to show instructions; then only a delayed message goes to the handler.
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

public class EduBackgroundActivity extends BaseActivity implements View.OnClickListener {
	
	protected TextView titleView;
	/**
	 * Entries are CandidateStatus objects; the list starts empty until a load fills it.
	 */
	protected ArrayList<zaldero.cn.common.model.CandidateStatus> items = new ArrayList<zaldero.cn.common.model.CandidateStatus>();
	protected SwipeMenuListView listView;
	protected Button addButton;
	Context context;
	EduListAdapter adapter;
	protected LayoutInflater inflater;
	protected TextView backButton;
	
	/**
	 * applyDimension multiplies dp by the display density and the cast truncates. At density 2.0,
	 * 90 dp gives 180 px, and at 1.5, 45 dp gives 67.5, truncated to 67 px.
	 */
	int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * A static wrapper that runs dp2px on the given activity, for callers that hold only an
	 * activity reference.
	 */
	static int access$700(EduBackgroundActivity activity, int dp) {
		return activity.dp2px(dp);
	}

	private void initViews() {
		context = this;
		inflater = LayoutInflater.from(this);
		
		listView = (SwipeMenuListView)findViewById(R.id.edu_list);		
		backButton = (TextView) findViewById(R.id.header_back);
		titleView = (TextView) findViewById(R.id.header_title);		
		backButton.setOnClickListener(this);
		titleView.setText("教育经历");
		
		addButton = (Button) findViewById(R.id.add_eduction_button);
		addButton.setText("+添加教育经历");
		addButton.setOnClickListener(this);
		
		adapter = new EduListAdapter(this);
		listView.setAdapter(adapter);
		
		EduSwipeMenuCreator creator = new EduSwipeMenuCreator(this);	
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new EduSwipeDeleteListener(this));
		
		
		listView.setOnItemClickListener(new EduItemClickListener(this));
	}
	
	private Handler handler = new EduBackgroundHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.edu_bg_layout);
		initViews();
		
		
		// With instructions due, message 0 goes to the handler after 200 ms and no list load
		// starts here.
		if (GuidePopup.shouldShowInstructions(this)) {
			handler.sendEmptyMessageDelayed(0, 200);
		} else {
			EduListLoadTask task = new EduListLoadTask(this);
			task.execute(new Void[0]);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the add button; a cancelled result leaves the list as it was.
		if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
      	EduListLoadTask task = new EduListLoadTask(this);
    		task.execute(new Void[0]);
      }
    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.add_eduction_button:
			Intent intent = new Intent(this, EduEditActivity.class);
			intent.putExtra("flag", "add");
			startActivityForResult(intent, 1);				
			break;
		}
	}
}
