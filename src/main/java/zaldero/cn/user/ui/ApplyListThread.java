/*
 * Fetches one page of the user's job applications from the server on a worker thread and sends the
 * outcome to the given Handler. The result is either a list of PersonalInfo rows or an error text.
 * On success, what carries the total count and obj carries the list. It is 0 when the server's
 * data is null and -1 for any failure. arg1 carries the request type on every message sent, so the
 * receiver can tell which request is answering. The activity's loading flag is raised before the
 * request. The activity's lastPosition and prevPosition are updated from the reply.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApplyListThread extends Thread {
    private final int type;
    private final Handler handler;
    private final int pageNo;

    ApplyListThread(ApplyActivity activity, int type, Handler handler, int pageNo) {
        this.activity = activity;
        // Raised in the constructor as well as in run, so the flag is already set between creating
        // the thread and its start.
        activity.loading = true;
        this.type = type;
        this.handler = handler;
        this.pageNo = pageNo;
    }

    public void run() {
        activity.loading = true;
        switch (type) {
            case 2: // '\002'
                break;

            case 3: // '\003'
                break;
            default:
                break;
        }
        Message msg = handler.obtainMessage();
        ArrayList data = new ArrayList();
        Map params = new HashMap();
        params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
        // Pages are requested 10 rows at a time; pageNo is sent as the decimal text of the int.
        params.put("pageNo", (new StringBuilder(String.valueOf(pageNo))).toString());
        params.put("pageSize", "10");
        String result = HttpHelper.get("http://api.app.example/mobile/personal/job/apply", params, activity.context);
        // A reply of "0" or an empty string counts as no response and takes the else branch with
        // what = -1 and a string-resource message.
        if (!result.equals("0") && !result.equals("")) {
            try {
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("status");
                if (status.equals("0")) {
                    // totalSize is kept as the overall count, and prevPosition gets
                    // EmojiUtils.ceilDivide of it by the page size 10.
                    activity.lastPosition = jo.getInt("totalSize");
                    activity.prevPosition = EmojiUtils.ceilDivide(activity.lastPosition, 10);
                    // org.json returns the text "null" for a JSON null, so this literal check
                    // separates "no rows" from a real array.
                    if (!jo.getString("data").equals("null")) {
                        JSONArray jsonArray = jo.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // PersonalInfo is reused as a row carrier. positionName goes into
                            // hometown, the formatted createDate into marital, jobPlaceName into
                            // religion and companyName into politics. positionId goes into
                            // birthplace and hunterId into skill, both as text, and replyState
                            // goes into height.
                            PersonalInfo info = new PersonalInfo();
                            // positionName and companyName are copied only when not JSON null, so
                            // otherwise those fields keep PersonalInfo's defaults.
                            if (!item.getString("positionName").equals("null")) {
                                info.setHometown(item.getString("positionName"));
                            }
                            info.setMarital(DateUtils.formatDate(item.getString("createDate")));
                            info.setReligion(item.getString("jobPlaceName"));
                            if (!item.getString("companyName").equals("null")) {
                                info.setPolitics(item.getString("companyName"));
                            }
                            info.setBirthplace((new StringBuilder(String.valueOf(item.getInt("positionId")))).toString());
                            info.setSkill((new StringBuilder(String.valueOf(item.getInt("hunterId")))).toString());
                            info.setHeight(item.getInt("replyState"));

                            data.add(info);
                        }

                        // what is set to the total count here, so a reply whose totalSize is 0
                        // gives the same what as the null-data branch.
                        msg.what = activity.lastPosition;
                        msg.obj = data;
                    } else {
                        msg.what = 0;
                        msg.obj = data;
                    }
                } else {
                    msg.what = -1;
                    msg.obj = jo.getString("error");
                }
            } catch (JSONException e) {
                // A parse failure partway through the loop drops the rows already built; obj
                // becomes a string-resource text instead.
                msg.what = -1;
                msg.obj = activity.getString(0x7f0b005d);
                e.printStackTrace();
            } finally {
                // In finally, so exactly one message is sent on the parse path even when a
                // JSONException was caught.
                msg.arg1 = type;
                handler.sendMessage(msg);
            }
        } else {
            msg.what = -1;
            msg.arg1 = type;
            msg.obj = activity.getString(0x7f0b006a);
            handler.sendMessage(msg);
        }
    }

    final ApplyActivity activity;
}
