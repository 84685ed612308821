/*
 * Displays a payment page built from the HTML in the intent extra "data". JavaScript is enabled,
 * and a PayResultBridge is exposed to the page's scripts as payResult. A progress dialog is shown
 * before loading, and both PayWebViewClient and PayBackClickListener are given this activity.
 */
package zaldero.cn.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

/* 支付页面 */
public class PayForActivity extends BaseActivity {
	private TextView titleText;
	private TextView backButton;

	WebView webView;

	Handler uiHandler = new PayHandler(this);

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_nr_home_pay);

		// 顶部
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new PayBackClickListener(this));
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的支付");

		showProgressDialog("页面载入中...");
		String data = getIntent().getStringExtra("data");

		webView = (WebView) findViewById(R.id.webPage);// 支付网页
		webView.getSettings().setJavaScriptEnabled(true);// 设置webView支持Javascript
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条覆盖在内容之上
		webView.setWebViewClient(new PayWebViewClient(this));
		// With a null base URL the HTML has no page address of its own, so relative links in it
		// have nothing to resolve against.
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);// 加载传入的html代码
		webView.addJavascriptInterface(new PayResultBridge(this), "payResult");// 向页面的javascript暴露payResult对象
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key goes straight to BaseActivity; none is routed into the WebView's history here.
		return super.onKeyDown(keyCode, event);
	}
}
