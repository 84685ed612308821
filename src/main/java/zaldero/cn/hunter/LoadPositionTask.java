/*
 * Loads the positions of the chosen company for the recommend-position activity and then opens its
 * position picker. The company id is read from the company text's tag, so a company must be chosen
 * and tagged before the task runs. Work flows from onPreExecute's progress indicator, through
 * fetchPositions on a background thread, to showPositions on the main thread, which fills the
 * parallel positionIds and positionNames arrays.
 */
package zaldero.cn.hunter;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加载职位
class LoadPositionTask extends AsyncTask<Void, Void, String>
{
    final RecommendPosActivity activity;

    LoadPositionTask(RecommendPosActivity activity)
    {
        this.activity = activity;
    }

    protected void onPreExecute()
    {
        activity.showProgress("获取中..");
    }

    /**
     * If the company text has no tag, getTag returns null and toString throws; the catch turns
     * that into a null result, which showPositions then reports as a network error.
     */
    protected String fetchPositions(Void... params)
    {
        String result = null;
        try
        {
            Map<String, String> p = new HashMap();
            p.put("cusId", activity.companyText.getTag().toString());
            result = HttpHelper.post("http://v.jobsite.example/mobile/hunter/resume/loadPosByCusId.do", p, activity.context);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    protected void showPositions(String result)
    {
        //隐藏进度条
        activity.hideProgress();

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
                if(json.getJSONArray("data").length() == 0)
                {
                    activity.positionText.setText("暂无职位信息");
                }
                else
                {
                    JSONArray positions = json.getJSONArray("data");

                    // Ids and names are filled at matching indices, and the picker is shown only
                    // after the loop finishes, so it reads fully filled arrays.
                    activity.positionIds = new String[positions.length()];
                    activity.positionNames = new String[positions.length()];

                    //遍历
                    for(int i = 0; i < positions.length(); i++)
                    {
                        JSONObject position = positions.getJSONObject(i);
                        activity.positionIds[i] = position.getString("id");
                        activity.positionNames[i] = position.getString("positionName");
                    }

                    //弹出职位选择框
                    activity.showRecommendPositionPicker();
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
            // Any other failure, such as one thrown while showing the picker, is only printed and
            // gives the user no message.
            ex.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params)
    {
        return fetchPositions(params);
    }

    protected void onPostExecute(String result)
    {
        showPositions(result);
    }

}
