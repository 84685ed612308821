/*
 * Saves the current work status on a worker thread. It sends work state, salary, salary months,
 * bonus and the salaryFlag checkbox value to the server. On success it sends code -1 with no obj,
 * which PresentStatuHandler treats as saved and closes the screen. 1 carries the server's error, 2
 * a parse-error resource string, and 3 (empty message) a missing response.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PresentStatuSaveThread extends Thread {

    PresentStatuSaveThread(PresentStatuActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Map params = new HashMap();
        params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
        // workStateView must carry a tag; unlike the text fields, a null tag makes toString throw
        // here.
        params.put("workState", activity.workStateView.getTag().toString());
        params.put("salary", activity.salaryView.getText().toString());
        params.put("salaryMonth", activity.salaryMonthView.getText().toString());
        params.put("bonus", activity.bonusView.getText().toString());
        // salaryFlag is 0 or 1, as set by SalaryFlagCheckListener, and is sent as "0" or "1".
        params.put("salaryFlag", activity.salaryFlag+"");
        String result = HttpHelper.get("http://api.app.example/mobile/personal/userInfo/currentstatus/edit.do", params, activity.context);
        Message msg = new Message();
        // An empty reply or "0" sends only the empty code-3 message; the prepared msg is not used.
        if(result.equals("0")||result.equals("")){
            activity.handler.sendEmptyMessage(3);
        }else{
            try{
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("status");
                if(status.equals("0")){
                    // Success leaves obj null, which is fine because PresentStatuHandler's -1 case
                    // does not read msg.obj.
                    msg.what=-1;
                }else{
                    msg.what = 1;
                    msg.obj = jo.getString("error");
                }
            }catch (JSONException e) {
                msg.what = 2;
                msg.obj = activity.getString(0x7f0b005d);
                e.printStackTrace();
            } finally{
                activity.handler.sendMessage(msg);
            }
        }
        
        return;
    }

    final PresentStatuActivity activity;
}
