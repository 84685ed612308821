/*
 * Fetches the user's personal profile for BasicInfoActivity. The progress dialog shows first, the
 * GET with the stored user id runs in the background, and the reply is parsed on the main thread
 * to fill the form's edits, texts and tags. Coded fields such as sex, marriage, residence and
 * overseas experience keep their raw code in the view tag next to the label text.
 * SaveBasicInfoTask later reads those tags back when submitting. Any exception in the background
 * leaves result null, which is reported as a failed connection.
 */
package zaldero.cn.user.ui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

/**
 * 异步加载基本信息任务
 */
class LoadBasicInfoTask extends AsyncTask<Void, Void, String> {
    
    final BasicInfoActivity activity;

    LoadBasicInfoTask(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        // Catching every exception here turns a network fault into a null result instead of an
        // error on the worker thread.
        try {
            Map<String, String> parameter = new HashMap<String, String>();

            String userId = PrefsHelper.getSettingValue(this.activity.context, 2);
            parameter.put("userId", userId);
            String url = "http://api.service.example/mobile/personal";
            result = HttpHelper.get(url, parameter, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress("获取中..");
    }

    @Override
    protected void onPostExecute(String result) {
        activity.hideProgress();
        try {
            // Only null and "0" are reported as a connection failure. An empty string goes on to
            // the JSON parser and ends in the parse-error toast.
            if (result == null || result.equals("0")) {
                activity.showToast(activity.getString(R.string.connect_request_failed));
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                JSONObject personal = jsonObject.getJSONObject("data");
                // 未设置基本信息时不填充
                if (!personal.getString("userName").equals("null")) {
                    activity.nameEdit
                            .setText(personal.getString("userName").equals(
                                    "null") ? "" : personal
                                    .getString("userName"));
                    // A sex value of "0" shows 男, and every other value, including "null", shows
                    // 女; the raw code is kept in the tag.
                    activity.genderText
                            .setText(personal.getString("sex").equals("0") ? "男"
                                    : "女");
                    activity.genderText.setTag(personal.getString("sex"));
                    // genderValue receives the birth year, defaulting to "2000", and birthValue
                    // the month, defaulting to "05". Together they display as e.g. "2000-05".
                    activity.genderValue = personal.getString("birthYear")
                            .equals("null") ? "2000" : personal
                            .getString("birthYear");
                    activity.birthValue = personal.getString("birthMonth")
                            .equals("null") ? "05" : personal
                            .getString("birthMonth");
                    // SaveBasicInfoTask splits this year-month text back into the year (first four
                    // characters) and the month (from index 5).
                    activity.birthText.setText(activity.genderValue + "-"
                            + activity.birthValue);
                    activity.maritalText.setText(personal.getString(
                            "marriageLabel").equals("null") ? "" : personal
                            .getString("marriageLabel"));
                    activity.maritalText.setTag(personal.getString("marriage"));
                    activity.residenceText
                            .setText(personal.getString("livingLocationLabel")
                                    .equals("null") ? "" : personal
                                    .getString("livingLocationLabel"));
                    activity.residenceText.setTag(personal
                            .getString("livingLocation"));
                    // educationText shows beginWorkYear, and SaveBasicInfoTask sends its text back
                    // under that same key.
                    activity.educationText.setText(personal.getString(
                            "beginWorkYear").equals("null") ? "" : personal
                            .getString("beginWorkYear"));
                    // An overseaExp of "0" shows 无, anything else shows 有, and the raw value goes
                    // in the tag.
                    activity.overseasText
                            .setText(personal.getString("overseaExp").equals(
                                    "0") ? "无" : "有");
                    activity.overseasText.setTag(personal
                            .getString("overseaExp"));
                    activity.phoneEdit.setText(personal.getString("mobile")
                            .equals("null") ? "" : personal.getString("mobile"));
                    activity.emailEdit.setText(personal.getString("email")
                            .equals("null") ? "" : personal.getString("email"));
                }
            } else {
                // A non-zero status shows the server's error text.
                activity.showToast(jsonObject.getString("error"));
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            activity.showToast(activity
                    .getString(R.string.connect_request_parse_exception));
        }
    }
}
