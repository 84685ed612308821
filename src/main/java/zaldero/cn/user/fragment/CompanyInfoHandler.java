/*
 * Applies a reply for the company page: it always ends the loading text and hides the empty view,
 * then what 0 shows the JSON in obj, 1 shows the empty view again and 2 only logs; any other value
 * does nothing more.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import zaldero.cn.util.LogUtil;

class CompanyInfoHandler extends Handler
{
  final CompanyInfoFragment fragment;

  CompanyInfoHandler(CompanyInfoFragment fragment)
  {
	  this.fragment = fragment;
  }

  public void handleMessage(Message message)
  {
    this.fragment.dismissLoading();
    if (this.fragment.emptyView.getVisibility() == View.VISIBLE) {
    	this.fragment.emptyView.setVisibility(View.GONE);
    }
    switch (message.what)
    {
    default:
      return;
    case 0:
    	this.fragment.showCompany((JSONObject)message.obj);
      return;
    case 1:
      LogUtil.error("WuerbaCompanyDetailFragment==>", "获取数据失败！");
      this.fragment.emptyView.setVisibility(View.VISIBLE);
      return;
    case 2:
    }
    LogUtil.error("WuerbaCompanyDetailFragment==>", "JSON数据解析异常！");
  }
}
