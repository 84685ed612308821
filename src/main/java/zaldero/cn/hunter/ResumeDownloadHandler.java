/*
 * Turns the resume download screen's outcome messages into UI after hiding progress: code 0 closes
 * the screen with result code 10086, code 1 shows the message text, and codes 2 and 3 show fixed
 * parse and network texts.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

//简历下载
class ResumeDownloadHandler extends Handler
{
    final ResumeDownloadActivity activity;

    ResumeDownloadHandler(ResumeDownloadActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        //隐藏进度条
        activity.hideProgress();

        switch(message.what)
        {
            case 0:
                //下载成功
                activity.setResult(10086);
                activity.finish();
                break;
            case 1:
                activity.showToast(message.obj.toString());
                break;
            case 2:
                //数据解析异常
                activity.showToast("数据解析异常！");
                break;
            case 3:
                //网络异常
                activity.showToast("网络出错！");
                break;
        }
    }
}
