/*
 * Sends a refusal reply for one application in the background and, on success, announces it and
 * closes the screen. onPreExecute shows progress, sendReply posts the application id, reply state
 * "2" and the typed reason, and handleReply on the main thread hides progress and interprets the
 * reply.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

//回复应聘申请
class RefuseReplyTask extends AsyncTask<Void, Void, String>
{
    final RefuseActivity activity;

    RefuseReplyTask(RefuseActivity activity)
    {
        this.activity = activity;
    }

    protected void onPreExecute()
    {
        activity.showProgress("请稍后..");
    }

    /**
     * Returns null when building or posting throws, which handleReply reports as a network error.
     */
    protected String sendReply(Void... params)
    {
        String result = null;
        try
        {
            Map<String, String> p = new HashMap();

            //设置参数
            p.put("id", activity.applicationId);
            p.put("replyState", "2");
            p.put("replyInfo", activity.reasonEdit.getText().toString());

            //发送
            result = HttpHelper.post("http://v.jobsite.example/mobile/hunter/applyInfo/reply.json", p, activity.context);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    protected void handleReply(String result)
    {
        //隐藏进度条
        activity.hideProgress();

        if(result == null || result.equals("0") || result.equals(""))
        {
            activity.showToast(activity.getString(R.string.error_network));
            return;
        }

        try
        {
            JSONObject json = new JSONObject(result);

            if(json.getString("status").equals("0"))
            {
                //操作成功
                activity.showToast("操作成功");
                //发送广播
                Intent intent = new Intent();
                // The broadcast carries only its action and no extras, so receivers registered for
                // that action get just the signal; it is sent before finish is called.
                intent.setAction("zaldero.cn.PAFRAGMENTRECEIVER");
                activity.sendBroadcast(intent);

                //结束
                activity.finish();
            }
            else
            {
                //处理异常
                activity.showToast(json.getString("error"));
            }
        }
        catch (JSONException ex)
        {
            activity.showToast(activity.getString(R.string.error_json));
            ex.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params)
    {
        return sendReply(params);
    }

    protected void onPostExecute(String result)
    {
        handleReply(result);
    }

}
