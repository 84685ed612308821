/*
 * Turns each Message from the preview load thread into UI on the handler's thread: progress is
 * hidden first, then code 0 shows the resume and codes 1 to 4 show their text as a toast.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PreviewResumeHandler extends Handler
{
    final PreviewResumeActivity activity;

    PreviewResumeHandler(PreviewResumeActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        activity.hideProgress();
        switch(message.what)
        {
            case 0:
                //成功加载数据
                JSONObject resume = (JSONObject)message.obj;
                activity.showResume(resume);
                break;
            case 1:
                //服务端返回错误
                String error = message.obj.toString();
                activity.showToast(error);
                break;
            case 2:
                //数据异常
                activity.showToast(message.obj.toString());
                break;
            case 3:
                //解析异常
                activity.showToast(message.obj.toString());
                break;
            case 4:
                //网络异常
                activity.showToast(message.obj.toString());
                break;
        }
    }
}
