/*
 * Loads one position's details by activity.jobId on a background thread and reports back through
 * activity.handler, which PosDetailHandler serves. The finally block sends the message on each
 * path, so the handler always gets to hide the loading indicator.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PosDetailThread extends Thread
{
  final PosEditActivity activity;

  PosDetailThread(PosEditActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    Message message = this.activity.handler.obtainMessage();
    try
    {
      Map params = new HashMap();
      params.put("id", this.activity.jobId);
      String response = HttpHelper.get("http://v.jobsite.example/mobile/hunter/position/detail", params, this.activity.getApplicationContext());
      // A body of "0" is reported as what 3 with a resource message. Success is what 0, and a
      // server-side failure or a JSON-null data field is what 1 with the server's error value.
      if (!response.equals("0"))
      {
        JSONObject jobInfo = new JSONObject(response);
        if (jobInfo.getString("status").equals("0"))
        {
          if (!jobInfo.getString("data").equals("null"))
          {
            message.what = 0;
            message.obj = jobInfo.getJSONObject("data");
          }
          else
          {
            message.what = 1;
            message.obj = jobInfo.get("error");
          }
        }
        else
        {
          message.what = 1;
          message.obj = jobInfo.get("error");
        }
      }
      else
      {
        message.what = 3;
        message.obj = this.activity.getResources().getString(2131427434);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // Parse failures become what 2, so the handler shows the fixed parsing message.
      message.what = 2;
      message.obj = this.activity.getResources().getString(2131427421);
    } finally {
      this.activity.handler.sendMessage(message);
    }
  }
}
