/*
 * Sends the edited job intention to the server on a worker thread: location, function, industry
 * and expected salary. The outcome goes to the activity's handler. Success is code 4, not 0, so
 * PostGoalHandler shows the text and finishes the screen instead of refilling the form. 1 carries
 * the server's error and -1 a "0" reply. 3 means a JSON parse error and 2 any other exception.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PostGoalSaveThread extends Thread {

    PostGoalSaveThread(PostGoalActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String result;
        Message msg = activity.handler.obtainMessage();
        try {
            Map params = new HashMap();
            params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
            // The picker views keep their selected values in their tags; a view without a tag
            // sends an empty string.
            params.put("locationValue", activity.locationView.getTag()==null?"":activity.locationView.getTag().toString());
            params.put("functionValue", activity.functionView.getTag()==null?"":activity.functionView.getTag().toString());
            params.put("industry1", activity.industryView.getTag()==null?"":activity.industryView.getTag().toString());
            // The salary text is trimmed, so " 8000 " is sent as "8000".
            params.put("expectedSalary", activity.salaryView.getText().toString().trim());
            result = HttpHelper.get("http://api.app.example/mobile/personal/userInfo/jobintension/edit.do", params, activity);
            // An exact "0" reply means no response; anything else, an empty string included, is
            // parsed as JSON.
            if(!result.equals("0")){
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("status");
                if(status.equals("0")){
                    msg.what=4;
                    msg.obj="修改成功";
                }else{
                    msg.what=1;
                    msg.obj=jo.getString("error");
                }
            }else{
                msg.what=-1;
                msg.obj = activity.getString(0x7f0b006a);
            }
            // The return still passes through finally, which sends the message prepared above.
            return;
        }catch (JSONException e) {
            e.printStackTrace();
            msg.what = 3;
            // The message text comes from a string resource.
            msg.obj = activity.getString(0x7f0b005d);
            return;
        }catch (Exception ex) {
            ex.printStackTrace();
            msg.what = 2;
            msg.obj = "数据异常";
            return;
        } finally {
            // One message per run is sent from here, after any catch has filled in what and obj.
            activity.handler.sendMessage(msg);
        }
    }

    final PostGoalActivity activity;
}
