/*
 * Creates a payment order for the chosen service. onPreExecute shows a progress text.
 * doInBackground calls loadPayOrder with the item index passed to execute. onPostExecute hands the
 * reply to handleOrderResult on the main thread. For payType 0 it opens PayForActivity with the
 * returned data string. For any other payType it copies orderId, money and proName from the
 * reply's pojo into the activity and calls startPay. Every failure ends as a short text message.
 */
package zaldero.cn.user.ui;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.common.PayForActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderTask extends AsyncTask {

    PayOrderTask(MyServiceActivity activity) {
        this.activity = activity;
    }

    protected String loadPayOrder(Integer params[]) {
        String orderResult;
        try {
            Map sParams = new HashMap();
            // params[0] is an index into activity.items; an index out of range throws here and is
            // caught below, giving a null result.
            sParams.put("serviceId", ((ServiceItem) activity.items.get(params[0])).id);
            sParams.put("userType", "0");
            sParams.put("userId", PrefsHelper.getSettingValue(activity.getApplicationContext(), 2));
            orderResult = HttpHelper.get("http://api.app.example/mobile/pay/readyPayNew", sParams,
                    activity.getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null tells handleOrderResult that the request did not complete, which leads to the
            // order-failed message.
            orderResult = null;
        }
        return orderResult;
    }

    protected void handleOrderResult(String orderResult) {
        activity.hideProgress();
        try {
            // A "0" from HttpHelper is treated the same as null.
            if (orderResult != null && !orderResult.equals("0")) {
                JSONObject ret = new JSONObject(orderResult);
                String status = ret.getString("status");
                // Success needs status "0" and a data field that is not JSON null, which org.json
                // reads as the text "null".
                if (status.equals("0") && !ret.getString("data").equals("null")) {
                    String articleUri = ret.getString("data");
                    if (activity.payType == 0) {
                        Intent intent = new Intent(activity, PayForActivity.class);
                        intent.putExtra("data", articleUri);
                        activity.startActivity(intent);
                    } else {
                        // On this path the reply must also contain a pojo object with orderId,
                        // money and proName; a missing key throws JSONException and shows the
                        // parse-error text.
                        JSONObject obj = ret.getJSONObject("pojo");
                        activity.orderId = obj.getString("orderId");
                        activity.money = obj.getString("money");
                        activity.proName = obj.getString("proName");
                        // The three fields are assigned before startPay so they are in place when
                        // it runs.
                        activity.startPay();
                    }
                } else {
                    activity.showMessage(ret.getString("error"));
                }
            } else {
                activity.showMessage("订单生成失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showMessage("数据解析异常");
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.showMessage("应用异常");
        }
    }

    /**
     * AsyncTask is used raw, so execute must be given an Integer array or this cast throws
     * ClassCastException.
     */
    protected Object doInBackground(Object params[]) {
        return loadPayOrder((Integer[]) params);
    }

    protected void onPostExecute(Object result) {
        handleOrderResult((String) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress("订单生成中...");
    }

    final MyServiceActivity activity;
}
