/*
 * Receives DetailLoader's result on the Looper of the thread that created it and updates
 * PostDetailFragment. It first closes the loading dialog and hides loadingView. It then shows the
 * detail (what 0), reveals loadingView (what 1), or shows an error dialog (what 2 or 5).
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class DetailHandler extends Handler
{
  final PostDetailFragment fragment;

  DetailHandler(PostDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.fragment.dismissLoading();
    // 0 is View.VISIBLE and 8 is View.GONE.
    if (this.fragment.loadingView.getVisibility() == 0)
      this.fragment.loadingView.setVisibility(8);
    switch (message.what)
    {
    case 0:
      this.fragment.showDetail((JSONObject)message.obj);
      break;
    case 1:
      this.fragment.loadingView.setVisibility(0);
      break;
    case 2:
      this.fragment.showToast("数据解析错误");
      break;
    case 5:
      this.fragment.showToast("网络错误");
      break;
    default:
      break;
    }
  }
}
