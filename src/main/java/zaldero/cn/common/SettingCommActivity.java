/*
 * Shows a web page in a WebView, picked by the int intent extra "flag", which sets both the title
 * bar text and the URL. JavaScript is enabled and page events go to SettingWebViewClient. Back
 * navigates the page history before leaving the screen.
 */
package zaldero.cn.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

/**
 * 通用的activity
 * 
 * 
 */
public class SettingCommActivity extends BaseActivity {
	
	private TextView backButton;
	private TextView titleView;
	private int pageType;
	WebView webView;
	

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity);
		
		backButton = (TextView) findViewById(R.id.top_bar_left_textview);
		backButton.setOnClickListener(new BackButtonListener(this));
		titleView = (TextView) findViewById(R.id.top_bar_title_textview);
		titleView.setText("职通网");
        
		webView = (WebView) findViewById(R.id.common_webview_activity_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new SettingWebViewClient(this));
		// Without extras pageType keeps its default of 0, as it also does when the "flag" key is
		// missing, so both cases open the app recommendation page.
		if (getIntent().getExtras() != null) {
			pageType = getIntent().getIntExtra("flag", 0);
		}
		String url = "";
		switch (pageType) {
		case 1:
			titleView.setText("新手帮助");
			url = "http://jobsite.example/help";
			break;
		case 4:
			titleView.setText("关于我们");
			url = "http://apphub.example/mobile/jobsite/about.html";
			break;
		case 5:
			titleView.setText("服务协议");
			url = "http://apphub.example/mobile/jobsite/agreement.html";
			break;
		case 2:
			titleView.setText("常见问题");
			// Flag 2 picks between two help pages by setting 7: "0" takes the first page and any
			// other value the second.
			if (PrefsHelper.getSettingValue(
					SettingCommActivity.this, 7).equals("0")) { //用户
				url = "http://apphub.example/mobile/jobsite/help.html";
			} else { //牛人
				url = "http://apphub.example/mobile/jobsite/help_hunter.html";
			}
			break;
		case 0:
			titleView.setText("热门应用推荐");
			url = "http://www.apphub.example/mobile/appstore.html";
			break;
		case 3:
			titleView.setText("创新优势");
			url = "http://apphub.example/mobile/jobsite/innovation.html";
			break;
		// An unknown flag keeps the default title and leaves url empty.
		default:
			titleView.setText("职通网");
		}
		// Progress is shown before loading; this class does not hide it itself.
		showProgress("页面载入中...");
		webView.loadUrl(HttpHelper.resolve(url));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history; with no history it finishes the screen,
		// and the event still goes to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
