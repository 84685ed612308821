/*
 * Worker that fetches an author's profile and post list in one GET request, keyed by the value the
 * host activity returns from getAuthorAvatar. On status "0" it first sends the profile object to
 * the fragment's userInfoHandler. It then turns each postList entry into a PersonalInfo and sends
 * the list to the callback handler, with arg1 set to the load mode.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.http.HttpHelper;

class PostLoadThread2 extends Thread {
	PostLoadThread2(PostListFragment fragment, int mode, Handler handler) {
		this.fragment = fragment;
		fragment.loading = true;
		this.mode = mode;
		this.callback = handler;
	}

	final PostListFragment fragment;
	private final int mode;
	private final Handler callback;
	public void run() {
		// Set first by the constructor, on the UI thread, and cleared by PostListHandler2, so the flag
		// spans the request until its reply is applied.
		this.fragment.loading = true;
		switch (this.mode) {
		default:
			break;
		case 1:
		case 2:
		case 3:
		}
		Message msg = this.callback.obtainMessage();
		ArrayList posts = new ArrayList();
		Map map = new HashMap();
		String userId = this.fragment.detailActivity.getAuthorAvatar();
		// A null value or the literal string "null" falls back to a fixed id.
		map.put("userId", (userId != null && userId.equals("null") || (userId == null)) ? "1060053" : userId);
		String ret = HttpHelper.get("http://jobs.example/hunter", map, fragment.activity);
		if (!ret.equals("0") && !ret.equals("")) {
			try {
				JSONObject jo = new JSONObject(ret);
				if(jo.getString("status").equals("0")){
					JSONObject jsonObject = jo.getJSONObject("data");
					Message m = new Message();
					m.what = 0;
					m.obj = jsonObject;
					this.fragment.userInfoHandler.sendMessage(m);
					// A JSON null postList reads as the string "null". It yields an empty list
					// with what 0, so the handler shows its empty state.
					if (!jsonObject.getString("postList").equals("null")) {
						JSONArray jsonArray = jsonObject.getJSONArray("postList");
						for(int i = 0; i < jsonArray.length(); i++){
							JSONObject jo2 = jsonArray.getJSONObject(i);
							PersonalInfo pif = new PersonalInfo();
							// PersonalInfo fields are reused: hometown holds the position name,
							// religion the place, birthplace the post id, skill the user id and
							// language the salary range. For example, salary1 20 and salary2 30
							// give "20-30万/年".
							pif.setHometown(jo2.getString("positionName"));
							pif.setReligion(jo2.getString("jobPlaceName"));
							pif.setBirthplace(jo2.getInt("id") + "");
							pif.setSkill(jo2.getInt("userId")+"");
							pif.setLanguage((jo2.getInt("salary1") + "") + "-"
									+ (jo2.getInt("salary2") + "")+"万/年");
							posts.add(pif);
						}
						// what carries the count, never negative, which PostListHandler2 treats as
						// success.
						msg.what = posts.size();
						msg.obj = posts; 
					} else {
						msg.what = 0;
						msg.obj = posts;
					}
				}else {
					msg.what = -1;
					msg.obj = jo.getString("error");
				}
			}catch(JSONException e){
				msg.what = -1;
				msg.obj = this.fragment.getString(R.string.network_connect_error);
				e.printStackTrace();
			}finally{
				// The mode travels back in arg1 so PostListHandler2 knows whether to replace the
				// list or append to it.
				msg.arg1 = this.mode;
				this.callback.sendMessage(msg);
			}
		} else {
			msg.what = -1;
			msg.arg1 = this.mode;
			msg.obj = "请求连接失败";
			this.callback.sendMessage(msg);
		}
	}

}
