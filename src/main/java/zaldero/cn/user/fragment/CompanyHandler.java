/*
 * Applies a CompanyLoadThread result on the thread this handler is bound to. It always clears the
 * loading state first. On what 0 it shows the company JSON; on what 1 it logs the failure and
 * makes the loading view visible again.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import zaldero.cn.util.LogUtil;

class CompanyHandler extends Handler {
	CompanyHandler(CompanyDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	final CompanyDetailFragment2 fragment;
	public void handleMessage(Message msg) {
		this.fragment.dismissLoading();
		if (this.fragment.loadingView.getVisibility() == View.VISIBLE) {
			this.fragment.loadingView.setVisibility(View.GONE);
		}
		switch (msg.what) {
		default:
			break;
		case 0:
			this.fragment.showCompany((JSONObject) msg.obj);
			break;
		case 1:
			LogUtil.error("CompanyDetailFragment==>", "获取数据失败！");
			this.fragment.loadingView.setVisibility(View.VISIBLE);
			break;
		case 2:
			LogUtil.error("CompanyDetailFragment==>", "JSON数据解析异常！");
		}
	}
}
