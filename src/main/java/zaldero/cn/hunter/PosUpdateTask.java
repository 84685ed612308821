/*
 * Submits the edited position to the server on an AsyncTask. The background step reads every form
 * field of PosEditActivity into a parameter map and calls HttpHelper.get. Picker-backed fields
 * such as company, function, place, work years, ages, degree and language are sent from their view
 * tags, and typed fields are sent from their text. On the UI thread the result is checked: on
 * success the activity broadcasts the update and finishes, otherwise a message is shown.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PosUpdateTask extends AsyncTask
{
  final PosEditActivity activity;

  PosUpdateTask(PosEditActivity activity)
  {
    this.activity = activity;
  }

  protected String requestPosUpdate(Void[] paramArrayOfVoid)
  {
    Map params;
    String result = null;
    try {
      params = new HashMap();
      params.put("id", this.activity.jobId);
      params.put("userId", PrefsHelper.getSettingValue(this.activity.context, 2));
      // A view whose tag was never set makes toString throw here; the catch below turns that into
      // a null result and the generic failure message.
      params.put("customerId", this.activity.companyText.getTag().toString());
      params.put("positionName", this.activity.positionNameInput.getText().toString());
      params.put("functionId", this.activity.functionText.getTag().toString());
      params.put("dept", this.activity.deptInput.getText().toString());
      params.put("report", this.activity.reportToInput.getText().toString());
      params.put("subordinates", this.activity.subordinatesInput.getText().toString());
      params.put("jobPlaceId", this.activity.jobPlaceText.getTag().toString());
      params.put("num", this.activity.headcountInput.getText().toString());
      // begDate comes from DateUtils.getCurrentDate, while endDate is the text that
      // DateConfirmListener wrote into dateText.
      params.put("begDate", DateUtils.getCurrentDate());
      params.put("endDate", this.activity.dateText.getText().toString());
      params.put("responsabilities", this.activity.responsibilitiesInput.getText().toString());
      String qualification = this.activity.qualificationsInput.getText().toString();
      // Both ASCII and full-width semicolons become commas, so "a;b；c" is sent as "a,b,c"; text
      // with neither character is sent unchanged.
      qualification = this.activity.qualificationsInput.getText().toString().contains(";") || this.activity.qualificationsInput.getText().toString().contains("；") ? this.activity.qualificationsInput.getText().toString().replaceAll(";", ",").replaceAll("；", ",") : qualification;

      params.put("qualifications", qualification);
      // An empty minimum salary is sent as "0", while the maximum is sent as typed, even when it
      // is empty.
      if (this.activity.minSalaryInput.getText().toString().equals(""))
        params.put("salary1", "0");
      else {
        params.put("salary1", this.activity.minSalaryInput.getText().toString());
      }
      params.put("salary2", this.activity.maxSalaryInput.getText().toString());

      params.put("salaryInfo", this.activity.salaryInfoView.getText().toString());
      params.put("socialSecurity", this.activity.socialSecurityView.getText().toString());

      params.put("liveInfo", this.activity.liveInfoView.getText().toString());

      // StandardCheckListener and OtherCheckListener build this buffer. Without the standard entry
      // it starts with ",其他", so the first comma is dropped and the value is sent as "其他";
      // "国家标准,其他" goes through unchanged. The result is also kept on activity.holiday.
      if (this.activity.textBuffer.toString().startsWith(","))
      {
        this.activity.holiday = this.activity.textBuffer.toString().replaceFirst(",", "");
      }
      else this.activity.holiday = this.activity.textBuffer.toString();
      params.put("holiday", this.activity.holiday);
      params.put("workYear1", this.activity.minWorkYearText.getTag().toString());
      params.put("workYear2", this.activity.maxWorkYearText.getTag().toString());
      params.put("age1", this.activity.minAgeText.getTag().toString());
      params.put("age2", this.activity.maxAgeText.getTag().toString());

      params.put("degreeId", this.activity.degreeText.getTag().toString());
      params.put("fullTimeFlag", new StringBuilder(String.valueOf(this.activity.fullTimeFlag)).toString());
      params.put("major", this.activity.majorInput.getText().toString());
      params.put("language", this.activity.languageText.getTag().toString());

      params.put("others", this.activity.othersInput.getText().toString());

      result = HttpHelper.get("http://v.jobsite.example/mobile/hunter/position/update", params, this.activity.context);
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }

  protected void handleUpdateResult(String result)
  {
    this.activity.hideLoading();
    // Null covers any exception in the background step; empty or "0" bodies get the same resource
    // message.
    if ((result == null) || (result.equals("")) || (result.equals("0"))) {
      this.activity.showMessage(this.activity.getString(2131427434));
    } else try {
      JSONObject jsonObject = new JSONObject(result);
      // Only status "0" counts as success. sendUpdateBroadcast runs before finish, so the
      // broadcast goes out while the activity is still open.
      if (jsonObject.getString("status").equals("0")) {
        this.activity.showMessage("修改职位成功");
        this.activity.sendUpdateBroadcast();
        this.activity.finish();
      } else {
        this.activity.showMessage(jsonObject.getString("error"));
      }
    }
    catch (JSONException e)
    {
      this.activity.showMessage(this.activity.getString(2131427421));
      e.printStackTrace();
    }
  }

  protected Object doInBackground(Object[] paramArrayOfParams)
  {
    return requestPosUpdate(null);
  }

  protected void onPostExecute(Object paramObject)
  {
    handleUpdateResult((String)paramObject);
  }

  protected void onPreExecute()
  {
    this.activity.showLoading("修改中..");
  }
}
