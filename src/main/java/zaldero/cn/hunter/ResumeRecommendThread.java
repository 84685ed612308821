/*
 * Background thread on the resume download screen that posts the seeker ids from the launching
 * intent, the hunter id from settings and the chosen position's tag with action "3", then reports
 * through the activity's handler. The what codes match ResumeDownloadHandler: 0 success, 1 server
 * error with text, 2 any exception and 3 network error.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

class ResumeRecommendThread extends Thread
{
    final ResumeDownloadActivity activity;

    ResumeRecommendThread(ResumeDownloadActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        Message message = activity.handler.obtainMessage();
        try
        {
            Map<String, String> params = new HashMap();
            params.put("userId", activity.getIntent().getStringExtra("userId"));
            params.put("hunterId", PrefsHelper.getSettingValue(activity.context, 2));
            params.put("userInfoId", activity.getIntent().getStringExtra("userinfoId"));
            params.put("positionId", activity.positionText.getTag().toString());
            params.put("action", "3");

            String data = HttpHelper.post("http://v.jobsite.example/mobile/hunter/recommendPos.ajax", params, activity.getApplicationContext());

            // A reply of "0" signals a network failure; a null reply throws here and ends as code
            // 2.
            if(!data.equals("0"))
            {
                JSONObject json = new JSONObject(data);

                if(json.getString("status").equals("0"))
                {
                    //成功
                    message.what = 0;
                }
                else
                {
                    message.what = 1;
                    message.obj = json.getString("error");
                }
            }
            else
            {
                //网络异常
                message.what = 3;
            }
        }
        catch(Exception ex)
        {
            message.what = 2;
            ex.printStackTrace();
        }
        finally
        {
            // sendToTarget delivers to the handler the message was obtained from, and being in
            // finally it runs after every branch.
            message.sendToTarget();
        }
    }
}
