/*
 * Background thread that requests a position's detail by post id and reports the outcome to
 * PostDetailFragment's handler as a Message. On success it also stores the JSON and the author
 * fields on the host activity, so PostDetailFragment.onResume can redraw later without another
 * request. The finally block sends the message on every path, including the early returns, so the
 * loading dialog is always closed by DetailHandler.
 */
package zaldero.cn.user.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DetailLoader extends Thread
{
  final PostDetailFragment fragment;

  DetailLoader(PostDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // Obtained from the handler, so the message already targets it.
    Message message = this.fragment.handler.obtainMessage();
    try
    {
      Map params = new HashMap();
      // A missing post id is sent as an empty string rather than null.
      params.put("id", this.fragment.detailActivity.getPostId() == null ? "" : this.fragment.detailActivity.getPostId());
      String response = HttpHelper.request("http://api.jobboard.example/mobile/hunter/position/detail", params, this.fragment.detailActivity);
      // A body of "0" or an empty body counts as a failed request; DetailHandler reacts to what 1
      // by revealing loadingView.
      if ((response.equals("0")) || (response.equals("")))
      {
        message.what = 1;
        message.obj = this.fragment.detailActivity.getResources().getString(2131427434);
        return;
      }
      JSONObject result = new JSONObject(response);
      // Success needs status "0" and a data value other than the literal text null; for example,
      // {"status":"0","data":null} falls through to the error branch.
      if ((result.getString("status").equals("0")) && (!result.getString("data").equals("null")))
      {
        JSONObject data = result.getJSONObject("data");
        // The author name comes from customerId and the avatar from userId, as read here.
        this.fragment.detailActivity.setDetail(data);
        this.fragment.detailActivity.setAuthorName(data.getString("customerId"));
        this.fragment.detailActivity.setAuthorAvatar(data.getString("userId"));
        message.what = 0;
        message.obj = data;
        return;
      }
      // The server rejected the request, so its own error text rides along.
      message.what = 1;
      message.obj = result.getString("error");
    }
    catch (JSONException e)
    {
      // Malformed JSON, or a missing key in the reply.
      e.printStackTrace();
      message.what = 1;
      message.obj = this.fragment.detailActivity.getResources().getString(2131427421);
      return;
    }
    catch (Exception e)
    {
      // Any other failure, including one thrown by the request itself, also ends as what 1.
      e.printStackTrace();
      message.what = 1;
      message.obj = "请求失败";
      return;
    }
    finally
    {
      this.fragment.handler.sendMessage(message);
    }
  }
}
