/*
 * Fills the viewer-detail screen from the JSONObject carried by a message with what 0, and ignores
 * other codes. Views are filled in order, so a JSONException from a missing key stops at that
 * point and leaves later views unchanged.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WhoSeeMeDetailHandler extends Handler {

	final WhoSeeMeDetailActivity activity;
	
	WhoSeeMeDetailHandler(WhoSeeMeDetailActivity wsmdUnit) {
		this.activity = wsmdUnit;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			try {
				JSONObject detail = (JSONObject) msg.obj;
				activity.nameText.setText(detail.getString("nickName"));
				// The three scores show as integers; credit 5, attitude 4 and professional 3 give
				// 信用：5 专业：4 服务：3.
				activity.companyText.setText("信用：" + detail.getInt("credit") + " 专业："
						+ detail.getInt("attitude") + " 服务："
						+ detail.getInt("professional"));
				String imgUrl = "http://www.talentsite.example"
						+ detail.getString("imagePath");
				activity.imageLoader.display(imgUrl, activity.avatarView);
				activity.fieldOneText.setText(new StringBuilder(String.valueOf(detail.getInt("jobBegindate"))).toString());
				activity.fieldTwoText.setText(new StringBuilder(String.valueOf(detail.getInt("browseInt"))).toString());
				// getString returns a JSON null as the text null, so that value leaves the view's
				// current text in place.
				if (!detail.getString("perfexProductName").equals("null")) {
					activity.fieldThreeText.setText(detail.getString("perfexProductName"));
				}
				if (!detail.getString("perfexJobName").equals("null")) {
					activity.fieldFourText.setText(detail.getString("perfexJobName"));
				}
				activity.fieldFiveText.setText(detail.getString("selfDescription"));
				// The sixth field shows only how many entries postList has, not their content.
				int cc = detail.getJSONArray("postList").length();
				activity.fieldSixText.setText(new StringBuilder(String.valueOf(cc)).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
