/*
 * Collects the publish-position form on the activity, posts it in the background and reports the
 * result. onPreExecute shows progress, postPosition gathers every field into a parameter map and
 * posts it, and handlePublishResult hides progress, then either toasts success and closes the
 * activity or shows the server's error. Picker-backed fields send their view tag rather than their
 * visible text, so each of those views needs a tag before the task runs.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

//发布职位
class PublishPosTask extends AsyncTask<Void, Void, String>
{
    final PublishPosActivity activity;

    PublishPosTask(PublishPosActivity activity)
    {
        this.activity = activity;
    }

    protected void onPreExecute()
    {
        activity.showProgress("发布中..");
    }

    /**
     * Returns the raw reply, or null if anything throws while building or posting; e.g. a missing
     * tag on workplaceText makes toString throw, so no request is sent and the user later sees a
     * network error.
     */
    protected String postPosition(Void... params)
    {
        String status = null;
        try
        {
            Map<String, String> p = new HashMap();

            p.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
            //客户id
            p.put("customerId", activity.companyId);
            //职位名
            p.put("positionName", activity.positionNameEdit.getText().toString());
            //职位类别id
            p.put("functionId", activity.categoryText.getTag().toString());
            //所在部门
            p.put("dept", activity.departmentEdit.getText().toString());
            //汇报给
            p.put("report", activity.reportToEdit.getText().toString());
            //下属数量
            p.put("subordinates", activity.subordinateCountEdit.getText().toString());
            //工作地点id
            p.put("jobPlaceId", activity.workplaceText.getTag().toString());
            //招聘人数
            p.put("num", activity.recruitCountEdit.getText().toString());
            //开始时间
            p.put("begDate", DateUtils.getCurrentDate());
            //结束时间
            p.put("endDate", activity.deadlineText.getText().toString());
            //工作职责
            p.put("responsabilities", activity.dutyEdit.getText().toString());
            //职位资格
            String qualification = activity.qualificationEdit.getText().toString();
            //分号处理
            if(activity.qualificationEdit.getText().toString().contains(";") || activity.qualificationEdit.getText().toString().contains("；"))
            {
                // Both the half-width and full-width semicolon become commas; e.g. "a;b；c" is sent
                // as "a,b,c". Neither pattern has a regex meaning, so replaceAll matches them
                // literally.
                qualification = qualification.replaceAll(";", ",");
                qualification = qualification.replaceAll("；", ",");
            }
            p.put("qualifications", qualification);
            // An empty benefit field is sent as "0" rather than an empty string, while the salary
            // field below is sent as typed.
            if(activity.benefitEdit.getText().toString().equals(""))
                p.put("salary1", "0");
            else
                p.put("salary1", activity.benefitEdit.getText().toString());
            p.put("salary2", activity.salaryEdit.getText().toString());
            //薪资结构
            p.put("salaryInfo", activity.salaryStructureText.getText().toString());
            //社会保障
            p.put("socialSecurity", activity.socialSecurityText.getText().toString());
            //住房与补贴
            p.put("liveInfo", activity.housingFundText.getText().toString());
            //休假
            if(activity.textBuffer.toString().startsWith(","))
                activity.pendingValue = activity.textBuffer.toString().replaceFirst(",", "");
            else
                activity.pendingValue = activity.textBuffer.toString();
            // The leave text is built by the check box listeners, and it starts with a comma when
            // ",其他" was appended without "国家标准" in front; e.g. ",其他" is sent as "其他", while
            // "国家标准,其他" is sent unchanged. The trimmed value is also kept in the activity's
            // pendingValue field.
            p.put("holiday", activity.pendingValue);
            //工作年限下限
            p.put("workYear1", activity.minExperienceText.getTag().toString());
            //工作年限上限
            p.put("workYear2", activity.maxExperienceText.getTag().toString());
            //年龄下限
            p.put("age1", activity.minAgeText.getTag().toString());
            //年龄上限
            p.put("age2", activity.maxAgeText.getTag().toString());
            //学历id
            p.put("degreeId", activity.degreeText.getTag().toString());
            //全日制
            p.put("fullTimeFlag", activity.selectedOption + "");
            //专业
            p.put("major", activity.languageEdit.getText().toString());
            //语言
            p.put("language", activity.languageText.getTag().toString());
            //其他
            p.put("others", activity.extraText.getText().toString());

            status = zaldero.cn.http.HttpHelper.post("http://v.jobsite.example/mobile/hunter/position/save", p, activity.context);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return status;
    }

    protected void handlePublishResult(String result)
    {
        //隐藏进度条
        activity.hideProgress();

        // A null, empty or "0" reply is treated as a network failure.
        if(result == null || result.equals("") || result.equals("0"))
        {
            activity.showToast(activity.getString(R.string.error_network));
            return;
        }

        try
        {
            JSONObject json = new JSONObject(result);

            if(json.getString("status").equals("0"))
            {
                //发布职位成功
                activity.showToast("发布职位成功");

                // The activity closes only on a status of "0"; on a server error it stays open so
                // the form can be changed and sent again.
                activity.finish();
            }
            else
            {
                //发布职位失败
                activity.showToast(json.getString("error"));
            }
        }
        catch (JSONException ex)
        {
            activity.showToast(activity.getString(R.string.error_json));
            ex.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params)
    {
        return postPosition(params);
    }

    protected void onPostExecute(String result)
    {
        handlePublishResult(result);
    }
}
