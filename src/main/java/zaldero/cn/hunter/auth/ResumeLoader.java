/*
 * Fetches one page of resume applications on a worker thread, builds ResumeItem rows and posts a
 * message to the handler. msg.what is the total size on success, 0 when data is "null", or -1 with
 * an error string in obj; arg1 carries msgType. It also writes offset and totalPages on the owner.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

class ResumeLoader extends Thread {

	private final int pageNo;
	final HunterCommentFragment owner;
	private final int msgType;
	private final Handler handler;

	ResumeLoader(HunterCommentFragment owner, Handler handler, int msgType,
			int pageNo) {
		super();
		this.owner = owner;
		this.handler = handler;
		this.msgType = msgType;
		this.pageNo = pageNo;
		// Set on the caller's thread, so the owner sees a load in progress before the thread runs.
		owner.loading = true;
	}

	@Override
	public void run() {
		owner.loading = true;
		Message message = handler.obtainMessage();
		ArrayList<ResumeItem> items = new ArrayList<ResumeItem>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId",
					PrefsHelper.getSettingValue(owner.context, 2));
			params.put("pageNo", String.valueOf(pageNo));
			params.put("pageSize", String.valueOf(10));
			String data = HttpHelper.get( "http://app-server.example/mobile/hunter/applyInfo/resumeApplyList",params,owner.context);
			// A "0" response is reported as a network failure; any other string is parsed as JSON.
			if (!data.equals("0")) {
				JSONObject json = new JSONObject(data);
				if (json.getString("status").equals("0")
						&& !json.getString("data").equals("null")) {
					// offset receives the total item count, and totalPages is computed from it
					// with a page size of 10, matching pageSize above.
					owner.offset = json.getInt("totalSize");
					owner.totalPages = EmojiUtils.ceilDivide(owner.offset,
							10);
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jObject = array.getJSONObject(i);
						ResumeItem item = new ResumeItem(owner);
						item.id = jObject.getString("id");
						item.userInfoId = jObject.getString("userInfoId");
						item.userName = jObject.getString("userName");
						String sex = "";
						
						// A JSON null sex is checked as text first, because getInt on it would
						// throw; null and 0 both map to 男, and anything else maps to 女.
						if (jObject.getString("sex").equals("null")) {
							sex = "男";
						} else if (jObject.getInt("sex") == 0) {
							sex = "男";
						} else {
							sex = "女";
						}
						String company = "";
						// A companyName of "null" drops the company part; for example sex 1, age
						// 28 and no company give 女 | 28岁.
						if (!jObject.getString("companyName").equals("null")) {
							company = " | "+ jObject.getString("companyName");
						}
						item.info = sex + " | " + jObject.getString("age")+"岁" + company;
						if (!jObject.getString("positionName").equals("null")) {
							item.positionName = jObject
									.getString("positionName");
						}
						item.contactFlag = jObject.getInt("viewContactFlag");
						item.replyState = jObject.getInt("replyState");
						item.createDate = jObject.getString("createDate");
						items.add(item);
					}
					// A success with totalSize 0 also sends what = 0, the same as the empty case.
					message.what = owner.offset;
					message.obj = items;
				} else if (json.getString("status").equals("0")
						&& json.getString("data").equals("null")) {
					message.what = 0;
					message.obj = items;
				} else {
					message.what = -1;
					message.obj = json.getString("error");
				}
			} else {
				message.what = -1;
				message.obj = owner.getString(R.string.exception_toast);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = owner.getString(R.string.exception_json);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = "请求失败";
		} finally {
			// finally sends one message tagged with msgType, whichever branch ran.
			message.arg1 = msgType;
			handler.sendMessage(message);
		}
	}
}
