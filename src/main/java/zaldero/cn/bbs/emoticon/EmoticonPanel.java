/*
 * Builds a five-page emoticon keyboard in a ViewPager and keeps state that its helper listeners
 * share through package-visible fields. The constructor attaches an EmoticonTextWatcher to the
 * EditText right away. populate must run before any cell is tapped: it fills emoticonNames from
 * the application's emoji map and creates the grid pages whose click listeners read that list.
 * Each page gets a touch listener and an EmoticonItemClickListener bound to its page number.
 */
package zaldero.cn.bbs.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zaldero.cn.MyApplication;
import zaldero.cn.bbs.adapter.FaceGridAdapter;
import zaldero.cn.bbs.adapter.ImagePagerAdapter;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.welcome.CirclePageIndicator;

public class EmoticonPanel {

	Context context;
	EditText editText;
	/**
	 * Updated by EmoticonPageListener; read on each cell tap to turn a position into an emoticon
	 * index.
	 */
	int pageIndex = 0;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private LinearLayout container;
	/**
	 * Running character total kept by the text watcher; inserting an emoticon is refused once it
	 * reaches 100.
	 */
	int charCount = 0;
	String prefix = "";
	String currentTag = "";
	/**
	 * While true, the watcher clears prefix and currentTag as soon as the trimmed text stops
	 * starting with prefix.
	 */
	boolean prefixActive = false;
	List emoticonNames;
	private TextWatcher textWatcher;
	
	public EmoticonPanel(Context ctx, LinearLayout container, ViewPager viewpager, CirclePageIndicator pageindicator, EditText edittext) {
		context = ctx;
		this.container = container;
		this.editText = edittext;
		pageIndicator = pageindicator;
		viewPager = viewpager;
		bindTextWatcher();
	}

	private GridView createGridPage(int page) {
		GridView gridPage = new GridView(context);
		gridPage.setNumColumns(6);
		gridPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridPage.setBackgroundColor(Color.TRANSPARENT);
		gridPage.setCacheColorHint(Color.TRANSPARENT);
		gridPage.setHorizontalSpacing((int)EmojiUtils.applyDipDimension(context, 10f));
		gridPage.setVerticalSpacing((int)EmojiUtils.applyDipDimension(context, 10f));
		gridPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		gridPage.setAdapter(new FaceGridAdapter(context, page));
		gridPage.setOnTouchListener(createTouchListener());
		gridPage.setOnItemClickListener(new EmoticonItemClickListener(this, page));
		return gridPage;
	}

	private void bindTextWatcher() {
		textWatcher = new EmoticonTextWatcher(this);
		editText.addTextChangedListener(textWatcher);
	}

	private View.OnTouchListener createTouchListener() {
		return new EmoticonTouchListener(this);
	}

	public void setCharCount(int count) {
		charCount = count;
	}

	public void setPrefix(String pre) {
		prefix = pre;
	}

	public void setPrefixActive(boolean b) {
		prefixActive = b;
	}

	public boolean isPrefixActive() {
		return prefixActive;
	}

	public String getCurrentTag() {
		return currentTag;
	}

	public void setCurrentTag(String tag) {
		currentTag = tag;
	}

	
	
	public void populate() {
		// The list follows the map's key order, and the click listener depends on the map's values
		// coming in that same order.
		Set keys = MyApplication.getInstance().getEmojiMap().keySet();
		emoticonNames = new ArrayList();
		emoticonNames.addAll(keys);

		List list = new ArrayList();
		for (int i = 0; i < 5; i++) {
			list.add(createGridPage(i));
		}

		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(list);
		viewPager.setAdapter(pagerAdapter);
		// Restores the last selected page, which is 0 on first use.
		viewPager.setCurrentItem(pageIndex);
		pageIndicator.setViewPager(viewPager);
		pagerAdapter.notifyDataSetChanged();
		// populate leaves the container hidden; nothing in this class makes it visible.
		container.setVisibility(View.GONE);
		// The page listener is set on the indicator rather than on the pager, so pageIndex changes
		// reach the panel through the indicator.
		pageIndicator.setOnPageChangeListener(new EmoticonPageListener(this));
	}

}
