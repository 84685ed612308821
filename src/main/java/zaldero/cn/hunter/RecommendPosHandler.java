/*
 * Handles the outcome messages of the recommend-position thread on the handler's thread, hiding
 * progress first for every code.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class RecommendPosHandler extends Handler
{
    final RecommendPosActivity activity;

    RecommendPosHandler(RecommendPosActivity activity)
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
                // Code 0 is success; mode 0 picks the recommend wording and any other mode the
                // favourite wording, and the activity then closes. Codes 1 to 3 leave it open.
                if(activity.mode == 0)
                    activity.showToast("推荐成功");
                else
                    activity.showToast("收藏成功");
                activity.finish();
                break;
            case 1:
                activity.showToast(message.obj.toString());
                break;
            case 2:
                activity.showToast(activity.getString(R.string.error_json));
                break;
            case 3:
                activity.showToast(activity.getString(R.string.error_network));
                break;
        }
    }
}
