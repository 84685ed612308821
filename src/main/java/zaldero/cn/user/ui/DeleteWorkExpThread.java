/*
 * Deletes one work-experience entry on the server by id, on a background thread. On success it
 * removes the entry from the activity's items list before sending code 6 to dataHandler. Failures
 * go out as codes 1, 2 or 3, which WorkExperienceUiHandler turns into toasts.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

/**
 * 删除工作经验线程
 */
class DeleteWorkExpThread extends Thread {
    final WorkExperienceActivity activity;
    private final int position;

    DeleteWorkExpThread(WorkExperienceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        Message msg = new Message();

        Map<String, String> parameter = new HashMap<String, String>();
        // The entry's name field holds its server id, which LoadWorkExpTask stores there, so it is
        // sent as "id".
        parameter.put("id", new StringBuilder(String.valueOf(activity.items.get(this.position).getName())).toString());

        String result = HttpHelper.get("http://api.service.example/mobile/personal/workexp/del",
                parameter, activity.context);

        if (result.equals("0") || result.equals("")) {
            this.activity.dataHandler.sendEmptyMessage(3);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                msg.what = 6;
                msg.obj = "删除成功";
                // The list is changed here on the worker thread, but the adapter is refreshed only
                // when the handler processes code 6. Position must still point at the same entry
                // when this runs.
                this.activity.items.remove(this.position);
            } else {
                msg.what = 1;
                msg.obj = jsonObject.getString("error");
            }
        } catch (JSONException ex) {
            msg.what = 2;
            msg.obj = this.activity
                    .getString(R.string.connect_request_parse_exception);
            ex.printStackTrace();
        } finally {
            this.activity.dataHandler.sendMessage(msg);
        }
    }
}
