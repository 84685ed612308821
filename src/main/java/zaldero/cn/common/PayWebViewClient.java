/*
 * Hides the payment activity's loading indicator each time the WebView reports a finished page,
 * after the base WebViewClient handling.
 */
package zaldero.cn.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页面在WebView内打开，载入完成后关闭“页面载入中...”
 */
class PayWebViewClient extends WebViewClient {
	final PayForActivity activity;

	PayWebViewClient(PayForActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}
}
