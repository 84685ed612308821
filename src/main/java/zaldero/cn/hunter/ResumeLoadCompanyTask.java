/*
 * Fetches the logged-in user's company list in the background and stores it on the resume download
 * activity. onPreExecute shows a progress indicator, doInBackground posts the user id through
 * fetchCompanies off the main thread, and onPostExecute passes the raw reply to showCompanies on
 * the main thread, which hides progress and parses it. On success names and ids fill two parallel
 * arrays, where one index names and identifies one company.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获得公司列表
class ResumeLoadCompanyTask extends AsyncTask<Void, Void, String>
{
    final ResumeDownloadActivity activity;

    ResumeLoadCompanyTask(ResumeDownloadActivity activity)
    {
        this.activity = activity;
    }

    protected void onPreExecute()
    {
        activity.showProgress("获取中..");
    }

    /**
     * Returns the raw reply, or null when building or posting the request throws; the exception is
     * only printed, so the caller sees null.
     */
    protected String fetchCompanies(Void... params)
    {
        String result = null;
        try
        {
            Map<String, String> p = new HashMap();

            p.put("userId", PrefsHelper.getSettingValue(activity.context, 2));

            //获取公司数据
            result = HttpHelper.post("http://v.jobsite.example/mobile/hunter/customer/selectCustomeByUserId", p, activity.context);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    protected void showCompanies(String result)
    {
        //隐藏进度条
        activity.hideProgress();

        // A null, empty or "0" reply is reported as a network error before any parsing is tried.
        if(result == null || result.equals("0") || result.equals(""))
        {
            activity.showToast(activity.getString(R.string.error_network));
            return;
        }

        try
        {
            JSONObject json = new JSONObject(result);

            if(json.getString("status").equals("0"))
            {
                // An empty list only changes the company text; the arrays keep whatever an earlier
                // load left in them.
                if(json.getJSONArray("data").length() == 0)
                {
                    activity.companyText.setText("暂无公司信息");
                }
                else
                {
                    JSONArray companies = json.getJSONArray("data");

                    //初始化数组
                    activity.companyNames = new String[companies.length()];
                    // Both arrays take their size from the same list, so companyNames[i] and
                    // companyIds[i] always describe the same company.
                    activity.companyIds = new String[companies.length()];

                    //遍历
                    for(int i = 0; i < companies.length(); i++)
                    {
                        JSONObject company = companies.getJSONObject(i);
                        activity.companyNames[i] = company.getString("companyName");
                        activity.companyIds[i] = company.getString("id");
                    }
                }
            }
            else
            {
                //处理异常
                activity.showToast(json.getString("error"));
            }
        }
        catch (JSONException ex)
        {
            activity.showToast(activity.getString(R.string.error_json));
            ex.printStackTrace();
        }
        catch (Exception ex)
        {
            // Any other failure is only printed and gives the user no message.
            ex.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params)
    {
        return fetchCompanies(params);
    }

    protected void onPostExecute(String result)
    {
        showCompanies(result);
    }

}
