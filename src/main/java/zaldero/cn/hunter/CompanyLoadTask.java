/*
 * Fetches the current user's companies on an AsyncTask and turns them into a picker. onPreExecute
 * shows a loading indicator and raises activity.companiesLoaded. doInBackground sends the user id
 * from PrefsHelper setting 2 through HttpHelper.get. onPostExecute passes the response string to
 * handleCompanies on the UI thread. That method fills the activity's parallel companyNames and
 * companyIds arrays, opens a PickerDialog bound to companyText, and then lowers companiesLoaded
 * again.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompanyLoadTask extends AsyncTask
{
  final PosEditActivity activity;

  CompanyLoadTask(PosEditActivity activity)
  {
    this.activity = activity;
  }

  protected String requestCompanies(Void[] params)
  {
    // This stays null when the request throws, and handleCompanies treats that the same as an
    // empty reply.
    String response = null;
    try {
      Map p = new HashMap();
      p.put("userId", PrefsHelper.getSettingValue(this.activity.context, 2));
      response = HttpHelper.get("http://v.jobsite.example/mobile/hunter/customer/selectCustomeByUserId", p, this.activity.context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  protected void handleCompanies(String data)
  {
    this.activity.hideLoading();
    // A null, empty or "0" body means the request produced nothing usable, so only the fixed
    // resource message is shown.
    if ((data == null) || (data.equals("0")) || (data.equals("")))
    {
      this.activity.showMessage(this.activity.getString(2131427434));
    }
    else
      try {
        JSONObject jsonObject = new JSONObject(data);
        // A status of "0" marks success; any other status shows the server's error text instead.
        if (jsonObject.getString("status").equals("0"))
        {
          if (jsonObject.getJSONArray("data").length() != 0)
          {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Both arrays are sized from the same data array and filled at the same index, so
            // companyIds[i] is always the id for companyNames[i].
            this.activity.companyNames = new String[jsonArray.length()];
            this.activity.companyIds = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject item = jsonArray.getJSONObject(i);
              this.activity.companyNames[i] = item.getString("companyName");
              this.activity.companyIds[i] = item.getString("id");
            }
            this.activity.pickerDialog = new PickerDialog(this.activity.context, 2131492895, this.activity.companyNames, this.activity.companyIds, "选择公司", this.activity.companyText);
            this.activity.pickerDialog.showCentered();
          } else {
            this.activity.companyText.setText("暂无公司信息");
          }
        }
        else this.activity.showMessage(jsonObject.getString("error"));

      }
      catch (JSONException e)
      {
        this.activity.showMessage(this.activity.getString(2131427421));
        e.printStackTrace();
      }
    // This runs after success, a server error and a parse failure alike, so the flag is true only
    // while a request is in flight.
    this.activity.companiesLoaded = false;
  }

  protected Object doInBackground(Object[] params)
  {
    return requestCompanies(null);
  }

  protected void onPostExecute(Object data)
  {
    handleCompanies((String)data);
  }

  protected void onPreExecute()
  {
    this.activity.showLoading("获取中..");
    this.activity.companiesLoaded = true;
  }
}
