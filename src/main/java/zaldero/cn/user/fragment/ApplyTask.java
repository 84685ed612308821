/*
 * Runs in three steps: onPreExecute shows the fragment's loading text on the UI thread,
 * doInBackground sends the user id and post id as a GET form, and onPostExecute turns the reply
 * into exactly one handler message. The params given to execute are never read.
 */
package zaldero.cn.user.fragment;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the signed-in job seeker (setting 2) for the activity's post. The result goes to the
 * fragment's handler: what 3 applied, 4 the server's error text in obj, 2 a parse error, 5 a failed
 * request.
 */
class ApplyTask extends AsyncTask<String, Void, String>
{
  final CompanyDetailFragment fragment;

  ApplyTask(CompanyDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected String doInBackground(String... params)
  {
    String response;
    try
    {
      Map form = new HashMap();
      form.put("userId", PrefsHelper.getSettingValue(this.fragment.detailActivity, 2));
      form.put("positionId", this.fragment.detailActivity.getPostId());
      response = HttpHelper.get("http://api.app.example/mobile/personal/job/apply/save.do", form, this.fragment.detailActivity);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure in the request ends as null, which onPostExecute reports as what 5.
      response = null;
    }
    return response;
  }

  @Override
  protected void onPostExecute(String response)
  {
    Message message = this.fragment.handler.obtainMessage();
    // A null reply, an empty one or the bare text "0" all count as a failed request and are not
    // parsed.
    if ((response != null) && (!response.equals("0")) && (!response.equals("")))
    {
      try
      {
        JSONObject result = new JSONObject(response);
        // Only status "0" counts as success; a reply with no status, or with a non-zero status but
        // no error, throws JSONException and ends as what 2.
        if (result.getString("status").equals("0"))
        {
          message.what = 3;
        }
        else
        {
          message.what = 4;
          message.obj = result.getString("error");
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        message.what = 2;
      }
    }
    else
    {
      message.what = 5;
    }
    this.fragment.handler.sendMessage(message);
  }

  @Override
  protected void onPreExecute()
  {
    this.fragment.showLoading("请稍后..");
  }
}
