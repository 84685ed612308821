/*
 * Collects BasicInfoActivity's form values, using view tags for coded fields and view text for the
 * rest. It submits them with the stored user id as a GET to the base-info edit endpoint. On status
 * 0 it stores the new name locally and closes the activity. Other replies show the server error, a
 * connection failure or a parse failure toast.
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
 * 保存个人基本信息
 */
class SaveBasicInfoTask extends AsyncTask<Void, Void, String> {

    final BasicInfoActivity activity;

    SaveBasicInfoTask(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            Map<String, String> parameter = new HashMap<String, String>();
            String userId = PrefsHelper.getSettingValue(this.activity.context, 2);
            parameter.put("userId", userId);
            parameter.put("userName", activity.nameEdit.getText().toString());
            // Fields with no tag fall back to defaults: sex "1", and marriage, livingLocation and
            // overseaExp "0".
            parameter.put("sex", activity.genderText.getTag() == null ? "1"
                    : activity.genderText.getTag().toString());
            // birthText must have the form "YYYY-MM" set by LoadBasicInfoTask, e.g. "2000-05"
            // gives year "2000" and month "05". A text shorter than four characters throws, and
            // the catch turns that into a null result and a failure toast.
            String year = activity.birthText.getText().toString()
                    .substring(0, 4);
            String month = activity.birthText.getText().toString().substring(5);
            parameter.put("birthYear", year);
            parameter.put("birthMonth", month);

            parameter.put(
                    "marriage",
                    activity.maritalText.getTag() == null ? "0"
                            : activity.maritalText.getTag().toString());
            parameter.put("livingLocation", activity.residenceText.getTag() == null ? "0" : activity.residenceText
                    .getTag().toString());

            parameter.put(
                    "beginWorkYear",
                    activity.educationText.getText().toString());
            parameter.put("overseaExp", activity.overseasText.getTag() == null ? "0" : activity.overseasText.getTag()
                    .toString());

            parameter.put("mobile",
                    activity.phoneEdit.getText().toString());
            // Only the email is trimmed; the other text values are sent as typed.
            parameter.put("email",
                    activity.emailEdit.getText().toString().trim());

            result = HttpHelper.get("http://api.service.example/mobile/personal/userInfo/baseInfo/edit.do",
                    parameter, activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress("提交中..");
    }

    @Override
    protected void onPostExecute(String result) {
        activity.hideProgress();
        try {
            // As in the load task, null or "0" is reported as a connection failure.
            if (result == null || result.equals("0")) {
                activity.showToast(activity.getString(R.string.connect_request_failed));
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                activity.showToast("修改成功");
                // Setting key 9 receives the saved name, so it stays available locally after the
                // screen closes.
                PrefsHelper.setSettingValue(activity.context, 9,
                        activity.nameEdit.getText().toString());
                activity.finish();
            } else {
                activity.showToast(jsonObject.getString("error"));
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            activity.showToast(activity
                    .getString(R.string.connect_request_parse_exception));
        }
    }
}
