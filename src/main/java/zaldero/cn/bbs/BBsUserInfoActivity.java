/*
 * Shows a forum user's profile and lets the viewer follow or unfollow them. Name, username and
 * avatar come from the intent extras at once. A UserInfoLoader thread then fetches the rest, and
 * updateViews fills in the counts, VIP icon, follow button, follower grid and tags. onCreate must
 * set context and the inflater before initViews, initImageLoader and loadData, because those
 * methods use them. The follow button starts an AttentionThread, and the rows and buttons open
 * fans, follows, focus blocks or post lists for personId.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

public class BBsUserInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView backButton;
	private TextView nameView;
	private ImageView avatarView;
	private TextView usernameView;
	private TextView postCountView;
	TextView fansCountView;
	private TextView focusCountView;
	private TextView descriptionView;
	private LinearLayout tagContainer;
	private LinearLayout attentionContainer;
	private TextView messageButton;
	private ImageView levelIcon;
	TextView followButton;
	private View fansRow;
	private View postRow;
	/**
	 * Profile data read by updateViews. followState starts null, and onClick ignores follow taps
	 * until it is set. isSelf 1 hides the follow button. vipLevel "" shows no badge, "1" shows the
	 * V icon and any other value shows the star.
	 */
	ArrayList attentionNames = new ArrayList();
	ArrayList tags = new ArrayList();
	String fansCountText = "";
	String focusCountText = "";
	String postCountText = "";
	String attentCountText = "";
	String personId = "", followState;
	int isSelf = 0;
	String vipLevel ="";
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private TextView attentionEmptyView;
	private TextView tagEmptyView;
	
	Handler handler = new UserInfoHandler(this);
	
	/**
	 * 关注/取消关注
	 */
	private void loadUserInfo(int type) {
		this.showProgress("加载中..");
		AttentionThread thread = new AttentionThread(this, type);
		thread.start();
	}

	/**
	 * Adds one centered 15sp label to a row. pos 0 pins it to the left edge and pos 1 to the
	 * right, both vertically centered; any other pos gets no alignment rule.
	 */
	private void addTagView(RelativeLayout parent, String text, int pos) { 
        TextView template = new TextView(this);
        template.setGravity(Gravity.CENTER);
        template.setText(text);
        template.setTextColor(getResources().getColor(R.color.tag_default_color));
        template.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (pos == 0) {
        	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        	lp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else if (pos == 1) {
        	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	lp.addRule(RelativeLayout.CENTER_VERTICAL);
        }
       
        template.setLayoutParams(lp);
        parent.addView(template);
    }

	Context context;
	private LayoutInflater inflater;
    /**
     * Uses the context field, so it must run after onCreate assigns it. home_avatar covers
     * loading, empty and failed avatars. RGB_565 halves memory per pixel compared with ARGB_8888.
     */
    private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.home_avatar) // resource or drawable
				.showImageOnFail(R.drawable.home_avatar) // resource or drawable
				.showStubImage(R.drawable.home_avatar) // resource or drawable
				.cacheInMemory(true) 
				.cacheOnDisc(true) 
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
    /**
     * 初始化视图
     */
    private void initViews() {
    	backButton = (TextView) findViewById(R.id.userinfo_back);
    	nameView = (TextView) findViewById(R.id.userinfo);
		backButton.setOnClickListener(this);
    	avatarView = (ImageView) findViewById(R.id.avatarImageView);
    	usernameView = (TextView) findViewById(R.id.selfUsername);
    	levelIcon = (ImageView) findViewById(R.id.levelImageView);
    	followButton = (TextView) findViewById(R.id.buttonFollow);
    	followButton.setOnClickListener(this);
    	fansCountView = (TextView) findViewById(R.id.fansCountView);
    	postCountView = (TextView) findViewById(R.id.postCountView);
    	focusCountView = (TextView) findViewById(R.id.focuscountView);
    	descriptionView = (TextView) findViewById(R.id.descView);
    	
    	fansRow = findViewById(R.id.relFans);
    	postRow = findViewById(R.id.relPosts);
    	messageButton = (TextView) findViewById(R.id.buttonMessage);
    	messageButton.setOnClickListener(this);
    	
    	tagContainer = (LinearLayout) findViewById(R.id.tagContainer);
    	attentionContainer = (LinearLayout) findViewById(R.id.llhalfBoardFans);
    	
    	this.findViewById(R.id.llhalffensList).setOnClickListener(this);//粉丝事件
    	this.findViewById(R.id.llFansList).setOnClickListener(this);//关注人事件
    	
    	attentionEmptyView = (TextView) findViewById(R.id.attentionEmptyView);
    	tagEmptyView = (TextView) findViewById(R.id.tagEmptyView);
    }
    
    /**
     * 加载数据
     */
	private void loadData() {
    	if (this.getIntent().getExtras() != null) {
	    	personId = this.getIntent().getStringExtra("personId");
	    	nameView.setText(this.getIntent().getStringExtra("username"));
	    	usernameView.setText(this.getIntent().getStringExtra("username"));
	    	imageLoader.displayImage(this.getIntent().getStringExtra("user_img"), avatarView, displayOptions);
    	}
    	
    	if (NetworkUtil.isNetworkAvailable(context)) {
    		loadUserInfoAsync();
    	} else {
    		showToast(getString(R.string.network_unavailable));
    	}
    }
    
	 /**
     * 加载用户信息
     */
	private void loadUserInfoAsync() {
    	this.showProgress("加载中..");
    	UserInfoLoader loader = new UserInfoLoader(this);
    	loader.start();
    }
    
	/**
	 * 显示标签
	 */
	private void showTags() {
    	if (tags != null && tags.size() != 0) {
    		tagEmptyView.setVisibility(View.GONE);
    		postRow.setOnClickListener(this);
    		
        	for (int i = 0; i < tags.size(); i++) {
        		View tagsView = inflater.inflate(R.layout.user_tags_item, null);
        		TextView tagsItemView = (TextView) tagsView.findViewById(R.id.tagsDetailView);
        		tagsItemView.setText(EmojiUtils.toEmojiText(context, (String) tags.get(i), true));
        		tagContainer.addView(tagsView);
        	}
        } else {
        	tagEmptyView.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * 显示关注者
	 */
	private void showAttentions() {
		if (attentionNames != null && attentionNames.size() != 0) {
			attentionEmptyView.setVisibility(View.GONE);
			fansRow.setOnClickListener(this);
			int attentionsCount = attentionNames.size();
			int rows = (int)(attentionsCount / 2) + ((attentionsCount % 2 == 0) ? 0 : 1);
			int dip = (int)EmojiUtils.applyDipDimension(this, 5);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < rows; i++) {
				    RelativeLayout rowLayout = new RelativeLayout(this);
				    rowLayout.setLayoutParams(lp);
				    rowLayout.setPadding(dip * 4, dip, dip * 4, dip);
				    
				    for (int j = 0; j < 2; j++) {
				    	if (i * 2 + j < attentionsCount) {
				    		addTagView(rowLayout, (String)attentionNames.get(i * 2 + j), j);
				    	}
				    }
				    
				    attentionContainer.addView(rowLayout);
				}
				} else {
					attentionEmptyView.setVisibility(View.VISIBLE);
				}
	}
	
	/**
	 * Expects followState to be set already, because it calls equals on it directly.
	 * descriptionView is filled from attentCountText.
	 */
	protected void updateViews() {
    	if (followState.equals("1"))
    		followButton.setText("取消关注");
		else
			followButton.setText("+关注");
    	if (isSelf == 1)
    		followButton.setVisibility(View.GONE);
    	else
    		followButton.setVisibility(View.VISIBLE);
    	if (vipLevel.equals("")) {
    		levelIcon.setVisibility(View.GONE);
    	}
    	else if (vipLevel.equals("1")){
    		levelIcon.setVisibility(View.VISIBLE);
    		levelIcon.setImageResource(R.drawable.vip_v);
    	}
    	else {
    		levelIcon.setVisibility(View.VISIBLE);
    		levelIcon.setImageResource(R.drawable.vip_star);
    	}
    	fansCountView.setText(fansCountText);
    	postCountView.setText(postCountText);
    	focusCountView.setText(focusCountText);
    	descriptionView.setText(attentCountText);
		
		//标签
		showAttentions();
		showTags();
    }
	
	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.buttonFollow:
				if (followState == null)
					break;
				if (followState.equals("1"))
					loadUserInfo(1);
				else
					loadUserInfo(0);
				break;
			case R.id.relFans:
				intent = new Intent(context, BlockFocusListActivity.class);
				intent.putExtra("personId", personId);
				startActivity(intent);
				break;
			case R.id.llhalffensList:
				intent = new Intent(context, FansListActivity.class);
				 intent.putExtra("personId", personId);
				 intent.putExtra("type", "fans");
				 startActivity(intent);
				 break;
			case R.id.llFansList:
				intent = new Intent(context, FansListActivity.class);
				 intent.putExtra("personId", personId);
				 intent.putExtra("type", "focus");
				 startActivity(intent);
				 break;
			case R.id.relPosts:
				intent = new Intent(context, BBsDetailListActivity.class);
				intent.putExtra("personId", personId);
				startActivity(intent);
				break;
			case R.id.userinfo_back:
				finish();
				break;
		}
	}

	/**
	 * Activity event 
	 */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_userinfo);
	    
		// The context and inflater are assigned first because initImageLoader, loadData and
		// showTags depend on them.
		context = this;
		inflater = LayoutInflater.from(context);//加载自定义标签
		initViews();
		initImageLoader();
		loadData();
	}
}
