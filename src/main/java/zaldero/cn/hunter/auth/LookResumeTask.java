/*
 * Fetches the hunter's score and free-view count off the main thread and writes them into
 * ProfileFragment. doInBackground returns the raw reply, or null if the request threw.
 * onPostExecute then runs on the main thread, where applyLookResume parses the reply and updates
 * both the text views and the fragment's score and freeLookCount fields. onClick and
 * buildShareText read those fields.
 */
package zaldero.cn.hunter.auth;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LookResumeTask extends AsyncTask<Void, Void, String> {
    final ProfileFragment fragment;

    LookResumeTask(ProfileFragment senderReference) {
        fragment = senderReference;
    }

    /**
     * Exceptions are logged and yield null, which applyLookResume skips.
     */
    protected String fetchLookResume(Void... params) {
        String result = null;
        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("userId", PrefsHelper.getSettingValue(
                    fragment.getActivity(), 2));
            result = HttpHelper
                    .get("http://v.jobsite.example/mobile/hunter/lookResumeLink"
                            , data, fragment.getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchLookResume(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applyLookResume(result);
    }

    protected void applyLookResume(String result) {
        try {
            // A null or "0" reply leaves the views and fields unchanged.
            if (result != null && !result.equals("0")) { // 网络错误
                JSONObject jsonObj = new JSONObject(result);
                JSONObject dataObj = jsonObj.getJSONObject("data");

                fragment.score = dataObj.getString("score");

                fragment.scoreText.setText(dataObj.getString("score"));
                fragment.freeLookText.setText(dataObj.getString("freeLook"));

                // freeLookText shows the raw value, but freeLookCount maps the string "null" to
                // "0". For example, freeLook "null" is displayed as "null" but counts as "0" in
                // the share text.
                fragment.freeLookCount = dataObj.getString("freeLook").equals(
                        "null") ? "0" : dataObj.getString("freeLook");
            }
        } catch (JSONException e) {
            // Values set before a parse failure keep their new contents; for example, score may
            // already be updated when freeLook is missing.
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
