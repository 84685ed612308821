/*
 * Sends a recommend request for the shown resume off the UI thread, then updates the activity's
 * unlock state on the UI thread. doInBackground delegates to requestRecommend, which builds the
 * query from the activity's user id and user info id, a hunter id read from PrefsHelper, and
 * action "3". onPostExecute passes the raw body to handleResult.
 */
package zaldero.cn.common;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendPosTask extends AsyncTask<Void, Void, String> {

    final PreviewResumeActivity activity;

    RecommendPosTask(PreviewResumeActivity activity) {
        this.activity = activity;
    }

    protected String requestRecommend(Void... params) {
        try {
            Map<String, String> urlParams = new HashMap<String, String>();
            urlParams.put("userId", activity.userId);
            // The hunter id comes from stored settings, not from the activity, so it is read fresh
            // on each request.
            String hunterId = PrefsHelper.getSettingValue(activity.context, 2);
            urlParams.put("hunterId", hunterId);
            urlParams.put("userInfoId", activity.userInfoId);
            urlParams.put("action", "3");
            String url = "http://app.example/mobile/hunter/recommendPos.ajax";
            return HttpHelper.get(url, urlParams, activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // Null marks a failed request, and handleResult ignores it.
            return null;
        }
    }

    protected void handleResult(String response) {
        try {
            // A null or "0" body leaves resumeUnlocked and both buttons exactly as they were.
            if (response != null && !response.equals("0")) {
                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("status");
                if (status.equals("0")) {
                    // On success the resume counts as unlocked, so both the unlock and the delete
                    // buttons are hidden.
                    activity.resumeUnlocked = true;
                    activity.unlockButton.setVisibility(View.GONE);
                    activity.deleteButton.setVisibility(View.GONE);
                    // profileJson is only set after FetchResumeThread succeeds. If the preview has
                    // not loaded yet, rebinding is skipped.
                    if (activity.profileJson != null) {
                        activity.bindContactInfo(activity.profileJson);
                        activity.bindWorkExperience(activity.profileJson);
                    }
                } else {
                    // Any other status puts the resume back to locked and shows both buttons
                    // again.
                    activity.resumeUnlocked = false;
                    activity.unlockButton.setVisibility(View.VISIBLE);
                    activity.deleteButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // Parse and other errors are only printed. Fields already changed before the throw
            // stay changed.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = requestRecommend(params);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

}
