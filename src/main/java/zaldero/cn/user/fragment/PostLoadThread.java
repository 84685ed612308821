/*
 * Fetches a poster's profile and post list over HTTP off the UI thread and reports back through
 * two handlers. The profile object goes to the fragment's userInfoHandler with what 0. The parsed
 * posts go to the caller's handler with what set to the row count or -1 and arg1 set to the
 * direction, so PostListHandler knows whether to replace or append.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.http.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PostLoadThread extends Thread {
	final OtherPostFragment fragment;

	private final int mode;
	private final Handler callback;

	PostLoadThread(OtherPostFragment otherpostfragment, Handler handler, int i) {
		super();
		fragment = otherpostfragment;
		// Set on the constructing thread, so a second load cannot start before run begins.
		fragment.loading = true;
		callback = handler;
		mode = i;
	}

	@Override
	public void run() {
		// Set first by the constructor, on the UI thread. PostListHandler clears it on the result.
		fragment.loading = true;
		Message message = callback.obtainMessage();
		ArrayList list = new ArrayList();
		Map params = new HashMap();

		// falls back to a fixed user id when none is set
		String userId = fragment.detailActivity.getPostUserId();
		// Both null and the text "null" count as no user id.
		if ((userId != null && userId.equals("null")) || userId == null){
			userId = "1060053";
		}
		params.put("userId", userId);
		
		String result = HttpHelper.get("http://v.jobsite.example/hunter", params,
				fragment.activity);
		// An empty or "0" response is reported as a failure with a string resource message; it
		// returns before the try, so the finally block below does not run.
		if (result.equals("0") || result.equals("")) {
			message.what = -1;
			message.arg1 = mode;
			message.obj = fragment.getString(R.string.err_603);
			callback.sendMessage(message);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			// Status "0" means success; any other status sends the response's error text as the
			// failure message.
			if (status.equals("0")) {
				JSONObject jsonobject = jsonObject.getJSONObject("data");

				// The profile is sent before the list is parsed, on its own new Message, since the
				// callback message is still being filled.
				Message postMessage = new Message();
				postMessage.what = 0;
				postMessage.obj = jsonobject;
				fragment.userInfoHandler.sendMessage(postMessage);

				// A postList of JSON null reads as the text "null" and yields an empty success
				// (what 0).
				if (!jsonobject.getString("postList").equals("null")) {
					JSONArray array = jsonobject.getJSONArray("postList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						String title = object.getString("positionName");
						info.setHometown(title);
						String place = object.getString("jobPlaceName");
						info.setReligion(place);
						// Numeric ids are turned into strings; the birthplace field carries the
						// post id and skill carries the poster's user id.
						StringBuilder id = new StringBuilder();
						id.append(object.getInt("id"));
						info.setBirthplace(id.toString());

						StringBuilder postUserId = new StringBuilder();
						postUserId.append(object.getInt("userId"));
						info.setSkill(postUserId.toString());

						StringBuilder salaryBuilder = new StringBuilder();
						salaryBuilder.append(object.getInt("salary1")).append(
								"-").append(object.getInt("salary2")).append(
								"万/年");
						info.setLanguage(salaryBuilder.toString());
						list.add(info);
					}
					message.what = list.size();
					message.obj = list;
				} else {
					message.what = 0;
					message.obj = list;
				}
			} else {
				message.what = -1;
				message.obj = jsonObject.getString("error");
			}
		} catch (JSONException e) {
			message.what = -1;
			message.obj = fragment.getString(R.string.err_700);
			e.printStackTrace();
		} finally {
			message.arg1 = mode;
			callback.sendMessage(message);
		}
	}
}
