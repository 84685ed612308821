/*
 * Sends the user's reply to a recommendation and reports the outcome. onPreExecute shows a loading
 * dialog. doInBackground posts the record id, the reply state (the first argument, which callers
 * set to "1" to accept or "2" to refuse), replyInfo and publicFlag. onPostExecute then dismisses
 * the dialog and reacts on the main thread. Status "0" shows a success message, broadcasts
 * zaldero.cn.HUNTERCOMMRECEIVER and finishes the host activity; any other status shows the
 * server's error text.
 */
package zaldero.cn.user.fragment;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyTask extends AsyncTask<String, Void, String>
{
  final PostDetailFragment fragment;

  ReplyTask(PostDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected String doInBackground(String... params)
  {
    String response;
    try
    {
      String replyState = params[0];
      Map form = new HashMap();
      form.put("id", this.fragment.detailActivity.getRecordId());
      form.put("replyState", replyState);
      form.put("replyInfo", this.fragment.replyInfo);
      // publicFlag goes as text; for example, 1 becomes "1".
      form.put("userPublicFlag", new StringBuilder(String.valueOf(this.fragment.publicFlag)).toString());
      response = HttpHelper.request("http://api.jobboard.example/mobile/personal/applyInfo/reply.json", form, this.fragment.activity);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure becomes null, which onPostExecute treats like an empty reply.
      response = null;
    }
    return response;
  }

  @Override
  protected void onPostExecute(String response)
  {
    this.fragment.dismissLoading();
    // null, "0" or an empty body fall to the same string resource that DetailLoader uses for that
    // case.
    if ((response != null) && (!response.equals("0")) && (!response.equals("")))
    {
      try
      {
        JSONObject result = new JSONObject(response);
        if (result.getString("status").equals("0"))
        {
          this.fragment.showToast("操作成功");
          Intent intent = new Intent("zaldero.cn.HUNTERCOMMRECEIVER");
          this.fragment.detailActivity.sendBroadcast(intent);
          // Finishing the activity also ends this fragment, so nothing here runs after a
          // successful reply.
          this.fragment.detailActivity.finish();
        }
        else
        {
          this.fragment.showToast(result.getString("error"));
        }
      }
      catch (JSONException e)
      {
        // Same string resource as DetailLoader's message for a parse failure.
        this.fragment.showToast(this.fragment.getString(2131427421));
        e.printStackTrace();
      }
    }
    else
    {
      this.fragment.showToast(this.fragment.getString(2131427434));
    }
  }

  @Override
  protected void onPreExecute()
  {
    this.fragment.showLoading("请稍后..");
  }
}
