/*
 * Creates a payment order for one service item on an AsyncTask. The background step sends the
 * selected item's id, a fixed userType of "1" and the stored user id. The UI-thread step then
 * opens PayForActivity with the returned data when activity.payMode is 0. Otherwise it copies the
 * order id, amount and product name from the reply's pojo object onto the activity and calls
 * showPayDialog.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.common.PayForActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderTask extends AsyncTask {
	final MyServiceActivity activity;

	OrderTask(MyServiceActivity activity) {
		this.activity = activity;
	}

	/**
	 * index[0] is the row passed in by OrderClickListener from the adapter's selected index; any
	 * failure here, including an index outside serviceItems, leaves the result null.
	 */
	protected String requestPayOrder(Integer index[]) {
		String result = null;
		try {
			Map params = new HashMap();
			params.put("serviceId", ((ServiceItem) this.activity.serviceItems.get(index[0])).id);
			params.put("userType", "1");
			params.put("userId", PrefsHelper.getSettingValue(this.activity.getApplicationContext(), 2));
			result = HttpHelper.get("http://v.jobsite.example/mobile/pay/readyPayNew", params, this.activity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleOrderResult(String result) {
		this.activity.hideLoading();
		try {
			if ((result != null) && (!result.equals("0"))) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("status").equals("0")) {
					// A data field that is JSON null reads back as the text "null" and is reported
					// with the server's error message.
					if (!jsonObject.getString("data").equals("null")) {
						String data = jsonObject.getString("data");
						if (this.activity.payMode == 0) {
							Intent intent = new Intent(this.activity, PayForActivity.class);
							intent.putExtra("data", data);
							this.activity.startActivity(intent);
						} else {
							JSONObject pojo = jsonObject.getJSONObject("pojo");
							this.activity.orderId = pojo.getString("orderId");
							this.activity.money = pojo.getString("money");
							this.activity.productName = pojo.getString("proName");
							this.activity.showPayDialog();
						}
					} else {
						this.activity.showMessage(jsonObject.getString("error"));
					}
				}else {
					this.activity.showMessage(jsonObject.getString("error"));
				}
			} else {
				// This branch is reached for a null result or a body of "0".
				this.activity.showMessage("订单生成失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.showMessage("数据解析异常");
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.showMessage("应用异常");
		}
	}

	protected Object doInBackground(Object[] params) {
		return requestPayOrder((Integer[]) params);
	}

	protected void onPostExecute(Object result) {
		handleOrderResult((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("订单生成中...");
	}
}
