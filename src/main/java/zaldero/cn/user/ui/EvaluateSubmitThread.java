/*
 * Submits a review for EvaluateActivity on a background thread and reports the outcome through
 * activity.handler. It sends the id, user id, two star ratings and the comment text as GET
 * parameters. It fills one Message whose what marks the case: 0 success, 1 server error text, 2
 * exception, 3 empty or "0" reply. The finally block sends that message on every path.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 提交评价
class EvaluateSubmitThread extends Thread {

    final EvaluateActivity activity;

    EvaluateSubmitThread(final EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();// 参数
        Message message = null;// 消息

        params.put("id", activity.id); // 实体一个id号
        params.put("userId", PrefsHelper.getSettingValue(activity.context, 2)); // 用户id
        // The float rating becomes text through string concatenation, so 4 stars are sent as "4.0"
        // and three and a half as "3.5".
        params.put("professionalStars", "" + activity.professionalRating.getRating()); // 专业度评星
        params.put("attitudeStars", "" + activity.attitudeRating.getRating());

        // 评语
        String content = activity.contentEdit.getText().toString();
        params.put("replyInfo", content);

        // The message is obtained before the request so the finally block always has one to send.
        message = activity.handler.obtainMessage();

        try {
            // 读取远程数据
            String result = HttpHelper.get("http://jobs.example/mobile/personal/comment/eval.json",
                    params, activity.context);
            if (result.equals("0") || result.equals("")) {
                message.what = 3;
                message.obj = activity.getString(2131427434);
                // This return still runs the finally block, so the what-3 message is delivered.
                return;
            }
            JSONObject json = new JSONObject(result);
            if (json.getString("status").equals("0")) {// 正确返回

                    message.what = 0;
                    message.obj = "发表评价成功";

            } else {
                message.what = 1;
                message.obj = json.getString("error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 2;
            message.obj = activity.getString(2131427421);
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
            message.obj = activity.getString(2131427421);
        } finally {
            activity.handler.sendMessage(message);
        }
    }
}
