/*
 * Loads one page of order records for HistoryRecordActivity on a background thread and reports to
 * the given Handler, in the codes HistoryRecordHandler reads. It sends currentState, the user id,
 * the page number and a page size of 10 as GET parameters. It parses each JSON entry into a
 * Favorite and stores totalSize and pageCount on the activity. Whatever happens, the finally block
 * writes the mode into arg1 and sends one message.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.common.model.Favorite;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 加载页面数据线程类
// 此类负责从服务端捞取指定页面的数据
class HistoryRecordLoadThread extends Thread {

    final HistoryRecordActivity activity;

    private final Handler handler; // 用于刷新
    private final int pageNo; // 页面数
    private final int mode; // 当前刷新模式

    HistoryRecordLoadThread(final HistoryRecordActivity activity, final Handler handler,
                            final int mode, final int pageNo) {
        this.activity = activity;
        // loading is set here, before the thread starts; HistoryRecordHandler clears it once the
        // result message is handled.
        activity.loading = true;

        this.handler = handler;
        this.mode = mode;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        // 更新为加载中的状态
        activity.loading = true;

        Message message = handler.obtainMessage();

        // 新建List用于存放解析出来的数据
        ArrayList<Favorite> itemList = new ArrayList<Favorite>();

        try {
            Map<String, String> params = new HashMap<String, String>(); // 查询参数
            params.put("state", activity.currentState); // 查询订单类型
            params.put("userId", PrefsHelper.getSettingValue(activity, 2)); // 用户id
            params.put("pageNo", String.valueOf(pageNo)); // 查询页数
            params.put("pageSize", String.valueOf(10)); // 每页查询数

            // 读取远程数据
            String result = HttpHelper.get(
                    "http://jobs.example/mobile/hunter/order/list", params, activity);
            // A "0" reply becomes an error message; the return still passes through finally, which
            // sets arg1 and sends it.
            if (result.equals("0")) {
                message.what = -1;
                message.obj = activity.getString(2131427434);
                return;
            }

            JSONObject json = new JSONObject(result);

            // 解析JSON对象
            // 获取状态
            if (json.getString("status").equals("0")) {// 正确返回

                // A data field holding JSON null, which getString returns as the text "null", is
                // reported as what 0 with an empty list, before totalSize is read.
                if (json.getString("data").equals("null")) {
                    // 返回的数据为空
                    message.what = 0;
                    message.obj = itemList;
                    return;
                }

                // 获取总数据量
                activity.totalSize = json.getInt("totalSize");

                // 算出总页数
                activity.pageCount = EmojiUtils.ceilDivide(activity.totalSize,
                        10);

                // 获取数据数组
                JSONArray dataArray = json.getJSONArray("data");

                // 循环读取
                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject array = dataArray.getJSONObject(i);
                    Favorite item = new Favorite();
                    // Order fields go into Favorite's setters: orderId as name, orderType as
                    // avatar, the formatted createDate as url, and a non-zero state as checked.
                    item.setName(array.getString("orderId"));
                    item.setAvatar(array.getString("orderType"));
                    item.setUrl(DateUtils.formatDate(array.getString("createDate")));
                    item.setChecked(array.getInt("state") != 0);

                    // 加入到List中
                    itemList.add(item);
                }
                // what carries totalSize, e.g. 23, so any positive total reads as success in the
                // handler, while a total of 0 lands in its empty-data branch.
                message.what = activity.totalSize;
                message.obj = itemList;

            } else {
                message.what = -1;
                message.obj = json.getString("error");
            }
        } catch (JSONException e) {
            message.what = -1;
            message.obj = activity.getString(2131427421);
            e.printStackTrace();
            return;
        } catch (Exception e) {
            message.what = -1;
            message.obj = "失败";
            e.printStackTrace();
            return;
        } finally {
            message.arg1 = mode;
            handler.sendMessage(message);
        }
    }
}
