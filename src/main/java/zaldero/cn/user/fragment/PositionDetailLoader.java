package zaldero.cn.user.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the activity's post for CompanyDetailFragment. The detail is cached on the activity with
 * its company id and its hunter's user id, which the company and other-posts tabs read. Exactly one
 * message goes to the fragment's handler: what 0 the detail, 1 a failed request, 2 a parse error.
 */
class PositionDetailLoader extends Thread
{
  final CompanyDetailFragment fragment;

  PositionDetailLoader(CompanyDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    Message message = this.fragment.handler.obtainMessage();
    try
    {
      Map params = new HashMap();
      params.put("id", this.fragment.detailActivity.getPostId() == null ? "" : this.fragment.detailActivity.getPostId());
      String response = HttpHelper.get("http://api.jobboard.example/mobile/hunter/position/detail", params, this.fragment.detailActivity);
      if ((response.equals("0")) || (response.equals("")))
      {
        message.what = 1;
        return;
      }
      JSONObject result = new JSONObject(response);
      if ((result.getString("status").equals("0")) && (!result.getString("data").equals("null")))
      {
        JSONObject data = result.getJSONObject("data");
        this.fragment.detailActivity.setPostDetail(data);
        this.fragment.detailActivity.setCustomerId(data.getString("customerId"));
        this.fragment.detailActivity.setUserId(data.getString("userId"));
        message.what = 0;
        message.obj = data;
        return;
      }
      message.what = 1;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      message.what = 2;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      message.what = 1;
    }
    finally
    {
      this.fragment.handler.sendMessage(message);
    }
  }
}
