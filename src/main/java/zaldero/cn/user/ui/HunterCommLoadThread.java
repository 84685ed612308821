/*
 * Loads one page of job records for HunterCommActivity on a background thread and reports to the
 * given Handler. It sends the user id, currentState, the page number and a page size of 10. It
 * stores totalSize in unusedFlagOne and the page count in unusedFlagTwo, and turns each JSON entry
 * into a PersonalInfo. The result message carries what (a positive total, 0 for no data, -1 for
 * errors) and the mode in arg1, the codes HunterCommLoadHandler reads.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 加载页面数据线程类
// 此类负责从服务端捞取指定页面的数据
class HunterCommLoadThread extends Thread {

    final HunterCommActivity activity;
    private final Handler handler; // 用于刷新
    private final int pageNo; // 页面数
    private final int mode; // 当前刷新模式

    /**
     * The arguments run mode then handler, the reverse of HistoryRecordLoadThread's constructor;
     * loading is already true before the thread starts.
     */
    HunterCommLoadThread(final HunterCommActivity activity, final int mode,
                         final Handler handler, final int pageNo) {
        this.activity = activity;
        activity.loading = true;

        this.handler = handler;
        this.mode = mode;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        // 更新为加载中的状态
        activity.loading = true;

        switch (mode) {
            case 2:
                break;
            case 3:
                break;
        }

        Message message = handler.obtainMessage();

        // 新建List用于存放解析出来的数据
        ArrayList<PersonalInfo> itemList = new ArrayList<PersonalInfo>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
        params.put("state", "" + activity.currentState);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");

        // The request runs outside the try, so its reply is checked first: "0" or empty sends a -1
        // message here directly, with arg1 set, and returns without reaching the finally block.
        String result = HttpHelper.get("http://jobs.example/mobile/personal/job/list",
                params, activity.context);
        if (result.equals("0") || result.equals("")) {
            message.what = -1;
            message.arg1 = mode;
            message.obj = activity.getString(2131427434);
            handler.sendMessage(message);
            return;
        }
        try {

            // 接收JSON对象
            JSONObject json = null;
            json = new JSONObject(result);

            // 解析JSON对象
            // 获取状态
            if (json.getString("status").equals("0")) {// 正确返回

                // 获取总数据量
                activity.unusedFlagOne = json.getInt("totalSize");

                // 算出总页数
                activity.unusedFlagTwo = EmojiUtils.ceilDivide(
                        activity.unusedFlagOne, 10);

                // A data field holding JSON null, read back as the text "null", yields what 0 with
                // an empty list; the return still runs finally, which sends it.
                if (json.getString("data").equals("null")) {
                    // 返回的数据为空
                    message.what = 0;
                    message.obj = itemList;
                    return;
                }

                // 获取数据数组
                JSONArray dataArray = json.getJSONArray("data");

                // 循环读取
                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject array = dataArray.getJSONObject(i);
                    PersonalInfo item = new PersonalInfo();
                    // Job fields go into PersonalInfo setters: positionName as hometown, formatted
                    // createDate as marital, jobPlaceIdLabel as religion, companyName as politics,
                    // and the positionId, hunterId and id numbers as text in birthplace, skill and
                    // nickname.
                    item.setHometown(array.getString("positionName"));
                    item.setMarital(DateUtils.formatDate(array
                            .getString("createDate")));
                    item.setReligion(array.getString("jobPlaceIdLabel"));
                    item.setPolitics(array.getString("companyName"));
                    item.setBirthplace(array.getInt("positionId") + "");// 职位id
                    item.setSkill(array.getInt("hunterId") + "");// 猎头id
                    item.setNickname(array.getInt("id") + "");// jobId
                    // setLanguage is called only when neither salary field is the text "null";
                    // salary1 10 and salary2 20 give "10-20万/年".
                    if (array.getString("salary1").equals("null")
                            || array.getString("salary2").equals("null"))
                        ;
                    else
                        item.setLanguage(array.getInt("salary1") + "-"
                                + array.getInt("salary2") + "万/年");
                    item.setAge(array.getInt("publicFlag"));

                    // 加入到List中
                    itemList.add(item);
                }
                // what is the total size, so a positive total signals success, while a total of 0
                // with a non-null data array reaches the handler as the empty case.
                message.what = activity.unusedFlagOne;
                message.obj = itemList;
            } else {
                message.what = -1;
                message.obj = json.getString("error");
            }
        } catch (JSONException e) {
            message.what = -1;
            message.obj = activity.getString(2131427421);
            e.printStackTrace();
        } finally {

            message.arg1 = mode;

            handler.sendMessage(message);
        }
    }
}
