/*
 * Lets the user search posts inside one forum block and keeps a keyword history for each block.
 * The block arrives as a serializable intent extra. Every history operation stores under recordKey
 * plus the block's forum id through PrefsHelper, and does nothing when the block or its id is
 * missing. A search click trims the input, saves it and opens BlockSearchListinfo for a result; a
 * RESULT_OK return rebuilds the history list from preferences.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.DynamicCountPopup;
import zaldero.cn.util.PrefsHelper;

public class BlockDetailSearchActivity extends BaseActivity implements OnClickListener {
	
	private ImageView menuButton;
	private TextView closeButton;
	private TextView titleView;
	
	private EditText searchInput;		// 搜索输入框
	private Button clearButton;		// 清除历史按钮
	private LinearLayout historyLayout;	// 历史记录布局
	private Context context;
	
	private View rootView;
    private LayoutInflater inflater;
    
	private View viewC;
	private ZhiyouBlockBean block;
	/**
	 * Only a prefix: the forum id is appended at each use, so every block keeps a separate history
	 * entry.
	 */
	private final String recordKey = "block_search_record";
	/**
	 * Passed to startActivityForResult and matched as the literal case 1 in onActivityResult, so
	 * changing one means changing the other.
	 */
	private final int requestCode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.activity_forumdetail_searchnew, null);
        setContentView(rootView);
		
		initViews();
	}
	
	/** 初始化视图 */
	private void initViews() {
		menuButton = (ImageView) findViewById(R.id.title_right_menuImg);
		menuButton.setOnClickListener(this);
		menuButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.title_message);
		titleView.setText(R.string.main_tab_block);
		
		closeButton = (TextView) findViewById(R.id.title_btn_left);
		closeButton.setOnClickListener(this);
		closeButton.setVisibility(View.VISIBLE);
		
		searchInput = (EditText) findViewById(R.id.forumdetail_searchEdit);
		clearButton = (Button) findViewById(R.id.clearhistory);
		historyLayout = (LinearLayout) findViewById(R.id.history_LinearLayout);
		clearButton.setOnClickListener(this);
		context = BlockDetailSearchActivity.this;
		
		View searchBtn = findViewById(R.id.forumdetail_searchBtn);
		searchBtn.setOnClickListener(this);
		
		try {
			// A missing or wrongly typed extra is swallowed here and leaves block null, which the
			// guard below turns into an empty history.
			block = (ZhiyouBlockBean) getIntent().getSerializableExtra("block");
		} catch (Exception e) {}
		
		if(block == null || "".equals(block.getForumId())){
			return;
		}
		loadHistory();	// 加载记录
	}
	
	/** 清除历史 */
	private void clearHistory(){
		historyLayout.removeAllViews();
		
		if(block == null || "".equals(block.getForumId())){
			return;
		}
		PrefsHelper.removeSearchRecord(BlockDetailSearchActivity.this, recordKey + block.getForumId());
	}
	
	/**
	 * 保存搜索记录
	 * @param key 关键字
	 */
	private void saveSearchRecord(String key) {
		if(block == null || "".equals(block.getForumId())){
			return;
		}
		PrefsHelper.addSearchRecord(BlockDetailSearchActivity.this, recordKey + block.getForumId(), key);
	}
	
	/** 加载历史记录 */
	private void loadHistory(){
		
		if(block == null || "".equals(block.getForumId())){
			return;
		}
		String record = PrefsHelper.getSearchRecord(BlockDetailSearchActivity.this, recordKey + block.getForumId());
		
		if(!"".equals(record)){
			String[] strs = null;

			try{
				// If the helper returns null, split throws inside this try and strs stays null, so
				// no rows are rebuilt.
				strs = record.split(",");
			}catch(Exception e){}
			
			if(strs != null){
				historyLayout.removeAllViews();
				// Walks the stored order backwards, so a record "a,b,c" is shown from the top as
				// c, b, a.
				for(int i=strs.length-1; i>-1; i--){
					addHistoryItem(strs[i]);
				}
			}
		}
	}
	
	/**
	 * Package-visible and final, so other code in the package can start a search for a keyword;
	 * the block goes along so the result screen knows where to search.
	 */
	final void startSearch(String key) {
		Intent intent = new Intent(this, BlockSearchListinfo.class);
		intent.putExtra("block", block);
		intent.putExtra("key", key);
		startActivityForResult(intent, requestCode);//requestCode可标示开启的是哪个activity
	}
	
	/**
	 * 添加历史记录到界面
	 * @param key 关键字
	 */
	private void addHistoryItem(String key){

		// viewC is only a scratch holder: it is inflated, wired and added, then set to null at the
		// end so the field keeps no row alive.
		viewC = LayoutInflater.from(this).inflate(R.layout.activity_searchhistoryitem, null);
		TextView tv = (TextView) viewC.findViewById(R.id.history_textView);
		tv.setText(key);
		viewC.setOnClickListener(new SearchKeywordClickListener(this, key));
		historyLayout.addView(viewC);
		viewC = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1://相应的值就是前面提到的表示子activity的值，用于标示是哪个子activity返回的数据
			// BlockSearchListinfo sets RESULT_OK from its title back button, and that return
			// triggers the reload that shows the keyword saved before the search.
			if (resultCode == RESULT_OK) {
				loadHistory();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
        {
        case R.id.title_right_menuImg:
            DynamicCountPopup dynamicCountPopup = new DynamicCountPopup(this, inflater, rootView);
            dynamicCountPopup.show2(v);
    		break;
		case R.id.title_btn_left:		// 关闭搜索界面
			finish();
			break;
		case R.id.forumdetail_searchBtn:	// 执行搜索
			String key = searchInput.getText().toString().trim();
			// The key is trimmed first, so input of only spaces counts as empty and is neither
			// saved nor searched.
			if("".equals(key)){
				showMessage(getString(R.string.block_search_empty));
			}else{
				saveSearchRecord(key);
				startSearch(key);
			}
			
			break;
		case R.id.clearhistory:		// 执行清除
			clearHistory();
			break;
		}
		
	}

}
