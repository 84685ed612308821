/*
 * Fetches the user's score in the background and shows it in the activity's tip text.
 * doInBackground sends the GET and returns the raw reply, or null if an exception was caught.
 * onPostExecute reads the reply on the UI thread, then builds the tip from the balance hint, the
 * score and the download hint, or shows a failure toast.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

class LoadScoreTask extends AsyncTask {
    final LookContactActivity activity;

    LoadScoreTask(LookContactActivity activity){
        this.activity = activity;
    }

    /**
     * Any exception is printed and yields null, which showScore treats as a failed fetch.
     */
    protected String requestScore(Void... params) {
        String response = null;
        try {
            Map<String, String> requestParams = new HashMap();
            requestParams.put("userId", PrefsHelper.getSettingValue(this.activity.getApplicationContext(), 2));
            response = HttpHelper.get("http://api.recruit.example/mobile/hunter/loadHunterScore.do", requestParams, this.activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void showScore(String response) {
        try {
            // A null reply (the request threw) and a "0" reply are both reported as a failed
            // fetch.
            if (response == null || response.equals("0")) {
                this.activity.showToast("获取积分失败");
                return;
            }
            JSONObject responseObj = new JSONObject(response);
            // A status other than "0" and a literal "null" data field both count as failure.
            if (!responseObj.getString("status").equals("0")) {
                this.activity.showToast("获取积分失败");
            } else if (responseObj.getString("data").equals("null")) {
                this.activity.showToast("获取积分失败");
            } else {
                // A score of "120" yields balanceHint + "120" + downloadHint.
                this.activity.tipText.setText(this.activity.balanceHint + responseObj.getJSONObject("data").getString("score") + this.activity.downloadHint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast("数据解析异常");
        } catch (Exception e) {
            // Any other exception shows a generic error toast.
            this.activity.showToast("程序错误");
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestScore((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showScore((String) result);
    }
}
