/*
 * Sends the HunterProfileFragment form to the server on a background thread. Mode "add" posts to
 * saveHunter and any other mode posts to updateHunter with the current state. The reply goes
 * through fragment.handler, where what 4 means success, 5 a server error with text in obj, 3 a "0"
 * result, 2 a JSON parse failure and 1 any other exception. A successful save switches mode to
 * "update", so the next run updates the record.
 */
package zaldero.cn.hunter.auth;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

class SaveHunterThread extends Thread {

	final HunterProfileFragment fragment;
	
	SaveHunterThread(HunterProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String url =  (fragment.mode.equals("add"))?
				"http://v.talent.example/mobile/hunter/saveHunter" :
				"http://v.talent.example/mobile/hunter/updateHunter";
		Message msg = fragment.handler.obtainMessage();
		Map values = new HashMap();
		
		// The user id comes from setting 2.
		values.put("userId", PrefsHelper.getSettingValue(fragment.getActivity(), 2));
		values.put("mobile", fragment.mobileEdit.getText().toString().trim());
		values.put("email", fragment.emailEdit.getText().toString().trim());
		values.put("nickName", fragment.nameEdit.getText().toString().trim());
		
		// Unset tags fall back to defaults: sex "0", cardType "card1", perfexProduct "0", and an
		// empty string elsewhere.
		values.put("sex", (fragment.sexText.getTag() == null) ? "0" : fragment.sexText.getTag().toString());
		values.put("cardType", (fragment.cardText.getTag() == null) ? "card1" : fragment.cardText.getTag().toString());
		values.put("identityCard", fragment.idCardEdit.getText().toString().trim());
		values.put("companyName", fragment.companyEdit.getText().toString().trim());
		values.put("phoneZ", fragment.phoneZone);
		values.put("phoneP", fragment.phonePrefix);
		values.put("phoneE", fragment.phoneExt);
		values.put("nowJobid", (fragment.currentJobText.getTag() == null) ? "" : fragment.currentJobText.getTag().toString());
		// Place and job-category tags hold space-separated ids that are sent comma-separated, so
		// "a b c" becomes "a,b,c".
		values.put("nowPlaceid", (fragment.placeText.getTag() == null) ? "" : fragment.placeText.getTag().toString().replace(' ', ','));
		values.put("jobBegindate", fragment.jobBeginEdit.getText().toString().trim());
		values.put("perfexJob", (fragment.jobCategoryText.getTag() == null) ? "" : fragment.jobCategoryText.getTag().toString().replace(' ', ','));
		values.put("perfexProduct", (fragment.industryText.getTag() == null) ? "0" : fragment.industryText.getTag().toString());
		values.put("selfDescription", fragment.introText.getText().toString());
		values.put("qQ", fragment.qqEdit.getText().toString().trim());
		
		// state is sent only for updates.
		if (! fragment.mode.equals("add"))
			values.put("state", fragment.state + "");

		try {
			String result = HttpHelper.get(url, values, fragment.getActivity());
			if (! result.equals("0")) {
				JSONObject obj = new JSONObject(result);
				if (obj.getString("status").equals("0")) {
					// 设置为变更状态
					fragment.mode = "update";
					msg.what = 4;
				}
				else {
					msg.what = 5;
					msg.obj = obj.getString("error");
				}
			}
			else {
				msg.what = 3;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 2;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1;
		} finally {
			// Always sent; obj is set only for code 5.
			fragment.handler.sendMessage(msg);
		}
	}
	
}
