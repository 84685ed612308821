/*
 * Fetches the user's self-assessment and shows it in EvaluateSelfActivity. onPreExecute shows a
 * loading indicator, and doInBackground sends a GET request with the stored user id. onPostExecute
 * then hides the indicator on the UI thread and either fills contentEdit or shows a toast.
 */
package zaldero.cn.user.ui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

// 获取个人自评
// 此类负责从服务端捞取个人自评
class EvaluateSelfLoadTask extends AsyncTask<Void, Void, String> {

    final EvaluateSelfActivity activity;

    EvaluateSelfLoadTask(final EvaluateSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String retVal = null;

        try {
            Map<String, String> selfParams = new HashMap<String, String>();// 参数
            selfParams.put("userId", PrefsHelper.getSettingValue(activity.context, 2)); // 用户id

            // 读取远程数据
            retVal = HttpHelper.get("http://jobs.example/mobile/personal", selfParams,
                    activity.context);

        } catch (Exception e) {
            // Any failure is only printed, and null is handed on to onPostExecute.
            e.printStackTrace();
        }

        return retVal;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.hideLoading();
        // A reply of "0" or an empty string counts as no usable response and ends with a toast
        // before any JSON parsing.
        if (result.equals("0") || result.equals("")) {
            activity.showToast(activity.getString(2131427434));
            return;
        }
        // 接收JSON对象
        JSONObject json = null;

        try {
            json = new JSONObject(result);

            // 获取状态
            if (json.getString("status").equals("0")) {// 正确返回

                // getString returns the text "null" for a JSON null, so that text is skipped and
                // the edit field keeps its current content.
                if (!json.getJSONObject("data").getString("selfAssessment").equals("null"))
                    activity.contentEdit.setText(json.getJSONObject("data").getString("selfAssessment"));
            } else {
                activity.showToast(json.getString("error"));
            }

        } catch (JSONException e) {
            activity.showToast(activity.getString(2131427421));
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading("加载中..");
    }
}
