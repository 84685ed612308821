/*
 * Loads one hunter's profile and job list from the hunter endpoint on a background thread. The raw
 * profile JSON goes to activity.handler as what 0. The job list goes to the handler passed in,
 * with what set to the number of jobs, 0 when there are none or -1 on any failure, and arg1
 * carrying the load type. Each job becomes a PersonalInfo whose hometown, religion and language
 * fields hold title, place and salary range, which WhoSeeMeAdapter displays. The activity's
 * loading flag is set true both in the constructor and at the start of run.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.http.HttpHelper;

/**
 * 获取猎头信息及其职位列表
 */
class FetchWhoSeeMeThread extends Thread {

    final WhoSeeMeDetailActivity activity;
    // 加载类型, 通过 arg1 回传
    private final int type;
    
    private final Handler handler;

    FetchWhoSeeMeThread(WhoSeeMeDetailActivity activity, int type,
            Handler handler) {
        this.activity = activity;
        // Setting the flag in the constructor makes it true as soon as the thread object is
        // created, before it is started.
        activity.loading = true;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.loading = true;
        if (type == 2) {
        } else if (type == 3)
        {
        }

        // obtainMessage ties msg to the given handler; activity.handler receives a separate
        // message.
        Message msg = handler.obtainMessage();

        List<PersonalInfo> whoSeeMes = new ArrayList<PersonalInfo>();
       
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("userId", activity.hunterId);
        String result = HttpHelper.get("http://api.service.example/hunter",
                parameter, activity.context);
        // "0" or "" means the request failed. The -1 message is sent here directly because this
        // return comes before the try, so the finally block does not run.
        if (result.equals("0") || result.equals("")) {
            msg.what = -1;
            msg.arg1 = type;
            msg.obj = "请求连接失败";
            handler.sendMessage(msg);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                JSONObject personal = jsonObject.getJSONObject("data");

                // The profile is sent before the job list is parsed, so it reaches the activity
                // even if a later job entry fails to parse.
                Message msg2 = new Message();
                msg2.what = 0;
                msg2.obj = personal;
                activity.handler.sendMessage(msg2);
                // A JSON null postList reads back as the string "null", and this check keeps
                // getJSONArray from being called on it.
                if (!personal.getString("postList").equals("null")) {
                  JSONArray postList = personal.getJSONArray("postList");
                  
                  for (int i = 0; i < postList.length(); i++) {
                      JSONObject position = postList.getJSONObject(i);
                      PersonalInfo userInfo = new PersonalInfo();
                      userInfo.setHometown(position.getString("positionName")); // 职位名称
                      userInfo.setReligion(position.getString("jobPlaceName"));
                      userInfo.setBirthplace(position.getInt("id")+"");
                        userInfo.setSkill(position.getInt("userId")+"");
                        // Salary becomes a range string, e.g. salary1 30 and salary2 50 give
                        // "30-50万/年".
                        userInfo.setLanguage(position.getInt("salary1")+"-"+position.getInt("salary2")+"万/年");
                      whoSeeMes.add(userInfo);
                  }
                  // what carries the job count, so 0 means an empty list on both branches, and -1
                  // is left for errors.
                  msg.what = whoSeeMes.size();
                  msg.obj = whoSeeMes;
                } else
                {
                    msg.what = 0;
                    msg.obj = whoSeeMes;
                }
                   
            } else {
                msg.what = -1;
                msg.obj = jsonObject.getString("error");
            }
        } catch (JSONException ex) {
            msg.what = -1;
            msg.obj = activity.getString(R.string.connect_request_parse_exception);
            ex.printStackTrace();
        } finally {
            // arg1 is set in finally, so every parsed or failed reply reports which load type it
            // answers.
            msg.arg1 = type;
            handler.sendMessage(msg);
        }

    }
}
