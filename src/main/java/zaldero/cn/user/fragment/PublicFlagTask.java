/*
 * Sends a comment's new public flag to the server and reloads the comment list when the update
 * succeeds. onPreExecute shows a loading indicator, doInBackground makes the request off the main
 * thread, and onPostExecute hides the indicator and shows a toast with the outcome.
 */
package zaldero.cn.user.fragment;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

class PublicFlagTask extends AsyncTask {
    final CommentActionListener parent;

    PublicFlagTask(CommentActionListener parent) {
        this.parent = parent;
    }

    /**
     * param holds the comment id and then the flag, in the order DialogConfirmListener builds it.
     * Any exception is printed and yields null, which handleResult reports as a service error.
     */
    protected String requestPublicFlag(String[] param) {
        String id = param[0];
        String flag = param[1];
        String result = null;
        try {
            Map params = new HashMap();
            params.put("id", id);
            params.put("publicFlag", flag);
            params.put("userId", ( PrefsHelper.getSettingValue(this.parent.adapter.fragment.context, 2)));
            result = HttpHelper.get("http://api.example/mobile/personal/comment/public.json", params, this.parent.adapter.fragment.context);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleResult(String response) {
        parent.adapter.fragment.dismissLoading();
        if ((response == null) || (response.equals("0")) || (response.equals("")))
            parent.adapter.fragment.showToast(parent.adapter.fragment.getString(R.string.msg_service_error));
        else
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("status").equals("0")) {
                    parent.adapter.fragment.showToast("操作成功");
                    // Success restarts from page 1 with message type 2, so the list is replaced
                    // rather than appended, just as after a pull refresh.
                    parent.adapter.fragment.pageNo = 1;
                    parent.adapter.fragment.loadComments(1, parent.adapter.fragment.handler, 2);
                } else {
                    parent.adapter.fragment.showToast(json.getString("error"));
                }
            } catch (JSONException e) {
                parent.adapter.fragment.showToast(parent.adapter.fragment.getString(R.string.msg_jsonexception));
                e.printStackTrace();
            }
    }

    protected Object doInBackground(Object[] param) {
        // The String[] passed to execute arrives as this array, so the cast holds.
        return requestPublicFlag((String[]) param);
    }

    protected void onPostExecute(Object param) {
        handleResult((String) param);
    }

    protected void onPreExecute() {
        parent.adapter.fragment.showLoading("请稍后..");
    }
}
