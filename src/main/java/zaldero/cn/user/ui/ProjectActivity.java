/*
 * Lists the user's project experience in a SwipeMenuListView, with a ProjectListAdapter, a swipe
 * menu from ProjectSwipeMenuCreator, and item and menu-item listeners, each built from this
 * activity. The add button opens ProjectEditActivity in "add" mode with request code 8*32, and a
 * RESULT_OK for that code reloads the list through ProjectLoadTask. On creation the first load is
 * either started directly or, when GuidePopup says instructions should show, deferred through a
 * message to loadHandler. deleteProject shows a progress dialog and hands the id to a
 * ProjectDeleteThread.
 */
package zaldero.cn.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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

public class ProjectActivity extends BaseActivity implements View.OnClickListener {
	
	Context context;
	/************* title bar ****************/
	protected TextView backButton;
	protected TextView titleText;
	/****************************************/

	protected ArrayList<zaldero.cn.common.model.WorkExperience> projectList = new ArrayList<zaldero.cn.common.model.WorkExperience>();
	protected Button addButton;
	protected LayoutInflater inflater;
	protected SwipeMenuListView projectListView;
	ProjectListAdapter projectAdapter;

	/**
	 * Converts density-independent pixels using the current display metrics, truncating the float
	 * result; e.g. 10 dip at density 2.0 gives 20 px.
	 */
	int dipToPixels(int dipValue) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

	/**
	 * init views
	 */
	private void initViews() {
		context = this;
		projectListView = (SwipeMenuListView) findViewById(R.id.projectListView);
		//titlebar 
		backButton = (TextView) findViewById(R.id.backText);
		titleText = (TextView) findViewById(R.id.title_text);
		backButton.setOnClickListener(this);
		titleText.setText("项目经验");
		//add button
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setText("+添加项目经验");
		addButton.setOnClickListener(this);
		
		projectAdapter = new ProjectListAdapter(this);
		projectListView.setAdapter(projectAdapter);
		
		ProjectSwipeMenuCreator creator = new ProjectSwipeMenuCreator(this);
		projectListView.setMenuCreator(creator);
		projectListView.setOnMenuItemClickListener(new ProjectSwipeItemListener(this));
		projectListView.setOnItemClickListener(new ProjectItemClickListener(this));
	}
	
	/**
	 * Field initializers run during construction, so both handlers exist before onCreate uses
	 * them.
	 */
	private Handler loadHandler = new ProjectAddHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project);
		inflater = LayoutInflater.from(this);
		initViews();
		if (GuidePopup.shouldShowInstructions(this)) {
			// Sends message code 0 to the ProjectAddHandler about 200 ms later; ProjectLoadTask is
			// not started in this branch.
			loadHandler.sendEmptyMessageDelayed(0, 200);
		}else{
			new ProjectLoadTask(ProjectActivity.this).execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8*32 is 256, the same code passed when the add button starts the editor; other results
		// are ignored.
		if (requestCode == 8*32 && resultCode == Activity.RESULT_OK) {
			new ProjectLoadTask(ProjectActivity.this).execute();
		}
	}

	Handler updateHandler = new ProjectMessageHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.addButton:
			Intent intent = new Intent(context, ProjectEditActivity.class);
			intent.putExtra("flag", "add");
			startActivityForResult(intent, 8*32);
			break;
		default:
			break;
		}
	}
	

	protected void deleteProject(int id) {
		showProgressDialog("删除中..");
		new ProjectDeleteThread(this, id).start();
	}
}
