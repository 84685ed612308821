/*
 * Background thread that posts the resume info id, parses the reply and reports the outcome to the
 * preview activity's handler as one Message. The what code tells the handler how to read obj: 0
 * carries the data JSONObject, 1 the server error text, 4 a network error, 3 a parse error and 2
 * any other failure.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PreviewLoadThread extends Thread
{
    final PreviewResumeActivity activity;

    PreviewLoadThread(PreviewResumeActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        Message message = activity.handler.obtainMessage();

        try
        {
            //封装请求参数
            Map<String, String> params = new HashMap();
            params.put("userInfoId", activity.userInfoId);

            String data = HttpHelper.post("http://v.jobsite.example/resume/preview", params, activity.context);
            // A null reply makes equals throw, which the general catch below reports as code 2.
            if(!data.equals("0"))
            {
                JSONObject json = new JSONObject(data);
                if(json.getString("status").equals("0"))
                {
                    //成功加载
                    message.what = 0;
                    message.obj = json.getJSONObject("data");
                }
                else
                {
                    //服务端返回错误
                    message.what = 1;
                    message.obj = json.getString("error");
                }
            }
            else
            {
                //网络异常
                message.what = 4;
                message.obj = activity.getString(R.string.error_network);
            }
        }
        //解析异常
        catch(JSONException ex)
        {
            ex.printStackTrace();
            message.what = 3;
            message.obj = activity.getString(R.string.error_json);
        }
        //数据异常
        catch(Exception ex)
        {
            ex.printStackTrace();
            message.what = 2;
            message.obj = "数据异常";
        }
        finally
        {
            // Sending in finally means a message goes out whichever branch ran, so the handler
            // gets to hide the progress indicator after a failure too.
            activity.handler.sendMessage(message);
        }
    }
}
