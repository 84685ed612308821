/*
 * Posts the edited company name for the activity's customer id to the server, and closes the
 * screen when the update succeeds. onPreExecute shows a loading view. doInBackground sends the
 * form POST off the UI thread and returns the raw reply, or null if an exception was caught.
 * onPostExecute hides the loading view, then reads the reply on the UI thread.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

class CompanyUpdateTask extends AsyncTask {
    final EditCCActivity activity;

    CompanyUpdateTask(EditCCActivity activity){
        this.activity = activity;
    }

    /**
     * Any exception is printed and turns into a null reply, which handleUpdateResult reports as a
     * network error.
     */
    protected String requestUpdate(Void... params) {
        String response = null;
        try {
            List<NameValuePair> formParams = new ArrayList();
            formParams.add(new BasicNameValuePair("id", this.activity.customerId));
            formParams.add(new BasicNameValuePair("company", this.activity.companyNameEdit.getText().toString().trim()));
            response = HttpHelper.postForm("http://api.recruit.example/mobile/hunter/lTCompany/update", formParams, this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    protected void handleUpdateResult(String result) {
        this.activity.hideLoading();
        Intent data = this.activity.getIntent();
        try {
            // A null or "0" reply counts as a network failure. Any other reply must be JSON with a
            // status field, or the catch shows a data error toast.
            if (result != null && !result.equals("0")) {
                JSONObject obj = new JSONObject(result);
                // Status "0" means success. Any other status shows the server's error text and
                // keeps the screen open.
                if (obj.getString("status").equals("0")) {
                    // Result code 100, sent with the activity's own launch intent, tells the
                    // calling screen that the update went through.
                    this.activity.setResult(100, data);
                    this.activity.finish();
                    return;
                }
                this.activity.showToast(obj.getString("error"));
                return;
            }
            this.activity.showToast(this.activity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast(this.activity.getString(R.string.data_error));
        }
    }

    @Override
    protected void onPreExecute() {
        this.activity.showLoading("");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestUpdate();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUpdateResult((String) result);
    }
}
