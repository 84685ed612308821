/*
 * Fetches the service list (state "0") on a worker thread and sends one message to the activity's
 * handler. Code 0 carries the parsed list of ServiceItem rows. Codes 1 to 3 carry a text: the
 * server's error or a generic failure for 1, a parse error for 2 and no response for 3.
 * MyServiceHandler replaces the item list on 0 and shows the text otherwise.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceListThread extends Thread {

    ServiceListThread(MyServiceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message msg;
        msg = activity.handler.obtainMessage();
        try {
            Map params = new HashMap();
            ArrayList sItems = new ArrayList();
            params.put("state", "0");
            String result = HttpHelper.get("http://api.app.example/vipService/getList", params, activity.context);
            // "0" or an empty reply means no response; the return below still reaches finally,
            // which sends code 3.
            if (result.equals("0") || result.equals("")) {
                msg.what = 3;
                msg.obj = activity.getString(0x7f0b006a);
                return;
            } else {
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("status");
                // Status "0" with a data field of JSON null, read by org.json as the text "null",
                // falls to the else branch.
                if (status.equals("0") && !jo.getString("data").equals("null")) {
                    JSONArray jsonArray = jo.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        ServiceItem sItem = new ServiceItem(activity);
                        sItem.id = item.getString("id");
                        sItem.name = item.getString("name");
                        sItems.add(sItem);
                    }

                    msg.what = 0;
                    msg.obj = sItems;
                    return;
                } else {
                    msg.what = 1;
                    // If the reply has no error key, getString throws and the JSONException branch
                    // sends code 2 instead.
                    msg.obj = jo.getString("error");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 2;
            msg.obj = activity.getString(0x7f0b005d);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any other exception is reported as code 1 with a short failure text.
            msg.what = 1;
            msg.obj = "失败";
            return;
        } finally {
            // Every return above ends here, so each run sends exactly one message.
            activity.handler.sendMessage(msg);
        }
    }

    final MyServiceActivity activity;
}
